/*
 * Converts Pagination objects to and from JSON for Gson. write hands a non-null value to
 * Pagination.toJson with the stored Gson and writer helper. read builds a new Pagination and fills
 * it through fromJson with the stored reader helper. A JSON null and a Java null map to each
 * other.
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

public class OptimizedPaginationTypeAdapter
extends TypeAdapter
implements f {
    private Gson gson;
    private b_2 optimizedJsonReader;
    private d_2 optimizedJsonWriter;

    public OptimizedPaginationTypeAdapter(Gson gson, b_2 optimizedJsonReader, d_2 optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        // Null is written via writer.nullValue() before the cast; a non-Pagination value throws
        // ClassCastException.
        if (value == null) {
            writer.nullValue();
            return;
        }
        ((Pagination) value).toJson(this.gson, writer, this.optimizedJsonWriter);
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        // The null token is only peeked here, so skipValue() is needed to consume it before null
        // is returned.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        // Each call returns a freshly built Pagination, filled in place by fromJson.
        Pagination pagination = new Pagination();
        pagination.fromJson(this.gson, reader, this.optimizedJsonReader);
        return pagination;
    }
}
