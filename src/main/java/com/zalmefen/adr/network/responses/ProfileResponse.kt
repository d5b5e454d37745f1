/*
 * Wraps a ProfileModel under key 430 alongside the BaseResponse fields, reading and writing them
 * with Gson's streaming API. fromJson feeds each key to fromJsonField, which either fills data or
 * defers to fromJsonBaseField. toJsonBody writes data before the base fields.
 */
package com.zalmefen.adr.network.responses

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.zalmefen.adr.common.network.base.BaseResponse
import com.zalmefen.adr.profile.models.ProfileModel
import java.io.IOException
import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

class ProfileResponse : BaseResponse() {

    var data: ProfileModel? = null

    @Throws(IOException::class)
    fun fromJson(gson: Gson, reader: JsonReader, jsonReader: b_2) {

        reader.beginObject()
        while (reader.hasNext()) {
            fromJsonField(gson, reader, jsonReader.a(reader))
        }
        reader.endObject()
    }

    @Throws(IOException::class)
    protected fun fromJsonField(gson: Gson, reader: JsonReader, fieldId: Int) {

        val notNull = reader.peek() != JsonToken.NULL

        // fieldId is the numeric index of the field name read by jsonReader.a()
        when (fieldId) {

            430 -> {
                if (notNull) {
                    // Gson's adapter for ProfileModel parses the nested object; a null token
                    // clears data instead.
                    data = gson.getAdapter(ProfileModel::class.java).read(reader) as ProfileModel
                } else {
                    data = null
                    reader.nextNull()
                }
            }

            else -> fromJsonBaseField(gson, reader, fieldId)
        }
    }

    @Throws(IOException::class)
    fun toJson(gson: Gson, writer: JsonWriter, jsonWriter: d_2) {

        writer.beginObject()
        toJsonBody(gson, writer, jsonWriter)
        writer.endObject()
    }

    @Throws(IOException::class)
    protected fun toJsonBody(gson: Gson, writer: JsonWriter, jsonWriter: d_2) {

        // identity check against this object; true for any field value
        if ((this as Any) !== this.data) {
            jsonWriter.a(writer, 430)
            // The adapter returned by a_2.a for ProfileModel writes the nested object under key
            // 430.
            a_2.a(gson, ProfileModel::class.java, data).write(writer, this.data)
        }

        // Must run inside the object that toJson opens, after data has been written.
        toJsonBaseBody(gson, writer, jsonWriter)
    }

}
