/*
 * Reads and writes a response whose "data" part carries no fields of its own, using Gson's
 * streaming API by hand. readJson loops over the outer object and maps each key to an integer
 * through jsonIntReader. Integer 430 goes to data, and every other key goes to the base response.
 * Data.fromJson consumes its object but keeps nothing.
 */
package com.zalmefen.adr.network.responses

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.zalmefen.adr.common.network.base.BaseResponse
import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

class LogHermesResponse : BaseResponse() {

    /**
     * Stays null until a "data" value is read, and is set back to null when the payload sends
     * "data": null.
     */
    var data: Data? = null

    fun readJson(gson: Gson, reader: JsonReader, jsonIntReader: b_2) {
        reader.beginObject()
        while (reader.hasNext()) {
            val ordinal = jsonIntReader.a(reader)
            readJsonField(gson, reader, ordinal)
        }
        reader.endObject()
    }

    // 430 is the index of "data"; every other index is handled by the base response.
    protected fun readJsonField(gson: Gson, reader: JsonReader, ordinal: Int) {
        val isNextNonNull = reader.peek() != JsonToken.NULL
        when (ordinal) {
            // An explicit JSON null clears any earlier value instead of leaving it, then consumes
            // the null token.
            430 -> if (isNextNonNull) data = gson.getAdapter(com.zalmefen.adr.network.responses.LogHermesResponse.Data::class.java).read(reader) else {
                data = null
                reader.nextNull()
            }
            else -> fromJsonBaseField(gson, reader, ordinal)
        }
    }

    fun writeJson(gson: Gson, writer: JsonWriter, jsonIntWriter: d_2) {
        writer.beginObject()
        writeJsonBody(gson, writer, jsonIntWriter)
        writer.endObject()
    }

    /**
     * Writes "data" ahead of the base fields; writeJson wraps the result in braces.
     */
    protected fun writeJsonBody(gson: Gson, writer: JsonWriter, jsonIntWriter: d_2) {
        if (this as Any !== data) {
            jsonIntWriter.a(writer, 430)
            a_2.a(gson, com.zalmefen.adr.network.responses.LogHermesResponse.Data::class.java, data).write(writer, data)
        }
        toJsonBaseBody(gson, writer, jsonIntWriter)
    }

    /**
     * Has no properties, so reading any object into it keeps nothing, and toJson always produces
     * an empty object, {}.
     */
    class Data {

        fun fromJson(gson: Gson, reader: JsonReader, jsonIntReader: b_2) {
            reader.beginObject()
            while (reader.hasNext()) {
                val ordinal = jsonIntReader.a(reader)
                fromJsonField(gson, reader, ordinal)
            }
            reader.endObject()
        }

        // This type has no fields, so every value is skipped.
        protected fun fromJsonField(gson: Gson, reader: JsonReader, ordinal: Int) {
            reader.skipValue()
        }

        fun toJson(gson: Gson, writer: JsonWriter, jsonIntWriter: d_2) {
            writer.beginObject()
            toJsonBody(gson, writer, jsonIntWriter)
            writer.endObject()
        }

        protected fun toJsonBody(gson: Gson, writer: JsonWriter, jsonIntWriter: d_2) {
        }
    }
}
