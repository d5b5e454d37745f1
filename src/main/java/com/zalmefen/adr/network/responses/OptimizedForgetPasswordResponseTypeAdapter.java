/*
 * Lets Gson serialize and deserialize ForgetPasswordResponse by calling the model's
 * toForgetPasswordJson and fromForgetPasswordJson. The Gson instance and the reader or writer
 * object given to the constructor are passed into those calls, and null values are mapped to JSON
 * null.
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

public class OptimizedForgetPasswordResponseTypeAdapter extends TypeAdapter implements f
{
  private Gson                   gson;
  private b_2                    optimizedJsonReader;
  private d_2                    optimizedJsonWriter;
  

  public OptimizedForgetPasswordResponseTypeAdapter(Gson gson, b_2 optimizedJsonReader, d_2 optimizedJsonWriter)
  {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;

  }

  @Override
  public void write(JsonWriter out, Object value) throws IOException
  {
    // The model uses type-specific method names here, so this adapter depends on
    // toForgetPasswordJson existing on ForgetPasswordResponse.
    if (value != null)
    {
        ((ForgetPasswordResponse )value).toForgetPasswordJson(gson, out, optimizedJsonWriter);
    }
    else
    {
        out.nullValue();
    }
  }


  @Override
  public Object read(JsonReader in) throws IOException
  {
    ForgetPasswordResponse forgetPasswordResponseInstance = null;
    if (in.peek() == JsonToken.NULL)
    {
      // nextNull advances the reader past the null literal before read returns null.
      in.nextNull();
    }
    else
    {
        forgetPasswordResponseInstance = new ForgetPasswordResponse();
        forgetPasswordResponseInstance.fromForgetPasswordJson(gson, in, optimizedJsonReader);
    }
    return forgetPasswordResponseInstance;
  }
}
