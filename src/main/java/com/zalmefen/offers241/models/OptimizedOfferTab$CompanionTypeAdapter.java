package com.zalmefen.offers241.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d_2;
import proguard.optimize.gson.f;

/**
 * Gson adapter for OfferTab.Companion; the companion has no serialized fields of its own.
 */
public class OptimizedOfferTab$CompanionTypeAdapter
extends TypeAdapter
implements f {
    private Gson gson;
    private b_2 optimizedJsonReader;
    private d_2 optimizedJsonWriter;

    public OptimizedOfferTab$CompanionTypeAdapter(Gson gson, b_2 optimizedJsonReader, d_2 optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        // A null value writes a JSON null.
        if (value == null) {
            writer.nullValue();
            return;
        }
        // The companion has no serialized fields of its own, so it is written as an empty object.
        writer.beginObject();
        writer.endObject();
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        // On JsonToken.NULL the method returns null instead of an empty companion.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        // The object's members are skipped. The result is always the one companion.
        OfferTab.Companion companion = OfferTab.Companion;
        reader.skipValue();
        return companion;
    }
}
