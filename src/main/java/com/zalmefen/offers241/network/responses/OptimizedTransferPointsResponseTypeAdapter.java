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
 * Custom TypeAdapter for TransferPointsResponse.
 * <p>
 * Overview:
 * This adapter optimizes the serialization and deserialization of the {@link TransferPointsResponse}.
 * </p>
 */
public class OptimizedTransferPointsResponseTypeAdapter extends TypeAdapter implements f {

  /**
   * Assigned only in the constructor, so every toJson$130 and fromJson$130 call uses these same
   * objects.
   */
  private Gson gson;
  private b_2 optimizedJsonReader;
  private d_2 optimizedJsonWriter;

  /**
   * Constructor for OptimizedTransferPointsResponseTypeAdapter.
   *
   * @param gson               {@link Gson}
   * @param jsonReader         the optimized JSON reader
   * @param optimizedJsonWriter the optimized JSON writer
   */
  public OptimizedTransferPointsResponseTypeAdapter(Gson gson, b_2 jsonReader,
      d_2 optimizedJsonWriter) {
    this.gson = gson;
    this.optimizedJsonReader = jsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;
  }

  @Override
  public void write(JsonWriter out, Object value) throws IOException {
    // Null returns early and never reaches the cast. A value that is not a TransferPointsResponse
    // throws ClassCastException.
    if (value == null) {
      out.nullValue();
      return;
    }

    ((TransferPointsResponse) value).toJson(gson, out, optimizedJsonWriter);
  }

  @Override
  public Object read(JsonReader in) throws IOException {
    // Returns null on JsonToken.NULL before any TransferPointsResponse exists.
    if (in.peek() == JsonToken.NULL) {
      in.skipValue();
      return null;
    }
    TransferPointsResponse instance = new TransferPointsResponse();
    // A new instance per read, and fields fromJson$130 does not set keep their constructor values.
    instance.fromJson(gson, in, optimizedJsonReader);
    return instance;
  }
}
