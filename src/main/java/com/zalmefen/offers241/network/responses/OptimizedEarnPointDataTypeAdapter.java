/*
 * Gson adapter for EarnPointData. A null value is written and read as JSON null. Any other value
 * goes to the object's own toJson or fromJson, together with the Gson instance and the helper kept
 * by the constructor.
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

public class OptimizedEarnPointDataTypeAdapter extends TypeAdapter implements f {

  private Gson gson;
  private b_2  optimizedJsonReader;
  private d_2  optimizedJsonWriter;

  public OptimizedEarnPointDataTypeAdapter(Gson aGson, b_2 aOptimizedJsonReader, d_2 aOptimizedJsonWriter) {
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
      // Any object of another type throws ClassCastException here, since the raw adapter does not
      // restrict what write receives.
      EarnPointData subject = (EarnPointData)aObject;
      subject.toJson(gson, aJsonWriter, optimizedJsonWriter);
    }
  }

  @Override
  public Object read(JsonReader aReader) throws IOException {
    // nextNull consumes the JSON null, which keeps the reader in step for whatever value comes
    // next.
    if (aReader.peek() == JsonToken.NULL) {
      aReader.nextNull();

      return null;
    }

    // A new, empty EarnPointData is filled in place by fromJson from the current reader position.
    EarnPointData subject = new EarnPointData();

    subject.fromJson(gson, aReader, optimizedJsonReader);

    return subject;
  }
}
