/*
 * Holds one outlet record (hotel, mall, neighborhood, location text, numeric id and name) and
 * reads and writes it as a JSON object by hand with Gson's streaming API. fromJson opens the
 * object, takes an int id for each member name from fieldNameMap and lets fromJsonField fill the
 * matching property. toJson wraps toJsonBody, which writes every property in a fixed order, each
 * after the name emitted through fieldNameMap for its id. Reading does not depend on member order,
 * and a property absent from the input keeps its current value.
 */
package com.zalmefen.adr.network.responses

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

import java.io.IOException
import java.io.Serializable

import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

class CardOulets : Serializable {
    var hotel: String? = null

    var humanLoc: String? = null

    var mall: String? = null

    var neighborhood: String? = null

    var outletId: Int = 0

    var outletName: String? = null

    @Throws(IOException::class)
    fun fromJson(gson: Gson, jsonReader: JsonReader, fieldNameMap: b_2) {
        // beginObject and endObject need the reader to sit on an object, so an array or primitive
        // here throws IllegalStateException before any property changes.
        jsonReader.beginObject()
        while (jsonReader.hasNext()) {
            fromJsonField(gson, jsonReader, fieldNameMap.a(jsonReader))
        }
        jsonReader.endObject()
    }

    @Throws(IOException::class)
    protected fun fromJsonField(gson: Gson, jsonReader: JsonReader, fieldId: Int) {
        // True when the next token is not JSON null; either way each branch consumes exactly one
        // value, which keeps the reader aligned for the next member name.
        val assignNull = jsonReader.peek() !== JsonToken.NULL
        // Ids not listed below fall to skipValue, so unknown members are ignored whole, nested
        // content included.
        when (fieldId) {
            46 -> if (assignNull) {
                // A JSON boolean is stored as its text, so true becomes "true"; a number reaches
                // nextString and becomes its text, so 42 gives "42".
                if (jsonReader.peek() !== JsonToken.BOOLEAN) hotel =
                    jsonReader.nextString() else hotel = java.lang.Boolean.toString(
                    jsonReader.nextBoolean()
                )
            } else {
                // An explicit null clears the string, whereas a null outletId keeps its previous
                // value.
                hotel = null
                jsonReader.nextNull()
            }
            125 -> try {
                // A value that is not an int, such as "abc" or 1.5, raises NumberFormatException,
                // rethrown as JsonSyntaxException; a JSON null is only consumed, leaving outletId
                // as it was, 0 by default.
                if (assignNull) outletId =
                    jsonReader.nextInt() else jsonReader.nextNull()
            } catch (e: NumberFormatException) {
                throw JsonSyntaxException(e)
            }
            272 -> if (assignNull) {
                if (jsonReader.peek() !== JsonToken.BOOLEAN) mall =
                    jsonReader.nextString() else mall = java.lang.Boolean.toString(
                    jsonReader.nextBoolean()
                )
            } else {
                mall = null
                jsonReader.nextNull()
            }
            345 -> if (assignNull) {
                if (jsonReader.peek() !== JsonToken.BOOLEAN) outletName =
                    jsonReader.nextString() else outletName = java.lang.Boolean.toString(
                    jsonReader.nextBoolean()
                )
            } else {
                outletName = null
                jsonReader.nextNull()
            }
            346 -> if (assignNull) {
                if (jsonReader.peek() !== JsonToken.BOOLEAN) neighborhood =
                    jsonReader.nextString() else neighborhood =
                    java.lang.Boolean.toString(jsonReader.nextBoolean())
            } else {
                neighborhood = null
                jsonReader.nextNull()
            }
            122 -> if (assignNull) {
                if (jsonReader.peek() !== JsonToken.BOOLEAN) humanLoc = jsonReader.nextString() else humanLoc =
                    java.lang.Boolean.toString(jsonReader.nextBoolean())
            } else {
                humanLoc = null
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

    /**
     * Must run inside an object opened by the caller, as toJson does; members come out as hotel,
     * outletId, neighborhood, humanLoc, mall, outletName, and fromJson accepts them in that or any
     * other order.
     */
    @Throws(IOException::class)
    protected fun toJsonBody(gson: Gson, jsonWriter: JsonWriter, fieldNameMap: d_2) {
        // Identity check against this object always holds, so null fields are written too
        if ((this as Any) !== this.hotel) {
            fieldNameMap.a(jsonWriter, 46)
            jsonWriter.value(this.hotel)
        }
        fieldNameMap.a(jsonWriter, 125)
        // outletId is written unconditionally, boxed to Number, so a record never read writes 0.
        jsonWriter.value(this.outletId as Number)
        if ((this as Any) !== this.neighborhood) {
            fieldNameMap.a(jsonWriter, 346)
            jsonWriter.value(this.neighborhood)
        }
        if ((this as Any) !== this.humanLoc) {
            fieldNameMap.a(jsonWriter, 122)
            jsonWriter.value(this.humanLoc)
        }
        if ((this as Any) !== this.mall) {
            fieldNameMap.a(jsonWriter, 272)
            jsonWriter.value(this.mall)
        }
        if ((this as Any) !== this.outletName) {
            fieldNameMap.a(jsonWriter, 345)
            jsonWriter.value(this.outletName)
        }
    }
}
