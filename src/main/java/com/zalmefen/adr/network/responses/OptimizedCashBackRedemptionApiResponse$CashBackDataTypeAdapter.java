/*
 * Maps CashBackRedemptionApiResponse.CashBackData, a nested type, to and from JSON for Gson. Both
 * directions hand the field work to the nested class's toJson and fromJson, passing along the Gson
 * instance and the reader or writer object stored at construction.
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

public class OptimizedCashBackRedemptionApiResponse$CashBackDataTypeAdapter extends TypeAdapter implements f
{
  /**
   * Set once in the constructor and not reassigned here, so the same three objects serve every
   * read and write this adapter performs.
   */
  private Gson                   gson;
  private b_2                    optimizedJsonReader;
  private d_2                    optimizedJsonWriter;
  

  public OptimizedCashBackRedemptionApiResponse$CashBackDataTypeAdapter(Gson gson, b_2 optimizedJsonReader, d_2 optimizedJsonWriter)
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
        ((CashBackRedemptionApiResponse.CashBackData )value).toJson(gson, out, optimizedJsonWriter);
    }
    else
    {
        out.nullValue();
    }
  }


  @Override
  public Object read(JsonReader in) throws IOException
  {
    CashBackRedemptionApiResponse.CashBackData cashBackRedemptionApiResponseCashBackDataInstance = null;
    if (in.peek() == JsonToken.NULL)
    {
      in.nextNull();
    }
    else
    {
        // A new instance is created for each non-null token and run through fromJson before it is
        // returned, so separate reads never share an object.
        cashBackRedemptionApiResponseCashBackDataInstance = new CashBackRedemptionApiResponse.CashBackData();
        cashBackRedemptionApiResponseCashBackDataInstance.fromJson(gson, in, optimizedJsonReader);
    }
    return cashBackRedemptionApiResponseCashBackDataInstance;
  }
}
