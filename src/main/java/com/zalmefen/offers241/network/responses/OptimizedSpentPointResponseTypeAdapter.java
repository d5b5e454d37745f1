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

/**
 * Custom TypeAdapter for SpentPointResponse.
 * <p>
 * Overview:
 * This adapter optimizes the serialization and deserialization of the {@link SpentPointResponse}.
 * </p>
 */
public class OptimizedSpentPointResponseTypeAdapter extends TypeAdapter implements f {

  /**
   * Fixed at construction and passed as-is to toJson$123 and fromJson$123.
   */
  private Gson gson;
  private b_2 optimizedJsonReader;
  private d_2 optimizedJsonWriter;

  /**
   * Constructor for OptimizedSpentPointResponseTypeAdapter.
   *
   * @param gson               {@link Gson}
   * @param jsonReader         the optimized JSON reader
   * @param optimizedJsonWriter the optimized JSON writer
   */
  public OptimizedSpentPointResponseTypeAdapter(Gson gson, b_2 jsonReader,
      d_2 optimizedJsonWriter) {
    this.gson = gson;
    this.optimizedJsonReader = jsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;
  }

  @Override
  public void write(JsonWriter out, Object value) throws IOException {
    // The value is typed Object, so the SpentPointResponse cast is where a wrong type fails with
    // ClassCastException. Null is handled first and is never cast.
    if (value == null) {
      out.nullValue();
      return;
    }

    ((SpentPointResponse) value).toJson(gson, out, optimizedJsonWriter);
  }

  @Override
  public Object read(JsonReader in) throws IOException {
    // Returns null on JsonToken.NULL before any SpentPointResponse is constructed.
    if (in.peek() == JsonToken.NULL) {
      in.skipValue();
      return null;
    }
    SpentPointResponse instance = new SpentPointResponse();
    // A new instance is made per call, and anything fromJson$123 leaves unset keeps its
    // constructor default.
    instance.fromJson(gson, in, optimizedJsonReader);
    return instance;
  }
}
