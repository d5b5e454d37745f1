/*
 * Handles a mobile-validation response with no fields of its own, so reading and writing both come
 * down to the base class handlers, wrapped in the object's braces.
 */
package com.zalmefen.adr.network.responses

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.zalmefen.adr.common.network.base.BaseResponse
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

class ValidateMobileResponse : BaseResponse() {
    fun fromJson(gson: Gson, reader: JsonReader, jsonList: b_2) {
        reader.beginObject()
        while (reader.hasNext()) {
            fromJsonField(gson, reader, jsonList.a(reader))
        }
        reader.endObject()
    }

    fun fromJsonField(gson: Gson, reader: JsonReader, fieldId: Int) {
        // Every id, known or not, goes to fromJsonBaseField.
        super.fromJsonBaseField(gson,
            reader, fieldId)
    }

    fun toJson(gson: Gson, writer: JsonWriter, jsonList: d_2) {
        writer.beginObject()
        toJsonBody(gson, writer, jsonList)
        writer.endObject()
    }

    fun toJsonBody(gson: Gson, writer: JsonWriter, json_data: d_2) {
        super.toJsonBaseBody(gson, writer, json_data)
    }

    /**
     * Data has no fromJson or toJson methods of its own.
     */
    data class Data(
        val validated: Boolean,
        val message: String
    )
}
