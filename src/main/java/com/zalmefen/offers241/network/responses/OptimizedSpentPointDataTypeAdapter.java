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
 * Custom TypeAdapter for SpentPointData.
 * <p>
 * Overview:
 * This adapter optimizes the serialization and deserialization of the {@link SpentPointData}.
 * </p>
 */
public class OptimizedSpentPointDataTypeAdapter extends TypeAdapter implements f {

  /**
   * These are assigned only in the constructor, and the same three objects serve every read and
   * write.
   */
  private Gson gson;
  private b_2 optimizedJsonReader;
  private d_2 optimizedJsonWriter;

  /**
   * Constructor for OptimizedSpentPointDataTypeAdapter.
   *
   * @param gson               {@link Gson}
   * @param jsonReader         the optimized JSON reader
   * @param optimizedJsonWriter the optimized JSON writer
   */
  public OptimizedSpentPointDataTypeAdapter(Gson gson, b_2 jsonReader,
      d_2 optimizedJsonWriter) {
    this.gson = gson;
    this.optimizedJsonReader = jsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;
  }

  @Override
  public void write(JsonWriter out, Object value) throws IOException {
    // This is checked before the cast so a null value never reaches toJson$128. A value that is
    // not a SpentPointData throws ClassCastException at the cast.
    if (value == null) {
      out.nullValue();
      return;
    }

    ((SpentPointData) value).toJson(gson, out, optimizedJsonWriter);
  }

  @Override
  public Object read(JsonReader in) throws IOException {
    // A JsonToken.NULL token yields null, and no SpentPointData is created.
    if (in.peek() == JsonToken.NULL) {
      in.skipValue();
      return null;
    }
    SpentPointData instance = new SpentPointData();
    // The instance starts from its no-argument constructor, so fields fromJson$128 does not set
    // keep those defaults.
    instance.fromJson(gson, in, optimizedJsonReader);
    return instance;
  }
}
