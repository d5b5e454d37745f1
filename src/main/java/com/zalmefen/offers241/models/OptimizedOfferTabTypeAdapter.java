/*
 * Reads and writes OfferTab through Gson. A non-null tab is written by OfferTab.toJson and read
 * into a new OfferTab by fromJson, and both get the Gson instance and the helper stored at
 * construction. A JSON null reads as null, and a null value writes a JSON null.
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

public class OptimizedOfferTabTypeAdapter
extends TypeAdapter
implements f {
    private Gson gson;
    private b_2 optimizedJsonReader;
    private d_2 optimizedJsonWriter;

    public OptimizedOfferTabTypeAdapter(Gson gson, b_2 optimizedJsonReader, d_2 optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        // The null check comes before the cast, so a null never reaches toJson; a value of any
        // other type throws ClassCastException.
        if (value == null) {
            writer.nullValue();
            return;
        }
        ((OfferTab) value).toJson(this.gson, writer, this.optimizedJsonWriter);
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        OfferTab tab = new OfferTab();
        tab.fromJson(this.gson, reader, this.optimizedJsonReader);
        return tab;
    }
}
