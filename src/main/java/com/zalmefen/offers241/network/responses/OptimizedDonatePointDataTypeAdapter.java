/*
 * Serializes and deserializes DonatePointData through Gson. This adapter handles JSON null itself
 * and passes every non-null value to the object's toJson or fromJson. Those methods get the stored
 * Gson instance and the reader or writer helper from the constructor.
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

public class OptimizedDonatePointDataTypeAdapter extends TypeAdapter implements f {

  private Gson gson;
  private b_2  optimizedJsonReader;
  private d_2  optimizedJsonWriter;

  public OptimizedDonatePointDataTypeAdapter(Gson aGson, b_2 aOptimizedJsonReader, d_2 aOptimizedJsonWriter) {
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
      // The cast fails with ClassCastException for any object that is not a DonatePointData,
      // because the raw write signature does not check the type.
      DonatePointData subject = (DonatePointData)aObject;
      subject.toJson(gson, aJsonWriter, optimizedJsonWriter);
    }
  }

  @Override
  public Object read(JsonReader aReader) throws IOException {
    // The null is consumed and not only peeked, so the stream stays in step for the value that
    // follows.
    if (aReader.peek() == JsonToken.NULL) {
      aReader.nextNull();

      return null;
    }

    // fromJson fills this new instance from the reader's current position.
    DonatePointData subject = new DonatePointData();

    subject.fromJson(gson, aReader, optimizedJsonReader);

    return subject;
  }
}
