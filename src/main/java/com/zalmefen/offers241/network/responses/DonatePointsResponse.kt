/*
 * Wraps a DonatePointData payload in a BaseResponse, with hand-written Gson streaming in both
 * directions. fromJsonField parses id 430 into data through Gson's adapter, clears data on a JSON
 * null and hands any other id to fromJsonBaseField. toJsonBody writes data before toJsonBaseBody
 * appends the inherited fields, the same layout and id as BrandsResponse.
 */
package com.zalmefen.offers241.network.responses

import com.zalmefen.adr.common.network.base.BaseResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

class DonatePointsResponse : BaseResponse() {
    // Define the `data` property
    var data: DonatePointData? = null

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
        when (fieldId) {
            430 -> if (assignNull) data = gson.getAdapter(DonatePointData::class.java).read(jsonReader) else {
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
        // The guard can never fail, so a 430 entry is written even when data is null.
        if ((this as Any) !== this.data) {
            fieldNameMap.a(jsonWriter, 430)
            a_2.a(gson, DonatePointData::class.java, this.data).write(jsonWriter, this.data)
        }
        toJsonBaseBody(gson, jsonWriter, fieldNameMap)
    }
}
