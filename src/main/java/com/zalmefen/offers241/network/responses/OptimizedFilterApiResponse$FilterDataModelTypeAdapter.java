/*
 * Gson adapter for the nested FilterApiResponse.FilterDataModel type. JSON null is read and
 * written as Java null. Any other value is handed to the object's own toJson or fromJson, each
 * called with the Gson instance and helper that the constructor stored.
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

public class OptimizedFilterApiResponse$FilterDataModelTypeAdapter extends TypeAdapter implements f {

  private Gson gson;
  private b_2  optimizedJsonReader;
  private d_2  optimizedJsonWriter;

  public OptimizedFilterApiResponse$FilterDataModelTypeAdapter(Gson aGson, b_2 aOptimizedJsonReader, d_2 aOptimizedJsonWriter) {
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
      // Any object that is not a FilterApiResponse.FilterDataModel throws ClassCastException here,
      // because the raw adapter's write takes any Object.
      FilterApiResponse.FilterDataModel subject = (FilterApiResponse.FilterDataModel)aObject;
      subject.toJson(gson, aJsonWriter, optimizedJsonWriter);
    }
  }

  @Override
  public Object read(JsonReader aReader) throws IOException {
    // nextNull consumes the null token so the next read begins after it. Peeking alone would leave
    // the reader on the null.
    if (aReader.peek() == JsonToken.NULL) {
      aReader.nextNull();

      return null;
    }

    // The nested model is created empty with its no-argument constructor and then filled in place
    // by fromJson.
    FilterApiResponse.FilterDataModel subject = new FilterApiResponse.FilterDataModel();

    subject.fromJson(gson, aReader, optimizedJsonReader);

    return subject;
  }
}
