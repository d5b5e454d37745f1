/*
 * Holds paging counts, total records and page limit, and reads or writes them as a JSON object
 * through the int ids fieldNameMap gives for member names. Reading accepts any member order and
 * skips unknown members, while writing always emits both counts.
 */
package com.zalmefen.adr.network.responses

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

import java.io.IOException

import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

class CardOutletPagination {
    var totalRecords: Int = 0

    var limit: Int = 0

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
        // True unless the next token is JSON null, in which case the null is consumed and the
        // count is left alone.
        val assignNull = jsonReader.peek() !== JsonToken.NULL
        when (fieldId) {
            // A null leaves the count at its prior value, 0 by default; a value that is not an
            // int, such as "10.5", becomes a JsonSyntaxException.
            318 -> try {
                if (assignNull) totalRecords =
                    jsonReader.nextInt() else jsonReader.nextNull()
            } catch (e: NumberFormatException) {
                throw JsonSyntaxException(e)
            }
            198 -> try {
                if (assignNull) limit =
                    jsonReader.nextInt() else jsonReader.nextNull()
            } catch (e: NumberFormatException) {
                throw JsonSyntaxException(e)
            }
            else -> jsonReader.skipValue()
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
        // Both counts are written unconditionally, so a pagination never read writes totalRecords
        // 0 and limit 0.
        fieldNameMap.a(jsonWriter, 318)
        jsonWriter.value(this.totalRecords as Number)
        fieldNameMap.a(jsonWriter, 198)
        jsonWriter.value(this.limit as Number)
    }
}
