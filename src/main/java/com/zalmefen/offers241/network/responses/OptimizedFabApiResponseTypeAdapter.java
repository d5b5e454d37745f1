/*
 * Gson adapter for FabApiResponse. JSON null is handled here in both directions. Any other value
 * is delegated to the object's toJson or fromJson, which get the stored Gson instance and the
 * reader or writer helper passed to the constructor.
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

public class OptimizedFabApiResponseTypeAdapter extends TypeAdapter implements f {

  private Gson gson;
  private b_2  optimizedJsonReader;
  private d_2  optimizedJsonWriter;

  public OptimizedFabApiResponseTypeAdapter(Gson aGson, b_2 aOptimizedJsonReader, d_2 aOptimizedJsonWriter) {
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
      // The raw adapter accepts any Object, so an object that is not a FabApiResponse fails at
      // this cast with ClassCastException.
      FabApiResponse subject = (FabApiResponse)aObject;
      subject.toJson(gson, aJsonWriter, optimizedJsonWriter);
    }
  }

  @Override
  public Object read(JsonReader aReader) throws IOException {
    // A JSON null is consumed and returned as Java null, so the reader moves past the token and no
    // object is created.
    if (aReader.peek() == JsonToken.NULL) {
      aReader.nextNull();

      return null;
    }

    // fromJson fills this empty instance from the reader's current position.
    FabApiResponse subject = new FabApiResponse();

    subject.fromJson(gson, aReader, optimizedJsonReader);

    return subject;
  }
}
