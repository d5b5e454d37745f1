/*
 * Handles an OTP-send response that adds no fields of its own. Every name read goes to
 * fromJsonBaseField, and writing emits only what toJsonBaseBody produces, wrapped in one JSON
 * object. Reading still follows the same pattern as the other responses: beginObject, a per-name
 * lookup through fieldNameMap, then endObject.
 */
package com.zalmefen.adr.network.responses

import com.zalmefen.adr.common.network.base.BaseResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

class SendOtpResponse : BaseResponse() {
    @Throws(IOException::class)
    fun fromJson(gson: Gson, jsonReader: JsonReader, fieldNameMap: b_2) {
        jsonReader.beginObject()
        while (jsonReader.hasNext()) {
            fromJsonField(gson, jsonReader, fieldNameMap.a(jsonReader))
        }
        jsonReader.endObject()
    }

    @Throws(IOException::class)
    protected fun fromJsonField(gson: Gson, jsonReader: JsonReader, fieldId: Int) {
        val assignNull = jsonReader.peek() !== JsonToken.NULL
        // With no ids of its own, every id reaches the else branch.
        when (fieldId) {
            else -> fromJsonBaseField(gson, jsonReader, fieldId)
        }
    }

    @Throws(IOException::class)
    fun toJson(gson: Gson, jsonWriter: JsonWriter, fieldNameMap: d_2) {
        jsonWriter.beginObject()
        toJsonBody(gson, jsonWriter, fieldNameMap)
        jsonWriter.endObject()
    }

    @Throws(IOException::class)
    protected fun toJsonBody(gson: Gson, jsonWriter: JsonWriter, fieldNameMap: d_2) {
        // The object braces come from toJson; this method adds only the base fields.
        toJsonBaseBody(gson, jsonWriter, fieldNameMap)
    }
}
