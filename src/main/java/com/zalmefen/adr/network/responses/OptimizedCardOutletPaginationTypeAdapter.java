/*
 * Converts CardOutletPagination objects to and from JSON for Gson, leaving the field work to the
 * model's own toJson and fromJson. The three constructor arguments are kept and passed unchanged
 * into those calls, while JSON null is handled here on both paths.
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

public class OptimizedCardOutletPaginationTypeAdapter extends TypeAdapter implements f
{
  private Gson                   gson;
  private b_2                    optimizedJsonReader;
  private d_2                    optimizedJsonWriter;
  

  public OptimizedCardOutletPaginationTypeAdapter(Gson gson, b_2 optimizedJsonReader, d_2 optimizedJsonWriter)
  {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;

  }

  @Override
  public void write(JsonWriter out, Object value) throws IOException
  {
    // A null value becomes a JSON null; any other value is cast, so an object of another type
    // throws ClassCastException.
    if (value != null)
    {
        ((CardOutletPagination )value).toJson(gson, out, optimizedJsonWriter);
    }
    else
    {
        out.nullValue();
    }
  }


  @Override
  public Object read(JsonReader in) throws IOException
  {
    CardOutletPagination cardOutletPaginationInstance = null;
    if (in.peek() == JsonToken.NULL)
    {
      // Consuming the null token moves the reader past it, and read then returns null.
      in.nextNull();
    }
    else
    {
        cardOutletPaginationInstance = new CardOutletPagination();
        cardOutletPaginationInstance.fromJson(gson, in, optimizedJsonReader);
    }
    return cardOutletPaginationInstance;
  }
}
