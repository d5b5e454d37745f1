/*
 * Holds one string key and value and converts itself to and from a JSON object with streaming Gson
 * calls instead of reflection. fromJson consumes the whole object and passes each member to
 * fromJsonField under the integer that fieldNameMap.a returns, while toJson wraps toJsonBody in
 * object braces. The reader must be positioned at an object start, or beginObject throws.
 */
package com.zalmefen.offers241.models

import java.io.Serializable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

data class Param(
    var key: String = "",
    var value: String = ""
) : Serializable {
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
        // Despite its name, assignNull is true when the next token is not JSON null, so a null
        // member leaves key or value at its current value, for example "" on a fresh instance.
        val assignNull = jsonReader.peek() !== JsonToken.NULL
        when (fieldId) {
            // A JSON true or false is stored as its text, so true becomes "true", and nextString
            // also accepts numbers, so 7 becomes "7".
            295 -> if (assignNull) key = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                jsonReader.nextNull()
            }
            459 -> if (assignNull) value = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                jsonReader.nextNull()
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
        if ((this as Any) !== this.key) {
            fieldNameMap.a(jsonWriter, 295)
            jsonWriter.value(this.key)
        }
        if ((this as Any) !== this.value) {
            fieldNameMap.a(jsonWriter, 459)
            jsonWriter.value(this.value)
        }
    }
}
