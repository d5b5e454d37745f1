/*
 * Wraps an OfferTabsModel under field number 430 and hands every other field number to
 * BaseResponse, both when reading and when writing one JSON object. fromJson passes each name,
 * turned into a number by gsonIntReader.a, to fromJsonField. toJson writes data and then the base
 * fields between the object's braces.
 */
package com.zalmefen.offers241.network.responses

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.zalmefen.adr.common.network.base.BaseResponse
import com.zalmefen.offers241.models.OfferTabsModel
import java.io.IOException
import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

class OfferTabsResponse : BaseResponse() {

    var data: OfferTabsModel? = null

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
        // Peeked before anything is consumed; an explicit JSON null sets data to null and is
        // consumed with nextNull, so the loop can go on with the next name.
        val peeked = reader.peek() != JsonToken.NULL
        when (fieldNumber) {
            430 -> {
                if (peeked) {
                    // The nested object is read with the adapter Gson returns for OfferTabsModel.
                    data = gson.getAdapter(OfferTabsModel::class.java).read(reader)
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
            a_2.a(gson, OfferTabsModel::class.java, data).write(writer, data)
        }
        // Base fields follow data, inside the object opened by toJson.
        toJsonBaseBody(gson, writer, gsonIntWriter)
    }

}
