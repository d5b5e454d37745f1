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
 * Gson adapter for OfferTab.Companion; serialisation is handed to the companion's own toJson$71
 * and fromJson$71 with the gson, reader and writer held here.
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
        // Null is handled before the cast, so toJson$71 never receives null; any other type throws
        // ClassCastException.
        if (value == null) {
            writer.nullValue();
            return;
        }
        ((OfferTab.Companion) value).toJson(this.gson, writer, this.optimizedJsonWriter);
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        // On JsonToken.NULL the method returns null instead of an empty companion.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        // A fresh companion per read, populated in place.
        OfferTab.Companion companion = new OfferTab.Companion();
        companion.fromJson(this.gson, reader, this.optimizedJsonReader);
        return companion;
    }
}
