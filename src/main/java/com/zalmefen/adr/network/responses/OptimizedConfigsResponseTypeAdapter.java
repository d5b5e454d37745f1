/*
 * Handles JSON conversion of ConfigsResponse for Gson. write and read deal with JSON null
 * themselves and otherwise pass the work to the model's toJson and fromJson, supplying the Gson
 * instance and the reader or writer object given at construction.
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

public class OptimizedConfigsResponseTypeAdapter extends TypeAdapter implements f
{
  /**
   * Kept from the constructor and passed into each delegated call, so one adapter instance serves
   * all conversions of this type.
   */
  private Gson                   gson;
  private b_2                    optimizedJsonReader;
  private d_2                    optimizedJsonWriter;
  

  public OptimizedConfigsResponseTypeAdapter(Gson gson, b_2 optimizedJsonReader, d_2 optimizedJsonWriter)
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
        ((ConfigsResponse )value).toJson(gson, out, optimizedJsonWriter);
    }
    else
    {
        out.nullValue();
    }
  }


  @Override
  public Object read(JsonReader in) throws IOException
  {
    ConfigsResponse configsResponseInstance = null;
    if (in.peek() == JsonToken.NULL)
    {
      in.nextNull();
    }
    else
    {
        // Each non-null read yields a new object, so callers never receive a shared instance.
        configsResponseInstance = new ConfigsResponse();
        configsResponseInstance.fromJson(gson, in, optimizedJsonReader);
    }
    return configsResponseInstance;
  }
}
