/*
 * Converts HomeResponse to and from JSON for Gson through the model's toHomeJson and fromHomeJson,
 * passing the stored Gson instance and the reader or writer object. The adapter itself only
 * handles JSON null.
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

public class OptimizedHomeResponseTypeAdapter extends TypeAdapter implements f
{
  /**
   * Set only in the constructor here and shared by all reads and writes.
   */
  private Gson                   gson;
  private b_2                    optimizedJsonReader;
  private d_2                    optimizedJsonWriter;
  

  public OptimizedHomeResponseTypeAdapter(Gson gson, b_2 optimizedJsonReader, d_2 optimizedJsonWriter)
  {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;

  }

  @Override
  public void write(JsonWriter out, Object value) throws IOException
  {
    // Example: a non-null HomeResponse is written by toHomeJson, and null is written as a JSON
    // null.
    if (value != null)
    {
        ((HomeResponse )value).toHomeJson(gson, out, optimizedJsonWriter);
    }
    else
    {
        out.nullValue();
    }
  }


  @Override
  public Object read(JsonReader in) throws IOException
  {
    HomeResponse homeResponseInstance = null;
    if (in.peek() == JsonToken.NULL)
    {
      in.nextNull();
    }
    else
    {
        // HomeResponse needs an accessible no-argument constructor for this line.
        homeResponseInstance = new HomeResponse();
        homeResponseInstance.fromHomeJson(gson, in, optimizedJsonReader);
    }
    return homeResponseInstance;
  }
}
