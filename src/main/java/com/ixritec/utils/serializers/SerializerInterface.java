package com.ixritec.utils.serializers;

/**
 * Turns objects into text and back, for storage.
 */
public interface SerializerInterface {
    String serialize(Object object);

    <T> T deserialize(String text, Class<T> type);
}
