/*
 * Reads and writes the account-info response, whose data is a UserAccountInfo. Id 430 fills data,
 * other ids go to fromJsonBaseField, and writing puts data before the base body.
 */
package com.zalmefen.adr.network.responses

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.zalmefen.adr.common.network.base.BaseResponse
import com.zalmefen.adr.profile.models.UserAccountInfo
import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

class UserAccountInfoResponse : BaseResponse() {
    var data: UserAccountInfo? = null

    fun fromJson(gson: Gson, reader: JsonReader, jsonList: b_2) {
        reader.beginObject()
        // The reader must be at the start of an object, because beginObject throws otherwise.
        while (reader.hasNext()) {
            fromJsonField(gson, reader, jsonList.a(reader))
        }
        reader.endObject()
    }

    fun fromJsonField(gson: Gson, reader: JsonReader, fieldId: Int) {
        val isNotNull = reader.peek() !== JsonToken.NULL
        when (fieldId) {
            // Only a non-null token is handed to the UserAccountInfo adapter. A JSON null is
            // consumed here and sets data to null.
            430 /*data*/ -> if (isNotNull) {
                data = gson.getAdapter(UserAccountInfo::class.java).read(reader)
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
            a_2.a(gson, UserAccountInfo::class.java, data)
                .write(writer, data)
        }
        super.toJsonBaseBody(gson, writer, json_data)
    }
}
