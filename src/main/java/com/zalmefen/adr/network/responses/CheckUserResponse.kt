/*
 * Models a user check response whose data holds two flags, whether a one-time password was sent
 * and whether the user exists, on top of BaseResponse. The outer class reads the data id through
 * Gson's adapter for Data and forwards other ids to fromJsonBaseField; writing emits data and then
 * the base members. Data reads both flags through Gson's boxed Boolean adapter and writes them
 * back as plain JSON booleans.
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

class CheckUserResponse : BaseResponse() {
    /**
     * Starts as an empty Data with both flags false, so a response without a data member still has
     * one, while an explicit JSON null replaces it with null.
     */
    var data: Data? = Data()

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
            430 -> if (assignNull) data =
                gson.getAdapter(Data::class.java).read(jsonReader) else {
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
        // Identity check against this object always holds, so a null field is written too
        if ((this as Any) !== this.data) {
            fieldNameMap.a(jsonWriter, 430)
            a_2.a(gson, Data::class.java, this.data)
                .write(jsonWriter, this.data)
        }
        toJsonBaseBody(gson, jsonWriter, fieldNameMap)
    }

    /**
     * As a data class, equals, hashCode and copy cover just the two constructor flags.
     */
    data class Data(
        var otp_sent: Boolean = false,
        var user_exists: Boolean = false
    ) {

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
                // The boxed adapter returns a java.lang.Boolean, cast to Kotlin Boolean; a null
                // never reaches it because nulls take the else branch.
                6 -> if (assignNull) user_exists =
                    (gson.getAdapter(
                        Boolean::class.javaObjectType
                    ).read(jsonReader) as Boolean) else {
                    // A JSON null is consumed but the flag keeps its previous value, false by
                    // default, unlike data above, which is cleared on null.
                    jsonReader.nextNull()
                }
                440 -> if (assignNull) otp_sent =
                    (gson.getAdapter(
                        Boolean::class.javaObjectType
                    ).read(jsonReader) as Boolean) else {
                    jsonReader.nextNull()
                }
                else -> jsonReader.skipValue()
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
            // Written in the order otp_sent, user_exists; fromJson accepts either order.
            fieldNameMap.a(jsonWriter, 440)
            // A non-null Kotlin Boolean goes to JsonWriter's boolean overload, so the output is
            // always true or false, never null.
            jsonWriter.value(this.otp_sent)
            fieldNameMap.a(jsonWriter, 6)
            jsonWriter.value(this.user_exists)
        }
    }
}
