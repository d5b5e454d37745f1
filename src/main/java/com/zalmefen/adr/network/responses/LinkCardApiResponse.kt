/*
 * Streams a response whose own content is one CardData object under number 430, while all other
 * member numbers go to the base class. Reading runs a loop that dispatches each member by number.
 * Writing puts data first, then calls toJsonBaseBody inside the same object.
 */
package com.zalmefen.adr.network.responses

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.zalmefen.adr.common.network.base.BaseResponse
import java.io.IOException
import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

class LinkCardApiResponse : BaseResponse() {
    var data: CardData? = null

    @Throws(IOException::class)
    fun fromLinkCardJson(gson: Gson, reader: JsonReader, intReader: b_2) {
        reader.beginObject()

        while (reader.hasNext()) {
            this.fromLinkCardJsonField(gson, reader, intReader.a(reader))
        }

        reader.endObject()
    }

    @Throws(IOException::class)
    protected fun fromLinkCardJsonField(gson: Gson, reader: JsonReader, fieldNumber: Int) {
        // Only a peek; the adapter or nextNull consumes the token below.
        val isNotNull = reader.peek() != JsonToken.NULL

        if (fieldNumber != 430) {
            super.fromJsonBaseField(gson, reader, fieldNumber)
        } else if (isNotNull) {
            // Parsing of the nested object is left to whatever adapter Gson holds for CardData.
            this.data =
                gson.getAdapter(CardData::class.java).read(reader)
        } else {
            // An explicit null clears a value read earlier, and nextNull consumes it so the loop
            // can go on.
            this.data = null
            reader.nextNull()
        }
    }

    @Throws(IOException::class)
    fun toLinkCardJson(gson: Gson, writer: JsonWriter, intWriter: d_2) {
        writer.beginObject()
        this.toLinkCardJsonBody(gson, writer, intWriter)
        writer.endObject()
    }

    @Throws(IOException::class)
    protected fun toLinkCardJsonBody(gson: Gson, writer: JsonWriter, intWriter: d_2) {
        // Compared by identity with this, so the field is written even when it is null.
        if ((this as Any) !== this.data) {
            intWriter.a(writer, 430)
            // The adapter comes from a_2.a given gson, the CardData class and the current value,
            // and write gets data even when it is null.
            val dataTypeAdapter =
                a_2.a(gson, CardData::class.java, this.data)
            dataTypeAdapter.write(writer, this.data)
        }

        super.toJsonBaseBody(gson, writer, intWriter)
    }
}
