/*
 * Gson adapter for DonatePointsResponse. Java null and JSON null map to each other in both
 * directions. Any other value is written by its own toJson and read by its own fromJson, and each
 * call gets the Gson instance and helper that the constructor stored.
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

public class OptimizedDonatePointsResponseTypeAdapter extends TypeAdapter implements f {

  private Gson gson;
  private b_2  optimizedJsonReader;
  private d_2  optimizedJsonWriter;

  public OptimizedDonatePointsResponseTypeAdapter(Gson aGson, b_2 aOptimizedJsonReader, d_2 aOptimizedJsonWriter) {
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
      // Passing an object of any other class throws ClassCastException here, since the raw adapter
      // accepts any Object.
      DonatePointsResponse subject = (DonatePointsResponse)aObject;
      subject.toJson(gson, aJsonWriter, optimizedJsonWriter);
    }
  }

  @Override
  public Object read(JsonReader aReader) throws IOException {
    // A JSON null is read with nextNull so that the reader moves past it. The method then returns
    // null without creating an object.
    if (aReader.peek() == JsonToken.NULL) {
      aReader.nextNull();

      return null;
    }

    // A new, empty instance is made for each read, and fromJson fills it from the stream.
    DonatePointsResponse subject = new DonatePointsResponse();

    subject.fromJson(gson, aReader, optimizedJsonReader);

    return subject;
  }
}
