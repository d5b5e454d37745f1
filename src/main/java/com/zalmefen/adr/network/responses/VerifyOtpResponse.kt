/*
 * Reads and writes an OTP-verification response whose data holds an auth token object and a
 * membership id. The outer class sends id 430 to data and other ids to the base class. Data sends
 * 187 to auth through Gson's adapter for LoginResponse.AccessToken and 332 to membership_id, and
 * skips the rest. Writing follows the same path in reverse: outer data comes before the base body,
 * and inside Data, auth comes before membership_id.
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

class VerifyOtpResponse : BaseResponse() {
    var data: Data? = null

    fun fromJson(gson: Gson, reader: JsonReader, jsonList: b_2) {
        reader.beginObject()
        while (reader.hasNext()) {
            fromJsonField(gson, reader, jsonList.a(reader))
        }
        reader.endObject()
    }

    fun fromJsonField(gson: Gson, reader: JsonReader, fieldId: Int) {
        val isNotNull = reader.peek() !== JsonToken.NULL
        when (fieldId) {
            430 /*data*/ -> if (isNotNull) {
                data = gson.getAdapter(Data::class.java).read(reader)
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
            a_2.a(gson, Data::class.java, data).write(writer, data)
        }
        super.toJsonBaseBody(gson, writer, json_data)
    }

    /**
     * Both parameters have defaults, so Data can be created empty and then filled field by field
     * in fromJsonField. As a data class it also gets equals, hashCode and copy over these two
     * values.
     */
    data class Data(
        var auth: LoginResponse.AccessToken? = null, var membership_id: String? = null
    ) {
        fun fromJson(gson: Gson, reader: JsonReader, jsonList: b_2) {
            reader.beginObject()
            while (reader.hasNext()) {
                fromJsonField(gson, reader, jsonList.a(reader))
            }
            reader.endObject()
        }

        protected fun fromJsonField(gson: Gson, reader: JsonReader, fieldId: Int) {
            // A null token is consumed with nextNull and stored as null for either field, so every
            // branch consumes its token.
            val isNotNull = reader.peek() !== JsonToken.NULL
            when (fieldId) {
                187 /*auth*/ -> if (isNotNull) {
                    auth = gson.getAdapter(LoginResponse.AccessToken::class.java).read(reader)
                } else {
                    auth = null
                    reader.nextNull()
                }
                332 /*membership_id*/ -> if (isNotNull) {
                    // A boolean membership id becomes "true" or "false", and a number such as 1042
                    // comes back from nextString as "1042".
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        membership_id = reader.nextString()
                    } else {
                        membership_id = java.lang.Boolean.toString(reader.nextBoolean())
                    }
                } else {
                    membership_id = null
                    reader.nextNull()
                }
                else -> reader.skipValue()
            }
        }

        fun toJson(gson: Gson, writer: JsonWriter, jsonList: d_2) {
            writer.beginObject()
            toJsonBody(gson, writer, jsonList)
            writer.endObject()
        }

        // the identity checks are always true, so both fields are written
        protected fun toJsonBody(gson: Gson, writer: JsonWriter, json_data: d_2) {
            if ((this as Any) !== auth) {
                json_data.a(writer, 187)
                a_2.a(gson, LoginResponse.AccessToken::class.java, auth).write(writer, auth)
            }
            if ((this as Any) !== membership_id) {
                json_data.a(writer, 332)
                // membership_id is always written as a string, even when it arrived as a number or
                // a boolean.
                writer.value(membership_id)
            }
        }
    }

}
