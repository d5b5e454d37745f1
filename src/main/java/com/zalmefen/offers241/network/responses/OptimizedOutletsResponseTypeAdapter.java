/*
 * Gson adapter for OutletsResponse. It handles JSON null itself in both directions and passes
 * every non-null value to the object's own toJson or fromJson. Each of those calls gets the Gson
 * instance and helper that the constructor stored.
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

public class OptimizedOutletsResponseTypeAdapter extends TypeAdapter implements f {

  private Gson gson;
  private b_2  optimizedJsonReader;
  private d_2  optimizedJsonWriter;

  public OptimizedOutletsResponseTypeAdapter(Gson aGson, b_2 aOptimizedJsonReader, d_2 aOptimizedJsonWriter) {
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
      // The raw adapter accepts any Object, so a value that is not an OutletsResponse throws
      // ClassCastException here.
      OutletsResponse subject = (OutletsResponse)aObject;
      subject.toJson(gson, aJsonWriter, optimizedJsonWriter);
    }
  }

  @Override
  public Object read(JsonReader aReader) throws IOException {
    // nextNull consumes the JSON null so that the reader moves past it, and read returns null
    // without creating an object.
    if (aReader.peek() == JsonToken.NULL) {
      aReader.nextNull();

      return null;
    }

    // Each read starts from a new, empty instance, and fromJson fills it from the stream.
    OutletsResponse subject = new OutletsResponse();

    subject.fromJson(gson, aReader, optimizedJsonReader);

    return subject;
  }
}
