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
 * This TypeAdapter optimizes Gson's RedemptionResponse serialization/deserialization by using ProGuard's optimized methods.
 */
public class OptimizedRedemptionResponseTypeAdapter extends TypeAdapter implements f {

  /**
   * Held for the adapter's lifetime and handed unchanged to every toJson$91 and fromJson$91 call.
   */
  private Gson gson;
  private b_2 optimizedJsonReader;
  private d_2 optimizedJsonWriter;

  /**
   * Constructor for OptimizedRedemptionResponseTypeAdapter.
   *
   * @param gson               The Gson instance.
   * @param optimizedJsonReader The optimized JSON reader for efficient deserialization.
   * @param optimizedJsonWriter The optimized JSON writer for efficient serialization.
   */
  public OptimizedRedemptionResponseTypeAdapter(Gson gson, b_2 optimizedJsonReader,
      d_2 optimizedJsonWriter) {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;
  }

  @Override
  public void write(JsonWriter out, Object value) throws IOException {
    // A null value returns before the cast, so toJson$91 is only reached with a non-null object. A
    // value of any other type fails the cast with ClassCastException.
    if (value == null) {
      out.nullValue();
      return;
    }
    // Using optimized writer method to serialize the object.
    ((RedemptionResponse) value).toJson(gson, out, optimizedJsonWriter);
  }

  @Override
  public Object read(JsonReader in) throws IOException {
    // On JsonToken.NULL this returns null without constructing a RedemptionResponse, so
    // fromJson$91 never runs for that token.
    if (in.peek() == JsonToken.NULL) {
      in.skipValue();
      return null;
    }
    // Using optimized reader method to deserialize the object.
    RedemptionResponse instance = new RedemptionResponse();
    // Each call fills a freshly constructed instance, so results are never shared between reads.
    instance.fromJson(gson, in, optimizedJsonReader);
    return instance;
  }
}
