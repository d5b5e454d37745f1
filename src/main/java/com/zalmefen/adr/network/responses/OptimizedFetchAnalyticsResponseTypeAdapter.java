/*
 * Converts FetchAnalyticsResponse to and from JSON for Gson through the model's toAnalyticsJson
 * and fromAnalyticsJson, not methods named toJson and fromJson. The stored Gson instance and the
 * reader or writer object go into those calls, and JSON null is handled here.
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

public class OptimizedFetchAnalyticsResponseTypeAdapter extends TypeAdapter implements f
{
  private Gson                   gson;
  private b_2                    optimizedJsonReader;
  private d_2                    optimizedJsonWriter;
  

  public OptimizedFetchAnalyticsResponseTypeAdapter(Gson gson, b_2 optimizedJsonReader, d_2 optimizedJsonWriter)
  {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;

  }

  @Override
  public void write(JsonWriter out, Object value) throws IOException
  {
    // toAnalyticsJson here and fromAnalyticsJson in read form a pair, so renaming either one on
    // the model means updating its call.
    if (value != null)
    {
        ((FetchAnalyticsResponse )value).toAnalyticsJson(gson, out, optimizedJsonWriter);
    }
    else
    {
        out.nullValue();
    }
  }


  @Override
  public Object read(JsonReader in) throws IOException
  {
    FetchAnalyticsResponse fetchAnalyticsResponseInstance = null;
    if (in.peek() == JsonToken.NULL)
    {
      in.nextNull();
    }
    else
    {
        fetchAnalyticsResponseInstance = new FetchAnalyticsResponse();
        // Because each read fills a new instance, nothing from an earlier read can carry over into
        // this one through the adapter.
        fetchAnalyticsResponseInstance.fromAnalyticsJson(gson, in, optimizedJsonReader);
    }
    return fetchAnalyticsResponseInstance;
  }
}
