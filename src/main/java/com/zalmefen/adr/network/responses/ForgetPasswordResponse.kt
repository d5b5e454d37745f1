/*
 * Streams a response with no members of its own: reading opens an object and hands every member
 * number to the base class, and writing opens an object and lets the base class fill it.
 */
package com.zalmefen.adr.network.responses

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.zalmefen.adr.common.network.base.BaseResponse
import java.io.IOException
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

class ForgetPasswordResponse : BaseResponse() {

    @Throws(IOException::class)
    fun toForgetPasswordJson(gson: Gson, writer: JsonWriter, intWriter: d_2) {
        writer.beginObject()
        toForgetPasswordJsonBody(gson, writer, intWriter)
        writer.endObject()
    }

    @Throws(IOException::class)
    fun fromForgetPasswordJson(gson: Gson, reader: JsonReader, intReader: b_2) {
        reader.beginObject()

        while (reader.hasNext()) {
            fromForgetPasswordJsonField(gson, reader, intReader.a(reader))
        }

        reader.endObject()
    }

    @Throws(IOException::class)
    protected fun fromForgetPasswordJsonField(gson: Gson, reader: JsonReader, fieldNumber: Int) {
        // Every number, known or not, goes to fromJsonBaseField, which has to consume the value
        // for the loop in fromForgetPasswordJson to advance.
        super.fromJsonBaseField(gson, reader, fieldNumber)
    }

    @Throws(IOException::class)
    protected fun toForgetPasswordJsonBody(gson: Gson, writer: JsonWriter, intWriter: d_2) {

        super.toJsonBaseBody(gson, writer, intWriter)
    }


}
