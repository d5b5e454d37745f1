/*
 * Reads and writes a savings-history response with Gson streaming. The outer object holds an
 * optional SavingData and hands all other names to BaseResponse. SavingData carries a flag, a list
 * of monthly entries, a yearly total and a year. Reading turns each name into an int id through
 * fieldNameMap and handles it by id, so names may arrive in any order, while writing emits a fixed
 * order. Primitive fields keep their defaults when they meet a JSON null, while the list and data
 * can be set to null.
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

class SavingHistoryApiResponse : BaseResponse() {

    var data: SavingData? = null

    class SavingData {
        var isAverageProductValueExceeded: Boolean = false

        var monthlySavings: ArrayList<MonthlySavings>? = null

        /**
         * 0.0 stays when yearlySavings is absent or null.
         */
        var yearlySavings = 0.0

        /**
         * -1 remains when the payload has no currentYear or sends null for it.
         */
        var currentYear:Int = -1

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
            // Ids other than 30, 45, 403 and 95 are skipped with skipValue.
            when (fieldId) {
                // Primitives are read through their boxed adapters and cast back. A JSON null is
                // consumed instead, and the flag keeps its current value, false by default.
                30 -> if (assignNull) isAverageProductValueExceeded = (gson.getAdapter(Boolean::class.javaObjectType).read(jsonReader) as Boolean) else {
                    jsonReader.nextNull()
                }
                // The anonymous TypeToken subclass keeps the element type MonthlySavings at run
                // time, so Gson builds each element as MonthlySavings and not as a generic map.
                45 -> if (assignNull) monthlySavings = gson.getAdapter(object : TypeToken<ArrayList<MonthlySavings>>() {}).read(jsonReader) else {
                    monthlySavings = null
                    jsonReader.nextNull()
                }
                403 -> if (assignNull) yearlySavings = (gson.getAdapter(Double::class.javaObjectType).read(jsonReader) as Double) else {
                    jsonReader.nextNull()
                }
                // {"currentYear": null} consumes the null and leaves currentYear at -1, while a
                // value such as 7 replaces it.
                95 -> if (assignNull) currentYear = (gson.getAdapter(Int::class.javaObjectType).read(jsonReader) as Int) else {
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
            // The flag, the yearly total and the year are non-nullable and are written every time.
            // The output therefore always carries these three names even when the input lacked
            // them; for example, currentYear is written as -1.
            fieldNameMap.a(jsonWriter, 30)
            jsonWriter.value(this.isAverageProductValueExceeded)
            if ((this as Any) !== this.monthlySavings) {
                fieldNameMap.a(jsonWriter, 45)
                // Uses the same TypeToken as the reader, so the list is written with the
                // MonthlySavings element adapter.
                a_2.a(gson, object : TypeToken<ArrayList<MonthlySavings>>() {}, this.monthlySavings).write(jsonWriter, this.monthlySavings)
            }
            fieldNameMap.a(jsonWriter, 403)
            jsonWriter.value(this.yearlySavings)
            fieldNameMap.a(jsonWriter, 95)
            jsonWriter.value(this.currentYear)
        }
    }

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
        // Only id 430 is handled here; all other ids go to fromJsonBaseField.
        when (fieldId) {
            430 -> if (assignNull) data = gson.getAdapter(SavingData::class.java).read(jsonReader) else {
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
        if ((this as Any) !== this.data) {
            fieldNameMap.a(jsonWriter, 430)
            a_2.a(gson, SavingData::class.java, this.data).write(jsonWriter, this.data)
        }
        // Base fields are written after data.
        toJsonBaseBody(gson, jsonWriter, fieldNameMap)
    }
}
