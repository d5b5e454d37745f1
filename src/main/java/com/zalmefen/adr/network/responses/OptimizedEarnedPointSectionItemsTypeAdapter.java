/*
 * Converts EarnedPointSectionItems to and from JSON for Gson. Field handling lives in the model's
 * toJson and fromJson; this adapter supplies the stored Gson instance and the reader or writer
 * object, and maps JSON null to Java null and back.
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

public class OptimizedEarnedPointSectionItemsTypeAdapter extends TypeAdapter implements f
{
  private Gson                   gson;
  private b_2                    optimizedJsonReader;
  private d_2                    optimizedJsonWriter;
  

  public OptimizedEarnedPointSectionItemsTypeAdapter(Gson gson, b_2 optimizedJsonReader, d_2 optimizedJsonWriter)
  {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;

  }

  @Override
  public void write(JsonWriter out, Object value) throws IOException
  {
    // The cast to EarnedPointSectionItems throws ClassCastException if the adapter is handed some
    // other type.
    if (value != null)
    {
        ((EarnedPointSectionItems )value).toJson(gson, out, optimizedJsonWriter);
    }
    else
    {
        out.nullValue();
    }
  }


  @Override
  public Object read(JsonReader in) throws IOException
  {
    EarnedPointSectionItems earnedPointSectionItemsInstance = null;
    if (in.peek() == JsonToken.NULL)
    {
      in.nextNull();
    }
    else
    {
        earnedPointSectionItemsInstance = new EarnedPointSectionItems();
        // Example: for the input {} read returns a new EarnedPointSectionItems after fromJson runs
        // on it; for null it returns null.
        earnedPointSectionItemsInstance.fromJson(gson, in, optimizedJsonReader);
    }
    return earnedPointSectionItemsInstance;
  }
}
