/*
 * Exposes the static serializer method as a Factory. Each get() builds a new Gson-backed
 * serializer with the module's date pattern.
 */
package com.ixritec.news.di.modules;

import com.ixritec.utils.serializers.SerializerInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvidesSerializerFactory implements Factory<SerializerInterface> {
  /**
   * Stateless, so create() always returns this single shared instance.
   */
  private static final MainModule_ProvidesSerializerFactory INSTANCE = new MainModule_ProvidesSerializerFactory();

  @Override
  public SerializerInterface get() {
    SerializerInterface provided = MainModule.providesSerializer();
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<SerializerInterface> create() {
    return INSTANCE;
  }

  /**
   * Unlike get(), this does not check the result for null.
   */
  public static SerializerInterface proxyProvidesSerializer() {
    return MainModule.providesSerializer();
  }
}
