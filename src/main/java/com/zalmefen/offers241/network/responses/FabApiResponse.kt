/*
 * Declares no fields of its own. Reading passes every field number to fromJsonBaseField, and
 * writing emits only the base fields, so this response carries just what BaseResponse reads and
 * writes. fromJson and toJson still supply the surrounding JSON object.
 */
package com.zalmefen.offers241.network.responses

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.zalmefen.adr.common.network.base.BaseResponse
import java.io.IOException
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

class FabApiResponse : BaseResponse() {

    @Throws(IOException::class)
    fun fromJson(gson: Gson, reader: JsonReader, gsonIntReader: b_2) {
        reader.beginObject()
        while (reader.hasNext()) {
            fromJsonField(gson, reader, gsonIntReader.a(reader))
        }
        reader.endObject()
    }

    @Throws(IOException::class)
    protected fun fromJsonField(gson: Gson, reader: JsonReader, fieldNumber: Int) {
        // The when has only an else branch, so every number goes to the base handler.
        when (fieldNumber) {
            else -> fromJsonBaseField(gson, reader, fieldNumber)
        }
    }

    @Throws(IOException::class)
    fun toJson(gson: Gson, writer: JsonWriter, gsonIntWriter: d_2) {
        writer.beginObject()
        toJsonBody(gson, writer, gsonIntWriter)
        writer.endObject()
    }

    @Throws(IOException::class)
    protected fun toJsonBody(gson: Gson, writer: JsonWriter, gsonIntWriter: d_2) {
        toJsonBaseBody(gson, writer, gsonIntWriter)
    }

}
