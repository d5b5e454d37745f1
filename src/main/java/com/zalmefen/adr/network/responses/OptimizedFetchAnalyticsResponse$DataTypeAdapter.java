/*
 * Converts FetchAnalyticsResponse.Data, a nested type, to and from JSON for Gson. The adapter
 * handles JSON null and passes other values to the nested class's toJson and fromJson, together
 * with the Gson instance and the reader or writer object it stored when built.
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

public class OptimizedFetchAnalyticsResponse$DataTypeAdapter extends TypeAdapter implements f
{
  private Gson                   gson;
  private b_2                    optimizedJsonReader;
  private d_2                    optimizedJsonWriter;
  

  public OptimizedFetchAnalyticsResponse$DataTypeAdapter(Gson gson, b_2 optimizedJsonReader, d_2 optimizedJsonWriter)
  {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;

  }

  @Override
  public void write(JsonWriter out, Object value) throws IOException
  {
    // Unlike the enclosing FetchAnalyticsResponse, whose adapter calls toAnalyticsJson, the nested
    // Data is written through plain toJson.
    if (value != null)
    {
        ((FetchAnalyticsResponse.Data )value).toJson(gson, out, optimizedJsonWriter);
    }
    else
    {
        out.nullValue();
    }
  }


  @Override
  public Object read(JsonReader in) throws IOException
  {
    FetchAnalyticsResponse.Data fetchAnalyticsResponseDataInstance = null;
    // Example: the input null leads here, nextNull consumes it, and the method returns null.
    if (in.peek() == JsonToken.NULL)
    {
      in.nextNull();
    }
    else
    {
        fetchAnalyticsResponseDataInstance = new FetchAnalyticsResponse.Data();
        fetchAnalyticsResponseDataInstance.fromJson(gson, in, optimizedJsonReader);
    }
    return fetchAnalyticsResponseDataInstance;
  }
}
