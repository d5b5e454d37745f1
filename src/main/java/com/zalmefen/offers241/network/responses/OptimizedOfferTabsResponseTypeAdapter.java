/*
 * Gson adapter for OfferTabsResponse. A null value is written and read as JSON null. Any other
 * value goes to the object's own toJson or fromJson, together with the Gson instance and the
 * matching helper stored by the constructor.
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

public class OptimizedOfferTabsResponseTypeAdapter extends TypeAdapter implements f {

  private Gson gson;
  private b_2  optimizedJsonReader;
  private d_2  optimizedJsonWriter;

  public OptimizedOfferTabsResponseTypeAdapter(Gson aGson, b_2 aOptimizedJsonReader, d_2 aOptimizedJsonWriter) {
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
      // An object of another class throws ClassCastException at this cast, because the raw write
      // signature takes any Object.
      OfferTabsResponse subject = (OfferTabsResponse)aObject;
      subject.toJson(gson, aJsonWriter, optimizedJsonWriter);
    }
  }

  @Override
  public Object read(JsonReader aReader) throws IOException {
    // nextNull consumes the null token. Without it, the reader would stay on the null and the next
    // read would start in the wrong place.
    if (aReader.peek() == JsonToken.NULL) {
      aReader.nextNull();

      return null;
    }

    // A new instance is built with the no-argument constructor, and fromJson then fills its fields
    // from the stream.
    OfferTabsResponse subject = new OfferTabsResponse();

    subject.fromJson(gson, aReader, optimizedJsonReader);

    return subject;
  }
}
