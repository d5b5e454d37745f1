/*
 * Reads and writes EarnPointResponse for Gson. Java null and JSON null map to each other both
 * ways. Every other value is handled by the object's own toJson or fromJson, which receive the
 * Gson instance and helper that the constructor kept.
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

public class OptimizedEarnPointResponseTypeAdapter extends TypeAdapter implements f {

  private Gson gson;
  private b_2  optimizedJsonReader;
  private d_2  optimizedJsonWriter;

  public OptimizedEarnPointResponseTypeAdapter(Gson aGson, b_2 aOptimizedJsonReader, d_2 aOptimizedJsonWriter) {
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
      // If the value is not an EarnPointResponse, the cast throws ClassCastException, because the
      // raw write signature takes any Object.
      EarnPointResponse subject = (EarnPointResponse)aObject;
      subject.toJson(gson, aJsonWriter, optimizedJsonWriter);
    }
  }

  @Override
  public Object read(JsonReader aReader) throws IOException {
    // The null has to be consumed with nextNull, or the reader would stay on it and the next read
    // would be misaligned.
    if (aReader.peek() == JsonToken.NULL) {
      aReader.nextNull();

      return null;
    }

    // Each read builds a fresh instance with the no-argument constructor, and fromJson then fills
    // it.
    EarnPointResponse subject = new EarnPointResponse();

    subject.fromJson(gson, aReader, optimizedJsonReader);

    return subject;
  }
}
