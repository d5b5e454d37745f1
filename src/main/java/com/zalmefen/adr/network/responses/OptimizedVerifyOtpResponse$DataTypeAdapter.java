/*
 * Adapts VerifyOtpResponse.Data to Gson's TypeAdapter interface by forwarding to the nested
 * class's toJson and fromJson. A null value is written as JSON null, and a JSON null is read back
 * as null. Every other value goes through those methods along with the Gson instance and the
 * helper, reader or writer, that matches the direction.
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

public class OptimizedVerifyOtpResponse$DataTypeAdapter
extends TypeAdapter
implements f
{

    private Gson gson;
    private b_2  optimizedJsonReader;
    private d_2  optimizedJsonWriter;

    public OptimizedVerifyOtpResponse$DataTypeAdapter(Gson gson, b_2 optimizedJsonReader, d_2 optimizedJsonWriter)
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
            ((VerifyOtpResponse.Data)value).toJson(gson, out, optimizedJsonWriter);
        }
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        if(in.peek() == com.google.gson.stream.JsonToken.NULL)
        {
            // The null token has to be consumed here, because returning without skipValue would
            // leave it in the stream for the next read.
            in.skipValue();
            return null;
        }

        VerifyOtpResponse.Data data = new VerifyOtpResponse.Data();
        data.fromJson(gson, in, optimizedJsonReader);
        return data;
    }
}
