/*
 * Converts DonationsDetailResponse to and from JSON for Gson. JSON null becomes Java null and
 * back. Every other value is handled by the object's own toJson or fromJson, which receive the
 * Gson instance and helper stored by the constructor.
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

public class OptimizedDonationsDetailResponseTypeAdapter extends TypeAdapter implements f {

  private Gson gson;
  private b_2  optimizedJsonReader;
  private d_2  optimizedJsonWriter;

  public OptimizedDonationsDetailResponseTypeAdapter(Gson aGson, b_2 aOptimizedJsonReader, d_2 aOptimizedJsonWriter) {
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
      // Because the adapter is raw, an object of another class reaches this cast and throws
      // ClassCastException.
      DonationsDetailResponse subject = (DonationsDetailResponse)aObject;
      subject.toJson(gson, aJsonWriter, optimizedJsonWriter);
    }
  }

  @Override
  public Object read(JsonReader aReader) throws IOException {
    // The null token is consumed with nextNull so the reader ends up past it, and read returns
    // null without building an object.
    if (aReader.peek() == JsonToken.NULL) {
      aReader.nextNull();

      return null;
    }

    // fromJson fills this fresh, empty instance directly from the reader's current token onward.
    DonationsDetailResponse subject = new DonationsDetailResponse();

    subject.fromJson(gson, aReader, optimizedJsonReader);

    return subject;
  }
}
