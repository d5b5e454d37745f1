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
 * Custom TypeAdapter for TransferScreenData.
 * <p>
 * Overview:
 * This adapter optimizes the serialization and deserialization of the {@link TransferScreenData}.
 * </p>
 */
public class OptimizedTransferScreenDataTypeAdapter extends TypeAdapter implements f {

  /**
   * Set once here and reused unchanged by every toJson$116 and fromJson$116 call.
   */
  private Gson gson;
  private b_2 optimizedJsonReader;
  private d_2 optimizedJsonWriter;

  /**
   * Constructor for OptimizedTransferScreenDataTypeAdapter.
   *
   * @param gson               {@link Gson}
   * @param jsonReader         the optimized JSON reader
   * @param optimizedJsonWriter the optimized JSON writer
   */
  public OptimizedTransferScreenDataTypeAdapter(Gson gson, b_2 jsonReader,
      d_2 optimizedJsonWriter) {
    this.gson = gson;
    this.optimizedJsonReader = jsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;
  }

  @Override
  public void write(JsonWriter out, Object value) throws IOException {
    // Null is handled before the cast so toJson$116 never gets it. A non-TransferScreenData value
    // throws ClassCastException.
    if (value == null) {
      out.nullValue();
      return;
    }

    ((TransferScreenData) value).toJson(gson, out, optimizedJsonWriter);
  }

  @Override
  public Object read(JsonReader in) throws IOException {
    // A JsonToken.NULL token gives null, with no TransferScreenData constructed.
    if (in.peek() == JsonToken.NULL) {
      in.skipValue();
      return null;
    }
    TransferScreenData instance = new TransferScreenData();
    // Each read fills a fresh instance, and fields left unset by fromJson$116 keep their
    // constructor defaults.
    instance.fromJson(gson, in, optimizedJsonReader);
    return instance;
  }
}
