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
 * Custom TypeAdapter for TransPointsDetailResponse.
 * <p>
 * Overview:
 * This adapter optimizes the serialization and deserialization of the {@link TransPointsDetailResponse}.
 * </p>
 */
public class OptimizedTransPointsDetailResponseTypeAdapter extends TypeAdapter implements f {

  /**
   * Set only in the constructor and reused unchanged for every toJson$93 and fromJson$93 call.
   */
  private Gson gson;
  private b_2 optimizedJsonReader;
  private d_2 optimizedJsonWriter;

  /**
   * Constructor for OptimizedTransPointsDetailResponseTypeAdapter.
   *
   * @param gson               {@link Gson}
   * @param jsonReader         the optimized JSON reader
   * @param optimizedJsonWriter the optimized JSON writer
   */
  public OptimizedTransPointsDetailResponseTypeAdapter(Gson gson, b_2 jsonReader,
      d_2 optimizedJsonWriter) {
    this.gson = gson;
    this.optimizedJsonReader = jsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;
  }

  @Override
  public void write(JsonWriter out, Object value) throws IOException {
    // A null value stops here and is never cast. A non-TransPointsDetailResponse value throws
    // ClassCastException on the next line.
    if (value == null) {
      out.nullValue();
      return;
    }

    ((TransPointsDetailResponse) value).toJson(gson, out, optimizedJsonWriter);
  }

  @Override
  public Object read(JsonReader in) throws IOException {
    // JsonToken.NULL produces null, and no TransPointsDetailResponse is created.
    if (in.peek() == JsonToken.NULL) {
      in.skipValue();
      return null;
    }
    TransPointsDetailResponse instance = new TransPointsDetailResponse();
    // Every read builds a new instance, and anything fromJson$93 skips keeps its constructor
    // default.
    instance.fromJson(gson, in, optimizedJsonReader);
    return instance;
  }
}
