/*
 * Converts CheckUserResponse.Data between JSON and Java objects for Gson. The adapter keeps the
 * Gson instance and a reader and writer object from its constructor and hands them to the nested
 * class's fromJson and toJson, handling only JSON null on its own.
 */
package com.zalmefen.adr.network.responses;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d_2;
import proguard.optimize.gson.f;

public class OptimizedCheckUserResponse$DataTypeAdapter extends TypeAdapter implements f
{
  private Gson                   gson;
  private b_2                    optimizedJsonReader;
  private d_2                    optimizedJsonWriter;
  

  public OptimizedCheckUserResponse$DataTypeAdapter(Gson gson, b_2 optimizedJsonReader, d_2 optimizedJsonWriter)
  {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;

  }

  @Override
  public void write(JsonWriter out, Object value) throws IOException
  {
    if (value != null)
    {
        ((CheckUserResponse.Data )value).toJson(gson, out, optimizedJsonWriter);
    }
    else
    {
        out.nullValue();
    }
  }


  @Override
  public Object read(JsonReader in) throws IOException
  {
    // Starts as null so the null-token branch needs no assignment of its own before the shared
    // return.
    CheckUserResponse.Data checkUserResponseDataInstance = null;
    if (in.peek() == JsonToken.NULL)
    {
      in.nextNull();
    }
    else
    {
        // The no-argument constructor must stay available, because read builds each instance
        // through it.
        checkUserResponseDataInstance = new CheckUserResponse.Data();
        checkUserResponseDataInstance.fromJson(gson, in, optimizedJsonReader);
    }
    return checkUserResponseDataInstance;
  }
}
