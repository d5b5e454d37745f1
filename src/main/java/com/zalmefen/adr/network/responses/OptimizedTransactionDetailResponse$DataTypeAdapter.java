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
 * Serializes TransactionDetailResponse.Data through its toJson and fromJson. JSON null and Java null map to each other both
 * ways.
 */
public class OptimizedTransactionDetailResponse$DataTypeAdapter extends TypeAdapter implements f
{
  private Gson                   gson;
  private b_2                    optimizedJsonReader;
  private d_2                    optimizedJsonWriter;
  

  public OptimizedTransactionDetailResponse$DataTypeAdapter(Gson gson, b_2 optimizedJsonReader, d_2 optimizedJsonWriter)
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
        ((TransactionDetailResponse.Data )value).toJson(gson, out, optimizedJsonWriter);
    }
    else
    {
        out.nullValue();
    }
  }


  @Override
  public Object read(JsonReader in) throws IOException
  {
    TransactionDetailResponse.Data transactionDetailResponseDataInstance = null;
    if (in.peek() == JsonToken.NULL)
    {
      in.nextNull();
    }
    else
    {
        transactionDetailResponseDataInstance = new TransactionDetailResponse.Data();
        transactionDetailResponseDataInstance.fromJson(gson, in, optimizedJsonReader);
    }
    return transactionDetailResponseDataInstance;
  }
}
