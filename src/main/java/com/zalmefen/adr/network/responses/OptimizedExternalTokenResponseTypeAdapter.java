/*
 * Reads and writes ExternalTokenResponse values for Gson. Non-null values go through the model's
 * toJson and fromJson, which receive the Gson instance and the reader or writer object saved in
 * the constructor, and null is written and read as a JSON null.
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

public class OptimizedExternalTokenResponseTypeAdapter extends TypeAdapter implements f
{
  private Gson                   gson;
  private b_2                    optimizedJsonReader;
  private d_2                    optimizedJsonWriter;
  

  public OptimizedExternalTokenResponseTypeAdapter(Gson gson, b_2 optimizedJsonReader, d_2 optimizedJsonWriter)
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
        ((ExternalTokenResponse )value).toJson(gson, out, optimizedJsonWriter);
    }
    else
    {
        out.nullValue();
    }
  }


  @Override
  public Object read(JsonReader in) throws IOException
  {
    ExternalTokenResponse externalTokenResponseInstance = null;
    // peek only looks at the next token, which lets the method choose a branch without consuming
    // anything.
    if (in.peek() == JsonToken.NULL)
    {
      in.nextNull();
    }
    else
    {
        externalTokenResponseInstance = new ExternalTokenResponse();
        // read returns this same instance after fromJson runs on it, and any value fromJson
        // returns is not used.
        externalTokenResponseInstance.fromJson(gson, in, optimizedJsonReader);
    }
    return externalTokenResponseInstance;
  }
}
