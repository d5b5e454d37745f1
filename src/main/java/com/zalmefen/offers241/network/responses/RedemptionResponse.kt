/*
 * Reads and writes a redemption reply as a JSON object whose data field, a RedemptionResult, is
 * keyed by id 430, while other ids go to the inherited base methods. Reading runs from fromJson,
 * which walks every entry of the object, into fromJsonField, which either hands the value to
 * Gson's RedemptionResult adapter or stores null. Writing runs from toJson into toJsonBody, which
 * writes data and then the base body inside one object.
 */
package com.zalmefen.offers241.network.responses

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.zalmefen.adr.common.network.base.BaseResponse
import com.zalmefen.offers241.models.outlet_detail.RedemptionResult
import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

class RedemptionResponse : BaseResponse() {
    fun fromJson(gson: Gson, paramJsonReader: JsonReader, paramJsonIntReader: b_2) {
        paramJsonReader.beginObject()
        while (paramJsonReader.hasNext()) {
            // The number from paramJsonIntReader.a is used as fieldId and decides which field
            // receives the value that follows.
            val n = paramJsonIntReader.a(paramJsonReader)
            this.fromJsonField(gson, paramJsonReader, n)
        }
        paramJsonReader.endObject()
    }
    protected fun fromJsonField(gson: Gson, paramJsonReader: JsonReader, fieldId: Int) {
        val flag = paramJsonReader.peek() != JsonToken.NULL

        if (fieldId != 430) {
            // fromJsonBaseField gets the same reader and is left to consume the value for ids
            // other than 430.
            this.fromJsonBaseField(gson, paramJsonReader, fieldId)
        } else {
            if (flag) {
                // The adapter reads the whole nested object, so when it returns the reader is at
                // the next entry of this object.
                this.data = gson.getAdapter(RedemptionResult::class.java).read(paramJsonReader)
            } else {
                this.data = null
                // Consuming the null keeps the reader aligned; data is cleared rather than left at
                // an earlier value.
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
                RedemptionResult::class.java,
                this.data
            )
                .write(paramJsonWriter, this.data)
        }

        // The inherited base body follows the data entry inside the same object opened by toJson.
        this.toJsonBaseBody(gson, paramJsonWriter, paramJsonIntWriter)
    }
    var data: RedemptionResult? = null
}
