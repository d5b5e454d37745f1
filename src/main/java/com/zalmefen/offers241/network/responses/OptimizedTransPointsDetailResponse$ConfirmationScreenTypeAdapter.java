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
 * This TypeAdapter optimizes Gson's ConfirmationScreen serialization/deserialization by using ProGuard's optimized methods.
 */
public class OptimizedTransPointsDetailResponse$ConfirmationScreenTypeAdapter extends TypeAdapter implements f {

  /**
   * Kept for the adapter's lifetime and passed unchanged into toJson$139 and fromJson$139.
   */
  private Gson gson;
  private b_2 optimizedJsonReader;
  private d_2 optimizedJsonWriter;

  /**
   * Constructor for OptimizedTransPointsDetailResponse$ConfirmationScreenTypeAdapter.
   *
   * @param gson               The Gson instance.
   * @param optimizedJsonReader The optimized JSON reader for efficient deserialization.
   * @param optimizedJsonWriter The optimized JSON writer for efficient serialization.
   */
  public OptimizedTransPointsDetailResponse$ConfirmationScreenTypeAdapter(Gson gson,
      b_2 optimizedJsonReader, d_2 optimizedJsonWriter) {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;
  }

  @Override
  public void write(JsonWriter out, Object value) throws IOException {
    // Null is dealt with here so the cast to TransPointsDetailResponse.ConfirmationScreen only
    // ever sees a non-null value. A value of a different type throws ClassCastException.
    if (value == null) {
      out.nullValue();
      return;
    }
    // Using optimized writer method to serialize the object.
    ((TransPointsDetailResponse.ConfirmationScreen) value).toJson(gson, out, optimizedJsonWriter);
  }

  @Override
  public Object read(JsonReader in) throws IOException {
    // On JsonToken.NULL the method returns null, and no ConfirmationScreen is built.
    if (in.peek() == JsonToken.NULL) {
      in.skipValue();
      return null;
    }
    // Using optimized reader method to deserialize the object.
    TransPointsDetailResponse.ConfirmationScreen instance = new TransPointsDetailResponse.ConfirmationScreen();
    // Each read fills a new ConfirmationScreen, so no state carries over between calls.
    instance.fromJson(gson, in, optimizedJsonReader);
    return instance;
  }
}
