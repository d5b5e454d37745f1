/*
 * Wraps a SpentPointData under field id 430 on top of the fields handled by BaseResponse, using
 * the same streaming shape as the other responses. fromJson drains the object's entries through
 * fromJsonField. toJson writes data and then the inherited base body inside one object. The nested
 * SpentPointData is read and written through Gson adapters obtained for that class rather than
 * through its own methods called directly.
 */
package com.zalmefen.offers241.network.responses

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.zalmefen.adr.common.network.base.BaseResponse
import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

class SpentPointResponse : BaseResponse() {
    var data: SpentPointData? = null

    fun toJson(gson: Gson, paramJsonWriter: JsonWriter, paramJsonIntWriter: d_2) {
        paramJsonWriter.beginObject()
        this.toJsonBody(gson, paramJsonWriter, paramJsonIntWriter)
        paramJsonWriter.endObject()
    }

    protected fun toJsonBody(
        gson: Gson,
        paramJsonWriter: JsonWriter,
        paramJsonIntWriter: d_2
    ) {
        // Always true: the field is written even when it is null
        if ((this as Any) !== this.data) {
            paramJsonIntWriter.a(paramJsonWriter, 430)
            a_2.a(
                gson,
                SpentPointData::class.java,
                this.data
            )
                .write(paramJsonWriter, this.data)
        }

        this.toJsonBaseBody(gson, paramJsonWriter, paramJsonIntWriter)
    }

    fun fromJson(gson: Gson, paramJsonReader: JsonReader, paramJsonIntReader: b_2) {
        paramJsonReader.beginObject()

        // The outer loop body runs once, because the inner loop drains all entries and the method
        // returns right after endObject.
        while (true) {
            while (paramJsonReader.hasNext()) {
                val n = paramJsonIntReader.a(paramJsonReader)
                this.fromJsonField(gson, paramJsonReader, n)
            }

            // endObject requires every entry to have been consumed, which fromJsonField ensures by
            // reading, skipping or delegating each value.
            paramJsonReader.endObject()
            return
        }
    }

    protected fun fromJsonField(gson: Gson, paramJsonReader: JsonReader, fieldId: Int) {
        val flag: Boolean
        // flag only records whether the value is a JSON null; peek does not advance the reader.
        if (paramJsonReader.peek() != JsonToken.NULL) {
            flag = true
        } else {
            flag = false
        }

        if (fieldId != 430) {
            // Every id other than 430 is left to the inherited fromJsonBaseField, which gets the
            // same reader.
            this.fromJsonBaseField(gson, paramJsonReader, fieldId)
        } else {
            if (flag) {
                // Reading the nested object is handed to whatever adapter gson provides for
                // SpentPointData.
                this.data = gson.getAdapter(SpentPointData::class.java).read(paramJsonReader)
            } else {
                this.data = null
                // data is cleared and the null token consumed so the loop can read the next id.
                paramJsonReader.nextNull()
            }
        }
    }
}
