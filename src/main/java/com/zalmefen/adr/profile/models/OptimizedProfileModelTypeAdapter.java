/*
 * Serializes ProfileModel, whose single field profile_sections is a list of untyped values. write
 * passes id 259 to writer.a and hands the list to the object that a_2.a returns for an
 * ObjectListTypeToken. read takes an id per member from reader.a(in), keeps only 259, reads the
 * list through Gson's adapter for ArrayList<Object> and skips every other member. A JSON null for
 * the list clears the field.
 */
package com.zalmefen.adr.profile.models;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.util.ArrayList;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d_2;
import proguard.optimize.gson.f;

public class OptimizedProfileModelTypeAdapter
extends TypeAdapter
implements f
{

    private Gson gson;
    private b_2  jsonReader;
    private d_2  jsonWriter;

    public OptimizedProfileModelTypeAdapter(Gson gson, b_2 jsonReader, d_2 jsonWriter)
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
            ProfileModel profileModel = (ProfileModel)value;
            Gson         gson         = this.gson;
            d_2 writer = jsonWriter;
            out.beginObject();
            // compares the object itself with its field, so the field is always written
            if((Object)profileModel != profileModel.profile_sections) {
                writer.a(out, 259);
                // A fresh token is built on every call. It describes ArrayList<Object>, the same
                // type that read uses.
                ObjectListTypeToken sectionsType = new ObjectListTypeToken();
                ArrayList<Object>   sections     = profileModel.profile_sections;
                proguard.optimize.gson.a_2.a(gson, sectionsType, sections).write(out, sections);
            }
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

        ProfileModel profileModel = new ProfileModel();
        Gson         gson         = this.gson;
        b_2          reader       = jsonReader;
        in.beginObject();
        while(in.hasNext())
        {
            int fieldId = reader.a(in);
            boolean notNull = in.peek() != com.google.gson.stream.JsonToken.NULL;
            // With only one field, an if takes the place of a switch, and any other id is skipped
            // whole.
            if(fieldId != 259)
            {
                in.skipValue();
                continue;
            }

            if(notNull)
            {
                // Elements are read as plain Object, so with Gson's default settings nested
                // objects come back as maps and numbers as Double, for example 3 becomes 3.0.
                profileModel.profile_sections = (ArrayList)gson.getAdapter(new ObjectListTypeToken()).read(in);
                continue;

            }
            // A JSON null clears the list, and nextNull consumes the null token so the loop can
            // move to the next member.
            profileModel.profile_sections = null;
            in.nextNull();
        }
        in.endObject();
        return profileModel;
    }
}
