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
 * This TypeAdapter optimizes Gson's Data serialization/deserialization by using ProGuard's optimized methods.
 */
public class OptimizedTransferPointsResponse$DataTypeAdapter extends TypeAdapter implements f {

  /**
   * Fixed for the adapter's lifetime and passed straight through to toJson$73 and fromJson$73.
   */
  private Gson gson;
  private b_2 optimizedJsonReader;
  private d_2 optimizedJsonWriter;

  /**
   * Constructor for OptimizedTransferPointsResponse$DataTypeAdapter.
   *
   * @param gson               The Gson instance.
   * @param optimizedJsonReader The optimized JSON reader for efficient deserialization.
   * @param optimizedJsonWriter The optimized JSON writer for efficient serialization.
   */
  public OptimizedTransferPointsResponse$DataTypeAdapter(Gson gson,
      b_2 optimizedJsonReader, d_2 optimizedJsonWriter) {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;
  }

  @Override
  public void write(JsonWriter out, Object value) throws IOException {
    // Handling null first means the cast to TransferPointsResponse.Data only sees non-null values.
    // Any other type throws ClassCastException there.
    if (value == null) {
      out.nullValue();
      return;
    }
    // Using optimized writer method to serialize the object.
    ((TransferPointsResponse.Data) value).toJson(gson, out, optimizedJsonWriter);
  }

  @Override
  public Object read(JsonReader in) throws IOException {
    // On JsonToken.NULL, null is returned and no TransferPointsResponse.Data is constructed.
    if (in.peek() == JsonToken.NULL) {
      in.skipValue();
      return null;
    }
    // Using optimized reader method to deserialize the object.
    TransferPointsResponse.Data instance = new TransferPointsResponse.Data();
    // Each call populates a new Data instance, so nothing is shared between reads.
    instance.fromJson(gson, in, optimizedJsonReader);
    return instance;
  }
}
