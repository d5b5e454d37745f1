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
 * This TypeAdapter optimizes Gson's TransferPointsDetail serialization/deserialization by using ProGuard's optimized methods.
 */
public class OptimizedTransPointsDetailResponse$TransferPointsDetailTypeAdapter extends TypeAdapter implements f {

  /**
   * Assigned once and shared by every toJson$58 and fromJson$58 call this adapter makes.
   */
  private Gson gson;
  private b_2 optimizedJsonReader;
  private d_2 optimizedJsonWriter;

  /**
   * Constructor for OptimizedTransPointsDetailResponse$TransferPointsDetailTypeAdapter.
   *
   * @param gson               The Gson instance.
   * @param optimizedJsonReader The optimized JSON reader for efficient deserialization.
   * @param optimizedJsonWriter The optimized JSON writer for efficient serialization.
   */
  public OptimizedTransPointsDetailResponse$TransferPointsDetailTypeAdapter(Gson gson,
      b_2 optimizedJsonReader, d_2 optimizedJsonWriter) {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;
  }

  @Override
  public void write(JsonWriter out, Object value) throws IOException {
    // Null exits before the cast, so toJson$58 always receives a non-null TransferPointsDetail.
    // Any other type throws ClassCastException at the cast.
    if (value == null) {
      out.nullValue();
      return;
    }
    // Using optimized writer method to serialize the object.
    ((TransPointsDetailResponse.TransferPointsDetail) value).toJson(gson, out, optimizedJsonWriter);
  }

  @Override
  public Object read(JsonReader in) throws IOException {
    // When the token is JsonToken.NULL, no TransferPointsDetail is constructed and null is
    // returned.
    if (in.peek() == JsonToken.NULL) {
      in.skipValue();
      return null;
    }
    // Using optimized reader method to deserialize the object.
    TransPointsDetailResponse.TransferPointsDetail instance = new TransPointsDetailResponse.TransferPointsDetail();
    // A fresh instance per read, so fields left unset by fromJson$58 hold their constructor
    // defaults.
    instance.fromJson(gson, in, optimizedJsonReader);
    return instance;
  }
}
