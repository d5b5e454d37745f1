/*
 * Converts TransPointsDetailResponse.ScreenData to and from JSON for Gson. write emits a JSON null
 * for a null value; otherwise it passes the Gson instance, the stream and the stored writer helper
 * to the object's own toJson. read consumes a JSON null and returns null; otherwise it builds an
 * empty ScreenData and lets its fromJson fill it from the stream using the stored reader helper.
 * The constructor must supply all three collaborators before either method runs.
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

/**
 * TypeAdapter for TransPointsDetailResponse.ScreenData using the optimized JSON reader and writer.
 */
public class OptimizedTransPointsDetailResponse$ScreenDataTypeAdapter extends TypeAdapter implements f {

  private Gson gson;
  private b_2 optimizedJsonReader;
  private d_2 optimizedJsonWriter;

  /**
   * Constructor for OptimizedTransPointsDetailResponse$ScreenDataTypeAdapter.
   *
   * @param gson               The Gson instance.
   * @param optimizedJsonReader The optimized JSON reader.
   * @param optimizedJsonWriter The optimized JSON writer.
   */
  public OptimizedTransPointsDetailResponse$ScreenDataTypeAdapter(Gson gson,
      b_2 optimizedJsonReader, d_2 optimizedJsonWriter) {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;
  }

  @Override
  public void write(JsonWriter out, Object value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    ((TransPointsDetailResponse.ScreenData) value).toJson(gson, out, optimizedJsonWriter);
  }

  @Override
  public Object read(JsonReader in) throws IOException {
    // Peeking leaves the token in place, so a non-null object is still whole when fromJson starts
    // reading it.
    if (in.peek() == JsonToken.NULL) {
      in.skipValue();
      return null;
    }
    TransPointsDetailResponse.ScreenData instance = new TransPointsDetailResponse.ScreenData();
    instance.fromJson(gson, in, optimizedJsonReader);
    return instance;
  }
}
