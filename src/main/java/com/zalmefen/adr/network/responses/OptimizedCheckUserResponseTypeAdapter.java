/*
 * Lets Gson read and write CheckUserResponse by calling the model's own toJson and fromJson, with
 * the stored Gson instance and the reader or writer object as extra arguments. JSON null and Java
 * null are mapped onto each other here.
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

public class OptimizedCheckUserResponseTypeAdapter extends TypeAdapter implements f
{
  private Gson                   gson;
  private b_2                    optimizedJsonReader;
  private d_2                    optimizedJsonWriter;
  

  public OptimizedCheckUserResponseTypeAdapter(Gson gson, b_2 optimizedJsonReader, d_2 optimizedJsonWriter)
  {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;

  }

  @Override
  public void write(JsonWriter out, Object value) throws IOException
  {
    // Example: write(out, null) emits null, and reading that back returns null, so null survives a
    // round trip.
    if (value != null)
    {
        ((CheckUserResponse )value).toJson(gson, out, optimizedJsonWriter);
    }
    else
    {
        out.nullValue();
    }
  }


  @Override
  public Object read(JsonReader in) throws IOException
  {
    CheckUserResponse checkUserResponseInstance = null;
    if (in.peek() == JsonToken.NULL)
    {
      in.nextNull();
    }
    else
    {
        checkUserResponseInstance = new CheckUserResponse();
        // fromJson receives the same JsonReader, so it starts reading at the position peek just
        // inspected.
        checkUserResponseInstance.fromJson(gson, in, optimizedJsonReader);
    }
    return checkUserResponseInstance;
  }
}
