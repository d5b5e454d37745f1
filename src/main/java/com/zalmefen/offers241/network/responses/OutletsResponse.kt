/*
 * Reads and writes an outlet search reply as a JSON object using streaming Gson calls. The data
 * field sits under id 430, and every other id is handed to the base methods inherited from
 * BaseResponse. fromJson opens the object, gets an id for each entry from paramJsonIntReader.a and
 * passes it to fromJsonField until the object ends. toJson wraps toJsonBody in begin and end
 * object calls.
 */
package com.zalmefen.offers241.network.responses

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.zalmefen.adr.common.network.base.BaseResponse
import com.zalmefen.offers241.models.outlets.OutletSearchResult
import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

class OutletsResponse : BaseResponse() {
    fun fromJson(gson: Gson, paramJsonReader: JsonReader, paramJsonIntReader: b_2) {
        paramJsonReader.beginObject()
        while (paramJsonReader.hasNext()) {
            // Each call to fromJsonField must consume exactly one value, or the next hasNext and
            // id lookup would read the wrong token.
            val n = paramJsonIntReader.a(paramJsonReader)
            this.fromJsonField(gson, paramJsonReader, n)
        }
        paramJsonReader.endObject()
    }
    protected fun fromJsonField(gson: Gson, paramJsonReader: JsonReader, fieldId: Int) {
        // peek does not consume the token, so it is still there for the adapter or for nextNull
        // below.
        val flag = paramJsonReader.peek() != JsonToken.NULL

        if (fieldId != 430) {
            this.fromJsonBaseField(gson, paramJsonReader, fieldId)
        } else {
            if (flag) {
                this.data = gson.getAdapter(OutletSearchResult::class.java).read(paramJsonReader)
            } else {
                this.data = null
                // nextNull moves the reader past the null; without it the loop would try to read
                // the next id while still sitting on this value.
                paramJsonReader.nextNull()
            }
        }
    }
    fun toJson(gson: Gson, paramJsonWriter: JsonWriter, paramJsonIntWriter: d_2) {
        paramJsonWriter.beginObject()
        this.toJsonBody(gson, paramJsonWriter, paramJsonIntWriter)
        paramJsonWriter.endObject()
    }
    protected fun toJsonBody(gson: Gson, paramJsonWriter: JsonWriter, paramJsonIntWriter: d_2) {
        // Always true: the field is written even when it is null
        if ((this as Any) !== this.data) {
            paramJsonIntWriter.a(paramJsonWriter, 430)
            a_2.a(
                gson,
                OutletSearchResult::class.java,
                this.data
            )
                .write(paramJsonWriter, this.data)
        }

        // The base fields are written after data, so data comes first in the output object.
        this.toJsonBaseBody(gson, paramJsonWriter, paramJsonIntWriter)
    }
    var data: OutletSearchResult? = null
}
