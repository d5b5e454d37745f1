/*
 * Maps LatestTransaction to and from JSON for Gson. Non-null values are serialized and
 * deserialized by the model's toJson and fromJson, which receive the Gson instance and the reader
 * or writer object kept from the constructor, and null is handled here.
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

public class OptimizedLatestTransactionTypeAdapter extends TypeAdapter implements f
{
  private Gson                   gson;
  private b_2                    optimizedJsonReader;
  private d_2                    optimizedJsonWriter;
  

  public OptimizedLatestTransactionTypeAdapter(Gson gson, b_2 optimizedJsonReader, d_2 optimizedJsonWriter)
  {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;

  }

  @Override
  public void write(JsonWriter out, Object value) throws IOException
  {
    // A value of another type throws ClassCastException at this cast.
    if (value != null)
    {
        ((LatestTransaction )value).toJson(gson, out, optimizedJsonWriter);
    }
    else
    {
        out.nullValue();
    }
  }


  @Override
  public Object read(JsonReader in) throws IOException
  {
    // Left null when the next token is a JSON null, and that null is what read then returns.
    LatestTransaction latestTransactionInstance = null;
    if (in.peek() == JsonToken.NULL)
    {
      in.nextNull();
    }
    else
    {
        latestTransactionInstance = new LatestTransaction();
        latestTransactionInstance.fromJson(gson, in, optimizedJsonReader);
    }
    return latestTransactionInstance;
  }
}
