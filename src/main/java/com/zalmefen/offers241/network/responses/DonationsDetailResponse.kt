/*
 * Reads and writes a response whose own field, number 430, holds a DonationsDetail, and passes
 * every other field number to the BaseResponse methods fromJsonBaseField and toJsonBaseBody.
 * fromJson walks one JSON object, turns each name into a number with gsonIntReader.a and sends it
 * through fromJsonField. toJson opens the object, lets toJsonBody write data and then the base
 * fields, and closes it. The nested DonationsDetail reads and writes title, points_symbol and
 * screen_data the same way, but skips unknown numbers itself. Both fromJson methods expect the
 * reader to sit at the start of an object, since beginObject throws otherwise.
 */
package com.zalmefen.offers241.network.responses

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.zalmefen.adr.common.network.base.BaseResponse
import java.io.IOException
import java.io.Serializable
import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

class DonationsDetailResponse : BaseResponse() {

    /**
     * Null until a 430 field with a non-null value is read; an explicit JSON null sets it back to
     * null.
     */
    var data: DonationsDetail? = null

    @Throws(IOException::class)
    fun fromJson(gson: Gson, reader: JsonReader, gsonIntReader: b_2) {
        reader.beginObject()
        while (reader.hasNext()) {
            fromJsonField(gson, reader, gsonIntReader.a(reader))
        }
        reader.endObject()
    }

    @Throws(IOException::class)
    protected fun fromJsonField(gson: Gson, reader: JsonReader, fieldNumber: Int) {
        // Checked before any token is consumed; the null branch must call nextNull so the reader
        // moves on to the next name instead of finding the null there.
        val peeked = reader.peek() != JsonToken.NULL
        // Only 430 is handled here; every other number goes to fromJsonBaseField, so base response
        // fields are filled from the same object.
        when (fieldNumber) {
            430 -> {
                if (peeked) {
                    data = gson.getAdapter(DonationsDetail::class.java).read(reader)
                }
                else {
                    data = null
                    reader.nextNull()
                }
            }
            else -> fromJsonBaseField(gson, reader, fieldNumber)
        }
    }

    @Throws(IOException::class)
    fun toJson(gson: Gson, writer: JsonWriter, gsonIntWriter: d_2) {
        writer.beginObject()
        toJsonBody(gson, writer, gsonIntWriter)
        writer.endObject()
    }

    @Throws(IOException::class)
    protected fun toJsonBody(gson: Gson, writer: JsonWriter, gsonIntWriter: d_2) {
        // always true: the field is written even when it is null
        if ((this as Any) !== data) {
            gsonIntWriter.a(writer, 430)
            a_2.a(gson, DonationsDetail::class.java, data).write(writer, data)
        }
        // Base fields are written after data, inside the object that toJson opened.
        toJsonBaseBody(gson, writer, gsonIntWriter)
    }

    /**
     * Equality, copy and Serializable come from the data class and its three constructor
     * properties; all default to null, so an instance can be made with no arguments.
     */
    data class DonationsDetail (
            var screen_data: TransferScreenData? = null,
            var title: String? = null,
            var points_symbol: String? = null) : Serializable {

        @Throws(IOException::class)
        fun fromJson(gson: Gson, reader: JsonReader, gsonIntReader: b_2) {
            reader.beginObject()
            while (reader.hasNext()) {
                fromJsonField(gson, reader, gsonIntReader.a(reader))
            }
            reader.endObject()
        }

        @Throws(IOException::class)
        protected fun fromJsonField(gson: Gson, reader: JsonReader, fieldNumber: Int) {
            val peeked = reader.peek() != JsonToken.NULL
            // Unknown numbers fall to skipValue, which discards the whole value, nested objects
            // included, so an extra field does not stop parsing.
            when (fieldNumber) {
                93 -> {
                    if (peeked) {
                        // A JSON boolean becomes "true" or "false"; any other value goes to
                        // nextString, which returns a number as its text, so 10 becomes "10", and
                        // throws on an object or array.
                        title = if (reader.peek() != JsonToken.BOOLEAN) reader.nextString() else reader.nextBoolean().toString()
                    }
                    else {
                        title = null
                        reader.nextNull()
                    }
                }
                265 -> {
                    if (peeked) {
                        points_symbol = if (reader.peek() != JsonToken.BOOLEAN) reader.nextString() else reader.nextBoolean().toString()
                    }
                    else {
                        points_symbol = null
                        reader.nextNull()
                    }
                }
                373 -> {
                    if (peeked) {
                        // The nested object is read by whatever adapter Gson returns for
                        // TransferScreenData.
                        screen_data = gson.getAdapter(TransferScreenData::class.java).read(reader)
                    }
                    else {
                        screen_data = null
                        reader.nextNull()
                    }
                }
                else -> reader.skipValue()
            }
        }

        @Throws(IOException::class)
        fun toJson(gson: Gson, writer: JsonWriter, gsonIntWriter: d_2) {
            writer.beginObject()
            toJsonBody(gson, writer, gsonIntWriter)
            writer.endObject()
        }

        @Throws(IOException::class)
        protected fun toJsonBody(gson: Gson, writer: JsonWriter, gsonIntWriter: d_2) {
            // always true: each field is written even when it is null
            if ((this as Any) !== screen_data) {
                // Written first, then title and points_symbol; reading does not depend on the
                // order of fields.
                gsonIntWriter.a(writer, 373)
                a_2.a(gson, TransferScreenData::class.java, screen_data).write(writer, screen_data)
            }
            if ((this as Any) !== title) {
                gsonIntWriter.a(writer, 93)
                writer.value(title)
            }
            if ((this as Any) !== points_symbol) {
                gsonIntWriter.a(writer, 265)
                writer.value(points_symbol)
            }
        }

    }
}
