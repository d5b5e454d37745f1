/*
 * Models a password change response that carries a data member over BaseResponse, where the nested
 * Data type has no properties. The outer class reads the data id through Gson's adapter for Data
 * and forwards other ids to fromJsonBaseField; writing emits data and then the base members. Data
 * discards whatever its JSON object contains and writes back an empty object, so only whether data
 * was an object or null survives a round trip.
 */
package com.zalmefen.adr.network.responses

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.zalmefen.adr.common.network.base.BaseResponse

import java.io.IOException

import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

class ChangePasswordApiResponse : BaseResponse() {
    var data: Data? = null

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
        // True when data is not JSON null; a null sets data to null rather than keeping an earlier
        // value.
        val assignNull = jsonReader.peek() !== JsonToken.NULL
        when (fieldId) {
            430 -> if (assignNull) data =
                gson.getAdapter(Data::class.java).read(jsonReader) else {
                data = null
                jsonReader.nextNull()
            }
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
        // Identity check against this object always holds, so a null field is written too
        if ((this as Any) !== this.data) {
            fieldNameMap.a(jsonWriter, 430)
            a_2.a(gson, Data::class.java, this.data).write(jsonWriter, this.data)
        }
        toJsonBaseBody(gson, jsonWriter, fieldNameMap)
    }

    /**
     * Has no properties, so any content of the data object is dropped on reading.
     */
    class Data {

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
            // With nothing to fill, every member value is skipped whole, nested objects and arrays
            // included, which keeps the reader aligned for the loop in fromJson.
            jsonReader.skipValue()
        }

        @Throws(IOException::class)
        fun toJson(gson: Gson, jsonWriter: JsonWriter, fieldNameMap: d_2) {
            jsonWriter.beginObject()
            toJsonBody(gson, jsonWriter, fieldNameMap)
            jsonWriter.endObject()
        }

        /**
         * Writes nothing, so toJson yields {} for every Data.
         */
        protected fun toJsonBody(gson: Gson, jsonWriter: JsonWriter, fieldNameMap: d_2) {
        }
    }
}
