/*
 * Converts FilterApiResponse to and from JSON through Gson. Java null and JSON null map to each
 * other. Every other value uses the object's own toJson or fromJson, which receive the Gson
 * instance and helper kept since construction.
 */
package com.zalmefen.offers241.network.responses;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d_2;
import proguard.optimize.gson.f;

public class OptimizedFilterApiResponseTypeAdapter extends TypeAdapter implements f {

  private Gson gson;
  private b_2  optimizedJsonReader;
  private d_2  optimizedJsonWriter;

  public OptimizedFilterApiResponseTypeAdapter(Gson aGson, b_2 aOptimizedJsonReader, d_2 aOptimizedJsonWriter) {
    this.gson                = aGson;
    this.optimizedJsonReader = aOptimizedJsonReader;
    this.optimizedJsonWriter = aOptimizedJsonWriter;
  }

  // Implementations for TypeAdapter.

  @Override
  public void write(JsonWriter aJsonWriter, Object aObject) throws IOException {
    if (aObject == null) {
      aJsonWriter.nullValue();
    }
    else {
      // This cast throws ClassCastException for any object that is not a FilterApiResponse, since
      // the raw adapter accepts any Object.
      FilterApiResponse subject = (FilterApiResponse)aObject;
      subject.toJson(gson, aJsonWriter, optimizedJsonWriter);
    }
  }

  @Override
  public Object read(JsonReader aReader) throws IOException {
    // The JSON null is consumed with nextNull so the reader stays in step, and read then returns
    // null.
    if (aReader.peek() == JsonToken.NULL) {
      aReader.nextNull();

      return null;
    }

    // A fresh, empty instance is filled by fromJson from the reader's current position.
    FilterApiResponse subject = new FilterApiResponse();

    subject.fromJson(gson, aReader, optimizedJsonReader);

    return subject;
  }
}
