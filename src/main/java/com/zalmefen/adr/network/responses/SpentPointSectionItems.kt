/*
 * Holds one spent-points entry and converts it to and from JSON with Gson's streaming reader and
 * writer. fromJson walks the object, turns each name into an int id via fieldNameMap and reads the
 * matching property, skipping unknown ids. toJson writes the properties back in declaration order
 * under the same ids. Text properties accept boolean and number tokens by storing them as strings.
 * Serializable lets instances go wherever Java serialization is used.
 */
package com.zalmefen.adr.network.responses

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

class SpentPointSectionItems : Serializable {
    var merchant: String? = null

    var logoUrl:String?=null

    var outlet: String? = null

    var date: String? = null

    var points: String? = null

    /**
     * Stays 0 when merchantId is missing or null.
     */
    var merchantId: Int = 0

    var transactionId: String? = null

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
        // True when the next token is not JSON null; string properties then read a value, and
        // otherwise they are set to null.
        val assignNull = jsonReader.peek() !== JsonToken.NULL
        // Ids not listed below are skipped with skipValue, so extra names in the entry are
        // ignored.
        when (fieldId) {
            // A boolean token becomes "true" or "false". Other tokens go through nextString, which
            // in Gson also returns a number token as its text, so 25 becomes "25".
            17 -> if (assignNull) merchant = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                merchant = null
                jsonReader.nextNull()
            }
            3 -> if (assignNull) logoUrl = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                logoUrl = null
                jsonReader.nextNull()
            }
            10 -> if (assignNull) outlet = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                outlet = null
                jsonReader.nextNull()
            }
            428 -> if (assignNull) date = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                date = null
                jsonReader.nextNull()
            }
            // points is kept as text: {"points": 120} stores "120", and {"points": null} stores
            // null.
            194 -> if (assignNull) points = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                points = null
                jsonReader.nextNull()
            }
            // merchantId is read as a boxed Int and unboxed; a JSON null is consumed and the
            // current value, 0 by default, is kept.
            91 -> if (assignNull) merchantId = (gson.getAdapter(Int::class.javaObjectType).read(jsonReader) as Int) else {
                jsonReader.nextNull()
            }
            267 -> if (assignNull) transactionId = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                transactionId = null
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
        if ((this as Any) !== this.merchant) {
            fieldNameMap.a(jsonWriter, 17)
            jsonWriter.value(this.merchant)
        }
        if ((this as Any) !== this.logoUrl) {
            fieldNameMap.a(jsonWriter, 3)
            jsonWriter.value(this.logoUrl)
        }
        if ((this as Any) !== this.outlet) {
            fieldNameMap.a(jsonWriter, 10)
            jsonWriter.value(this.outlet)
        }
        if ((this as Any) !== this.date) {
            fieldNameMap.a(jsonWriter, 428)
            jsonWriter.value(this.date)
        }
        if ((this as Any) !== this.points) {
            fieldNameMap.a(jsonWriter, 194)
            jsonWriter.value(this.points)
        }
        // merchantId is an Int and is written every time, so the output always carries it, as 0
        // when it was never set.
        fieldNameMap.a(jsonWriter, 91)
        jsonWriter.value(this.merchantId)
        if ((this as Any) !== this.transactionId) {
            // transactionId is written last, under the same id 267 that its reader branch matches.
            fieldNameMap.a(jsonWriter, 267)
            jsonWriter.value(this.transactionId)
        }
    }
}
