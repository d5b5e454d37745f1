/*
 * Reads and writes ChangePasswordApiResponse.Data for Gson. Non-null values go to the nested
 * class's toJson and fromJson along with the Gson instance and the reader or writer object kept
 * from the constructor, and a JSON null maps to a Java null in both directions.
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

public class OptimizedChangePasswordApiResponse$DataTypeAdapter extends TypeAdapter implements f
{
  private Gson                   gson;
  private b_2                    optimizedJsonReader;
  private d_2                    optimizedJsonWriter;
  

  public OptimizedChangePasswordApiResponse$DataTypeAdapter(Gson gson, b_2 optimizedJsonReader, d_2 optimizedJsonWriter)
  {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;

  }

  /**
   * The value parameter is typed Object, so the cast below is the only check that the adapter
   * received the type it was built for.
   */
  @Override
  public void write(JsonWriter out, Object value) throws IOException
  {
    if (value != null)
    {
        ((ChangePasswordApiResponse.Data )value).toJson(gson, out, optimizedJsonWriter);
    }
    else
    {
        out.nullValue();
    }
  }


  @Override
  public Object read(JsonReader in) throws IOException
  {
    ChangePasswordApiResponse.Data changePasswordApiResponseDataInstance = null;
    // peek does not consume the token, so it can be inspected before a branch is chosen.
    if (in.peek() == JsonToken.NULL)
    {
      in.nextNull();
    }
    else
    {
        changePasswordApiResponseDataInstance = new ChangePasswordApiResponse.Data();
        changePasswordApiResponseDataInstance.fromJson(gson, in, optimizedJsonReader);
    }
    return changePasswordApiResponseDataInstance;
  }
}
