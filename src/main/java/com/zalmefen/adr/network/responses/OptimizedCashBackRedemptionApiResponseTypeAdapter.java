/*
 * Serializes and deserializes CashBackRedemptionApiResponse for Gson by calling its toJson and
 * fromJson with a stored Gson instance and the matching reader or writer object. The adapter
 * itself only decides how JSON null is treated.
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

public class OptimizedCashBackRedemptionApiResponseTypeAdapter extends TypeAdapter implements f
{
  private Gson                   gson;
  private b_2                    optimizedJsonReader;
  private d_2                    optimizedJsonWriter;
  

  public OptimizedCashBackRedemptionApiResponseTypeAdapter(Gson gson, b_2 optimizedJsonReader, d_2 optimizedJsonWriter)
  {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;

  }

  @Override
  public void write(JsonWriter out, Object value) throws IOException
  {
    // Writing null emits a JSON null literal, so a null response comes back as null through read.
    if (value != null)
    {
        ((CashBackRedemptionApiResponse )value).toJson(gson, out, optimizedJsonWriter);
    }
    else
    {
        out.nullValue();
    }
  }


  @Override
  public Object read(JsonReader in) throws IOException
  {
    CashBackRedemptionApiResponse cashBackRedemptionApiResponseInstance = null;
    if (in.peek() == JsonToken.NULL)
    {
      in.nextNull();
    }
    else
    {
        cashBackRedemptionApiResponseInstance = new CashBackRedemptionApiResponse();
        // Example: for the input {} the token is not NULL, so read returns a new
        // CashBackRedemptionApiResponse instead of null.
        cashBackRedemptionApiResponseInstance.fromJson(gson, in, optimizedJsonReader);
    }
    return cashBackRedemptionApiResponseInstance;
  }
}
