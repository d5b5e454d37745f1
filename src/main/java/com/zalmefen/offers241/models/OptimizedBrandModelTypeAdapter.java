/*
 * Converts BrandModel to and from JSON as a Gson TypeAdapter by passing each non-null value to the
 * model's own toJson or fromJson. Those calls get the Gson instance and the matching reader or
 * writer helper that the constructor stores. The same three fields serve every call. A JSON null
 * maps to a Java null in both directions.
 */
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

public class OptimizedBrandModelTypeAdapter
extends TypeAdapter
implements f {
    private Gson gson;
    private b_2 optimizedJsonReader;
    private d_2 optimizedJsonWriter;

    public OptimizedBrandModelTypeAdapter(Gson gson, b_2 optimizedJsonReader, d_2 optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        // A null value goes to writer.nullValue() and returns before the cast, so toJson$2 never sees
        // null; a non-BrandModel value throws ClassCastException.
        if (value == null) {
            writer.nullValue();
            return;
        }
        ((BrandModel) value).toJson(this.gson, writer, this.optimizedJsonWriter);
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        // peek() looks at the next token without consuming it, and skipValue() then consumes the
        // null so the reader is past it on return.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        // Each non-null JSON value gets a new BrandModel, which fromJson fills in place.
        BrandModel model = new BrandModel();
        model.fromJson(this.gson, reader, this.optimizedJsonReader);
        return model;
    }
}
