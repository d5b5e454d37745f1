/*
 * Converts BrandsData to and from JSON for Gson. JSON null and Java null map to each other, and
 * every other value goes to the object's own toJson or fromJson. Those calls receive the Gson
 * instance and the helper that the constructor stored.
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

public class OptimizedBrandsDataTypeAdapter extends TypeAdapter implements f {

  private Gson gson;
  private b_2  optimizedJsonReader;
  private d_2  optimizedJsonWriter;

  public OptimizedBrandsDataTypeAdapter(Gson aGson, b_2 aOptimizedJsonReader, d_2 aOptimizedJsonWriter) {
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
      // If the value is not a BrandsData, this cast throws ClassCastException, because the raw
      // adapter accepts any Object.
      BrandsData subject = (BrandsData)aObject;
      subject.toJson(gson, aJsonWriter, optimizedJsonWriter);
    }
  }

  @Override
  public Object read(JsonReader aReader) throws IOException {
    // The null token has to be consumed as well as peeked, so that the reader moves past it to the
    // next value.
    if (aReader.peek() == JsonToken.NULL) {
      aReader.nextNull();

      return null;
    }

    // fromJson fills this new, empty instance in place from the reader's current position.
    BrandsData subject = new BrandsData();

    subject.fromJson(gson, aReader, optimizedJsonReader);

    return subject;
  }
}
