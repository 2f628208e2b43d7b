/*
 * Implements the serializer with the injected Gson, so that instance's settings decide field
 * naming and nulls; empty text deserializes to null.
 */
package com.ixritec.utils.serializers;

import com.google.gson.Gson;

public class GsonSerializer implements SerializerInterface {

    private final Gson gson;

    public GsonSerializer(Gson gson) {
        this.gson = gson;
    }

    @Override
    public String serialize(Object object) {
        return gson.toJson(object);
    }

    @Override
    public <T> T deserialize(String text, Class<T> type) {
        return gson.fromJson(text, type);
    }
}
