/*
 * Bridges Gson's TypeAdapter contract to ValidateMobileResponse, whose own toJson and fromJson
 * methods do the field-level work. The Gson instance and the two helper objects received at
 * construction go to those methods unchanged, together with the stream. This class itself only
 * deals with the JSON null case in each direction.
 */
package com.zalmefen.adr.network.responses;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d_2;
import proguard.optimize.gson.f;

public class OptimizedValidateMobileResponseTypeAdapter
extends TypeAdapter
implements f
{

    private Gson gson;
    private b_2  optimizedJsonReader;
    private d_2  optimizedJsonWriter;

    public OptimizedValidateMobileResponseTypeAdapter(Gson gson, b_2 optimizedJsonReader, d_2 optimizedJsonWriter)
    {
        this.gson                = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if(value == null)
        {
            out.nullValue();
        } else {
            ((ValidateMobileResponse)value).toJson(gson, out, optimizedJsonWriter);
        }
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        if(in.peek() == com.google.gson.stream.JsonToken.NULL)
        {
            in.skipValue();
            return null;
        }

        // Each read creates a new response, and fromJson consumes the object starting at the
        // current stream position.
        ValidateMobileResponse response = new ValidateMobileResponse();
        response.fromJson(gson, in, optimizedJsonReader);
        return response;
    }
}
