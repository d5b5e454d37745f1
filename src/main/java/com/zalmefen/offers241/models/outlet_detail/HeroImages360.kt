/*
 * Serializable model with no properties that still takes part in the streamed JSON round trip:
 * fromJson consumes an incoming object and discards all of its members, and toJson emits an empty
 * object.
 */
package com.zalmefen.offers241.models.outlet_detail

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

import java.io.IOException
import java.io.Serializable

class HeroImages360: Serializable {

    @Throws(IOException::class)
    fun fromJson(gson: Gson, reader: JsonReader, jsonIntReader: b_2) {
        reader.beginObject();
        while (reader.hasNext()) {
            // fromJsonField consumes the value that follows each key, so each pass moves the
            // reader on until hasNext reports the end of the object.
            fromJsonField(gson, reader, jsonIntReader.a(reader))
        }
        reader.endObject()
    }

    // No known fields: every value is skipped
    @Throws(IOException::class)
    protected fun fromJsonField(gson: Gson, reader: JsonReader, fieldKey: Int) {
        reader.skipValue()
    }

    @Throws(IOException::class)
    fun toJson(gson: Gson, writer: JsonWriter, jsonIntWriter: d_2) {
        writer.beginObject();
        toJsonBody(gson, writer, jsonIntWriter)
        writer.endObject()
    }

    protected fun toJsonBody(gson: Gson, writer: JsonWriter, jsonIntWriter: d_2) {
    }
}
