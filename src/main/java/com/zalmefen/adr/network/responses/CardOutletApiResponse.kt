/*
 * Models an outlet listing response that adds a data member on top of BaseResponse, with
 * OutletData carrying a merchants list and a pagination block. Reading dispatches on the int id
 * fieldNameMap gives for each member name: the data id is handled here, and every other id goes to
 * fromJsonBaseField so BaseResponse can fill its own members from the same object. Nested values
 * are not parsed by hand but handed to adapters Gson supplies for their declared types. Writing
 * mirrors this, emitting data first and then the base members.
 */
package com.zalmefen.adr.network.responses

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.zalmefen.adr.common.network.base.BaseResponse

import java.io.IOException
import java.util.ArrayList

import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

class CardOutletApiResponse : BaseResponse() {
    var data: OutletData? = null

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
        // True unless the next token is JSON null; the null branch consumes it with nextNull so
        // the reader stays aligned.
        val assignNull = jsonReader.peek() !== JsonToken.NULL
        // Any id other than data's, including unknown ones, is left to fromJsonBaseField of
        // BaseResponse.
        when (fieldId) {
            // The adapter consumes the whole nested object, so a malformed inner value throws here
            // instead of being skipped.
            430 -> if (assignNull) data = gson.getAdapter(
                OutletData::class.java
            ).read(jsonReader) else {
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
            // The adapter comes from a_2.a given the declared type and the current value, and a
            // null data is passed to it as is.
            a_2.a(gson, OutletData::class.java, this.data)
                .write(jsonWriter, this.data)
        }
        // Base members follow data inside the object toJson opened; without that beginObject the
        // names would have no object to belong to and JsonWriter would throw.
        toJsonBaseBody(gson, jsonWriter, fieldNameMap)
    }

    /**
     * Payload of the response, a page of merchants plus its pagination; both stay null until read.
     */
    class OutletData {
        var merchants: ArrayList<CardMerchants>? = null

        var pagination: CardOutletPagination? = null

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
            // Unlike the outer class, ids not listed here are skipped, since OutletData has no
            // base class to hand them to.
            when (fieldId) {
                // The anonymous TypeToken keeps the element type CardMerchants at run time, so
                // Gson builds an adapter for a list of CardMerchants rather than for a raw
                // ArrayList.
                242 -> if (assignNull) merchants =
                    gson.getAdapter(object : TypeToken<ArrayList<CardMerchants>>() {}).read(jsonReader) else {
                    merchants = null
                    jsonReader.nextNull()
                }
                351 -> if (assignNull) pagination = gson.getAdapter(
                    CardOutletPagination::class.java
                ).read(jsonReader) else {
                    pagination = null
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
            // Identity checks against this object always hold, so null fields are written too
            if ((this as Any) !== this.merchants) {
                fieldNameMap.a(jsonWriter, 242)
                // Uses the same TypeToken as reading, so both directions agree on the element
                // type.
                a_2.a(gson, object :
                    TypeToken<ArrayList<CardMerchants>>() {}, this.merchants)
                    .write(jsonWriter, this.merchants)
            }
            if ((this as Any) !== this.pagination) {
                fieldNameMap.a(jsonWriter, 351)
                a_2.a(gson, CardOutletPagination::class.java, this.pagination)
                    .write(jsonWriter, this.pagination)
            }
        }
    }
}
