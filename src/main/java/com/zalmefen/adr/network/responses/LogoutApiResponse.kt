/*
 * Reads and writes the logout response, whose "data" may be any JSON value, using Gson's streaming
 * API by hand. readJson loops over the outer object and maps each key to an integer through
 * jsonIntReader. Integer 430 fills data, and every other key is handled by the base response.
 * writeJson wraps writeJsonBody, which emits data before the base fields.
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

class LogoutApiResponse : BaseResponse() {

    /**
     * Holds whatever Gson's Object adapter builds, which is a map for an object, a list for an
     * array, or a string, number or boolean. It is null when the payload sends "data": null.
     */
    var data: Any? = null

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
            // A JSON null clears any earlier value, then the null token is consumed.
            430 -> if (isNextNonNull) data = gson.getAdapter(Any::class.java).read(reader) else {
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

    protected fun writeJsonBody(gson: Gson, writer: JsonWriter, jsonIntWriter: d_2) {
        if (this as Object != data) {
            jsonIntWriter.a(writer, 430)
            a_2.a(gson, Any::class.java, data).write(writer, data)
        }
        toJsonBaseBody(gson, writer, jsonIntWriter)
    }

    class LogoutData
}
