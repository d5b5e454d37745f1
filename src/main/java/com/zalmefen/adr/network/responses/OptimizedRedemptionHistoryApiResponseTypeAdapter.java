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

/**
 * Serializes RedemptionHistoryApiResponse through its writeJson and readJson. JSON null and Java null map to each other both
 * ways.
 */
public class OptimizedRedemptionHistoryApiResponseTypeAdapter extends TypeAdapter implements f
{
  private Gson                   gson;
  private b_2                    optimizedJsonReader;
  private d_2                    optimizedJsonWriter;
  

  public OptimizedRedemptionHistoryApiResponseTypeAdapter(Gson gson, b_2 optimizedJsonReader, d_2 optimizedJsonWriter)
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
        ((RedemptionHistoryApiResponse )value).writeJson(gson, out, optimizedJsonWriter);
    }
    else
    {
        out.nullValue();
    }
  }


  @Override
  public Object read(JsonReader in) throws IOException
  {
    RedemptionHistoryApiResponse redemptionHistoryApiResponseInstance = null;
    if (in.peek() == JsonToken.NULL)
    {
      in.nextNull();
    }
    else
    {
        redemptionHistoryApiResponseInstance = new RedemptionHistoryApiResponse();
        redemptionHistoryApiResponseInstance.readJson(gson, in, optimizedJsonReader);
    }
    return redemptionHistoryApiResponseInstance;
  }
}
