/*
 * Reads and writes an OTP-update response with Gson's streaming API. fromJson loops over the
 * object's entries, fromJsonField puts id 430 into data and passes other ids to the base class,
 * and toJsonBody writes data ahead of the base body. ResendOtpData has no fields, so its content
 * is always skipped on read and written as an empty object.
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

class UpdatePhoneOtp : BaseResponse() {
    var data: ResendOtpData? = null
        private set

    class ResendOtpData {
        fun fromJson(gson: Gson, reader: JsonReader, jsonList: b_2) {
            reader.beginObject()
            while (reader.hasNext()) {
                fromJsonField(gson, reader, jsonList.a(reader))
            }
            reader.endObject()
        }

        protected fun fromJsonField(gson: Gson, reader: JsonReader, fieldId: Int) {
            // skipValue consumes the whole value, including nested objects and arrays, which keeps
            // hasNext and endObject aligned for the caller's loop.
            reader.skipValue()
        }

        fun toJson(gson: Gson, writer: JsonWriter, jsonList: d_2) {
            writer.beginObject()
            toJsonBody(gson, writer, jsonList)
            writer.endObject()
        }

        protected fun toJsonBody(gson: Gson, writer: JsonWriter, json_data: d_2) {}
    }

    fun fromJson(gson: Gson, reader: JsonReader, jsonList: b_2) {
        reader.beginObject()
        while (reader.hasNext()) {
            fromJsonField(gson, reader, jsonList.a(reader))
        }
        reader.endObject()
    }

    fun fromJsonField(gson: Gson, reader: JsonReader, fieldId: Int) {
        // A JSON null is consumed with nextNull and clears data, so a second read on the same
        // object can reset a value set earlier.
        val isNotNull = reader.peek() !== JsonToken.NULL
        when (fieldId) {
            430 /*data*/ -> if (isNotNull) {
                data = gson.getAdapter(ResendOtpData::class.java).read(reader)
            } else {
                data = null
                reader.nextNull()
            }
            else -> super.fromJsonBaseField(gson, reader, fieldId)
        }
    }

    fun toJson(gson: Gson, writer: JsonWriter, jsonList: d_2) {
        writer.beginObject()
        toJsonBody(gson, writer, jsonList)
        writer.endObject()
    }

    fun toJsonBody(gson: Gson, writer: JsonWriter, json_data: d_2) {
        // always true, so data is written even when it is null
        if ((this as Any) !== data) {
            json_data.a(writer, 430)
            a_2.a(gson, ResendOtpData::class.java, data).write(writer, data)
        }
        // The base class writes after data, so data always appears first in the output object.
        super.toJsonBaseBody(gson, writer, json_data)
    }

}
