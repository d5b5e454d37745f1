/*
 * Lets Gson write and read Instruction.CREATOR. Any non-null value is written as an empty object.
 * Reading discards whatever value comes in and hands back the shared Instruction.CREATOR object,
 * so a write followed by a read returns that same object rather than a copy.
 */
package com.zalmefen.adr.profile.models;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d_2;
import proguard.optimize.gson.f;

/**
 * Maps Instruction.CREATOR, which has no serialized fields of its own.
 */
public class OptimizedInstruction$CREATORTypeAdapter
extends TypeAdapter
implements f
{

    private Gson gson;
    private b_2  jsonReader;
    private d_2  jsonWriter;

    public OptimizedInstruction$CREATORTypeAdapter(Gson gson, b_2 jsonReader, d_2 jsonWriter)
    {
        this.gson       = gson;
        this.jsonReader = jsonReader;
        this.jsonWriter = jsonWriter;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if(value == null)
        {
            out.nullValue();
        } else {
            // Writes {} whatever the value is, so nothing from the creator reaches the output.
            out.beginObject();
            out.endObject();
        }
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        if(in.peek() == com.google.gson.stream.JsonToken.NULL)
        {
            in.skipValue();
            return null;
        }

        // The object's members are skipped. The result returned is always the one creator.
        Instruction.CREATOR creator = Instruction.CREATOR;
        // skipValue accepts any JSON value, not only an object, so an array or a number here also
        // yields the creator.
        in.skipValue();
        return creator;
    }
}
