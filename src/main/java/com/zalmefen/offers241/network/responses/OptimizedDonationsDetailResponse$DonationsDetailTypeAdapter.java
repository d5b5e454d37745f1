/*
 * Gson adapter for the nested DonationsDetailResponse.DonationsDetail type. It maps JSON null to
 * Java null and back. Any other value is written by its own toJson and read by its own fromJson,
 * each called with the Gson instance and the helper that the constructor kept.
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

public class OptimizedDonationsDetailResponse$DonationsDetailTypeAdapter extends TypeAdapter implements f {

  private Gson gson;
  private b_2  optimizedJsonReader;
  private d_2  optimizedJsonWriter;

  public OptimizedDonationsDetailResponse$DonationsDetailTypeAdapter(Gson aGson, b_2 aOptimizedJsonReader, d_2 aOptimizedJsonWriter) {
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
      // Any value that is not a DonationsDetailResponse.DonationsDetail makes this cast throw
      // ClassCastException, because the raw write signature takes any Object.
      DonationsDetailResponse.DonationsDetail subject = (DonationsDetailResponse.DonationsDetail)aObject;
      subject.toJson(gson, aJsonWriter, optimizedJsonWriter);
    }
  }

  @Override
  public Object read(JsonReader aReader) throws IOException {
    // nextNull consumes the null token so that the next read starts after it. Peeking alone would
    // leave the reader positioned on the null.
    if (aReader.peek() == JsonToken.NULL) {
      aReader.nextNull();

      return null;
    }

    // The nested class is built with its no-argument constructor, and fromJson then fills it in
    // from the stream.
    DonationsDetailResponse.DonationsDetail subject = new DonationsDetailResponse.DonationsDetail();

    subject.fromJson(gson, aReader, optimizedJsonReader);

    return subject;
  }
}
