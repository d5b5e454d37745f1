/*
 * Carries two nullable strings and reads or writes them as a JSON object through the same field-id
 * scheme as the other models, using ids 47 and 55 on both sides. Unlike BalanceDetail and
 * DropDownItem, it does not implement Serializable.
 */
package com.zalmefen.adr.home.models

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

data class ExternalToken (
    var external_token : String? = null,
    var internalDeeplink : String? = null
) {
    /**
     * Loops until hasNext is false. Any id other than 47 or 55 has its value skipped, so extra
     * keys in the payload are ignored.
     */
    @Throws(IOException::class)
    fun fromJson(gson: Gson, jsonReader: JsonReader, fieldReader: b_2) {
        jsonReader.beginObject()
        while (jsonReader.hasNext()) {
            fromJsonField(gson, jsonReader, fieldReader.a(jsonReader))
        }
        jsonReader.endObject()
    }

    // Field ids are the numeric keys shared with the field reader and writer
    @Throws(IOException::class)
    protected fun fromJsonField(gson: Gson, jsonReader: JsonReader, fieldId: Int) {
        val notNull = jsonReader.peek() != JsonToken.NULL
        when (fieldId) {
            47 -> {
                external_token = if (notNull) {
                    // A boolean token is stored as its text, for example false becomes "false",
                    // and a numeric token keeps its literal text.
                    if (jsonReader.peek() != JsonToken.BOOLEAN) {
                        jsonReader.nextString()
                    } else {
                        jsonReader.nextBoolean().toString()
                    }
                } else {
                    jsonReader.nextNull()
                    null
                }
            }
            55 -> {
                internalDeeplink = if (notNull) {
                    if (jsonReader.peek() != JsonToken.BOOLEAN) {
                        jsonReader.nextString()
                    } else {
                        jsonReader.nextBoolean().toString()
                    }
                } else {
                    jsonReader.nextNull()
                    null
                }
            }
            else -> jsonReader.skipValue()
        }
    }

    @Throws(IOException::class)
    fun toJson(gson: Gson, jsonWriter: JsonWriter, fieldWriter: d_2) {
        jsonWriter.beginObject()
        toJsonBody(gson, jsonWriter, fieldWriter)
        jsonWriter.endObject()
    }

    @Throws(IOException::class)
    protected fun toJsonBody(gson: Gson, jsonWriter: JsonWriter, fieldWriter: d_2) {
        // The comparison with this never fails for a String, so both fields are handed to
        // jsonWriter even when null.
        if ((this as Any) !== external_token) {
            fieldWriter.a(jsonWriter, 47)
            jsonWriter.value(external_token)
        }
        if ((this as Any) !== internalDeeplink) {
            fieldWriter.a(jsonWriter, 55)
            jsonWriter.value(internalDeeplink)
        }
    }
}
