/*
 * Reads and writes Param for Gson. A non-null Param is written by its own toJson and read into a
 * new Param by fromJson, and both calls get the Gson instance and the helper saved by the
 * constructor. A JSON null maps to a Java null.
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

public class OptimizedParamTypeAdapter
extends TypeAdapter
implements f {
    private Gson gson;
    private b_2 optimizedJsonReader;
    private d_2 optimizedJsonWriter;

    public OptimizedParamTypeAdapter(Gson gson, b_2 optimizedJsonReader, d_2 optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        // The null check runs before the cast, so toJson is never called on null; a value that is
        // not a Param throws ClassCastException.
        if (value == null) {
            writer.nullValue();
            return;
        }
        ((Param) value).toJson(this.gson, writer, this.optimizedJsonWriter);
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        Param param = new Param();
        param.fromJson(this.gson, reader, this.optimizedJsonReader);
        return param;
    }
}
