/*
 * Bridges Gson and ChangePasswordApiResponse: write passes non-null values to the model's toJson,
 * and read builds a new model and fills it through fromJson. The Gson instance and the reader and
 * writer objects come from the constructor and are shared by all calls.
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

public class OptimizedChangePasswordApiResponseTypeAdapter extends TypeAdapter implements f
{
  private Gson                   gson;
  private b_2                    optimizedJsonReader;
  private d_2                    optimizedJsonWriter;
  

  public OptimizedChangePasswordApiResponseTypeAdapter(Gson gson, b_2 optimizedJsonReader, d_2 optimizedJsonWriter)
  {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;

  }

  @Override
  public void write(JsonWriter out, Object value) throws IOException
  {
    // Non-null values are written by the model itself.
    if (value != null)
    {
        ((ChangePasswordApiResponse )value).toJson(gson, out, optimizedJsonWriter);
    }
    else
    {
        out.nullValue();
    }
  }


  @Override
  public Object read(JsonReader in) throws IOException
  {
    ChangePasswordApiResponse changePasswordApiResponseInstance = null;
    // Example: the input null takes this branch, nextNull advances past it, and read returns null
    // without creating a ChangePasswordApiResponse.
    if (in.peek() == JsonToken.NULL)
    {
      in.nextNull();
    }
    else
    {
        changePasswordApiResponseInstance = new ChangePasswordApiResponse();
        changePasswordApiResponseInstance.fromJson(gson, in, optimizedJsonReader);
    }
    return changePasswordApiResponseInstance;
  }
}
