/*
 * Serializes OfferTabsModel through Gson by delegating to the model's toJson and fromJson. Each
 * call passes the stored Gson instance and the reader or writer helper given to the constructor. A
 * JSON null becomes a Java null on read, and a Java null becomes a JSON null on write.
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

public class OptimizedOfferTabsModelTypeAdapter
extends TypeAdapter
implements f {
    private Gson gson;
    private b_2 optimizedJsonReader;
    private d_2 optimizedJsonWriter;

    public OptimizedOfferTabsModelTypeAdapter(Gson gson, b_2 optimizedJsonReader, d_2 optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        ((OfferTabsModel) value).toJson(this.gson, writer, this.optimizedJsonWriter);
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        // skipValue() consumes the null token so the reader has moved past it before null is
        // returned.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        // A new OfferTabsModel is created for each non-null value and filled by fromJson from the
        // current reader position.
        OfferTabsModel model = new OfferTabsModel();
        model.fromJson(this.gson, reader, this.optimizedJsonReader);
        return model;
    }
}
