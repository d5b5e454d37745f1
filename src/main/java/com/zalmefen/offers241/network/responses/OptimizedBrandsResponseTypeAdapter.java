/*
 * Gson adapter for BrandsResponse. A null value is written and read as JSON null, and any other
 * value is handed to the object's own toJson or fromJson. Both calls also receive the Gson
 * instance and the matching helper that the constructor kept.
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

public class OptimizedBrandsResponseTypeAdapter extends TypeAdapter implements f {

  private Gson gson;
  private b_2  optimizedJsonReader;
  private d_2  optimizedJsonWriter;

  public OptimizedBrandsResponseTypeAdapter(Gson aGson, b_2 aOptimizedJsonReader, d_2 aOptimizedJsonWriter) {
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
      // This raw adapter takes any Object, so a value of another type fails here with
      // ClassCastException.
      BrandsResponse subject = (BrandsResponse)aObject;
      subject.toJson(gson, aJsonWriter, optimizedJsonWriter);
    }
  }

  @Override
  public Object read(JsonReader aReader) throws IOException {
    // Calling nextNull consumes the null token. Without it, the reader would stay on the null and
    // the next read would start in the wrong place.
    if (aReader.peek() == JsonToken.NULL) {
      aReader.nextNull();

      return null;
    }

    // The no-argument constructor gives an empty object, and fromJson then sets its fields from
    // the stream.
    BrandsResponse subject = new BrandsResponse();

    subject.fromJson(gson, aReader, optimizedJsonReader);

    return subject;
  }
}
