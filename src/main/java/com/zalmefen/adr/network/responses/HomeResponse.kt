/*
 * Streams a response whose own content is one HomeModel under number 430, with every other member
 * left to the base class. Reading loops over members and dispatches each on its number; writing
 * puts data first and the base members after, inside one object.
 */
package com.zalmefen.adr.network.responses

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.zalmefen.adr.common.network.base.BaseResponse
import com.zalmefen.adr.home.models.HomeModel
import java.io.IOException
import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

class HomeResponse: BaseResponse() {
    var data: HomeModel? = null

    @Throws(IOException::class)
    fun fromHomeJson(gson: Gson, reader: JsonReader, intReader: b_2) {
        reader.beginObject()
        while (reader.hasNext()) {
            fromHomeJsonField(gson, reader, intReader.a(reader))
        }
        reader.endObject()
    }

    @Throws(IOException::class)
    protected fun fromHomeJsonField(gson: Gson, reader: JsonReader, fieldNumber: Int) {
        // Only a peek; the token is consumed below by the adapter or by nextNull.
        val isNotNull = reader.peek() !== JsonToken.NULL
        if (fieldNumber != 430) {
            super.fromJsonBaseField(gson, reader, fieldNumber)
            // Without this return the code below would also run for base numbers and try to read a
            // second value from the same member.
            return
        }
        if (isNotNull) {
            // Parsing of the nested object belongs to Gson's adapter for HomeModel, so any adapter
            // registered for that type applies here.
            data = gson.getAdapter(HomeModel::class.java).read(reader)
        } else {
            data = null
            reader.nextNull()
        }
    }

    @Throws(IOException::class)
    fun toHomeJson(gson: Gson, writer: JsonWriter, intWriter: d_2) {
        writer.beginObject()
        toHomeJsonBody(gson, writer, intWriter)
        writer.endObject()
    }

    @Throws(IOException::class)
    protected fun toHomeJsonBody(gson: Gson, writer: JsonWriter, intWriter: d_2) {
        // Compared by identity with this, so the field is written even when it is null.
        if ((this as Any) !== data) {
            intWriter.a(writer, 430)
            // The adapter comes from a_2.a given gson, the HomeModel class and the current value,
            // and write receives data even when it is null.
            val dataTypeAdapter = a_2.a(
                gson, HomeModel::class.java, data)
            dataTypeAdapter.write(writer, data)
        }
        super.toJsonBaseBody(gson, writer, intWriter)
    }
}
