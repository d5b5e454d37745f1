/*
 * Serializes ConfigsData for Gson by passing non-null values to its toJson, and deserializes by
 * creating a ConfigsData and calling fromJson. The constructor's three arguments are stored and
 * reused by every call.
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

public class OptimizedConfigsDataTypeAdapter extends TypeAdapter implements f
{
  private Gson                   gson;
  private b_2                    optimizedJsonReader;
  private d_2                    optimizedJsonWriter;
  

  public OptimizedConfigsDataTypeAdapter(Gson gson, b_2 optimizedJsonReader, d_2 optimizedJsonWriter)
  {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;

  }

  @Override
  public void write(JsonWriter out, Object value) throws IOException
  {
    // Only null is special-cased; any other value goes straight to the cast and the model's
    // toJson.
    if (value != null)
    {
        ((ConfigsData )value).toJson(gson, out, optimizedJsonWriter);
    }
    else
    {
        out.nullValue();
    }
  }


  @Override
  public Object read(JsonReader in) throws IOException
  {
    ConfigsData configsDataInstance = null;
    if (in.peek() == JsonToken.NULL)
    {
      // nextNull consumes the literal so the caller's reader stays in step, and the result is
      // null.
      in.nextNull();
    }
    else
    {
        configsDataInstance = new ConfigsData();
        configsDataInstance.fromJson(gson, in, optimizedJsonReader);
    }
    return configsDataInstance;
  }
}
