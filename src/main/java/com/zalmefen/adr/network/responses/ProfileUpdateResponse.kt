/*
 * Models the reply to a profile update: BaseResponse fields plus a data object whose only content
 * is the updated User. Parsing and writing follow the same key-dispatch pattern as the other
 * responses, with key 430 for data and key 158 for userProfile. Unknown keys in the outer class go
 * to fromJsonBaseField, while UpdateProfileData skips them. Setters are private, so values come
 * only from parsing.
 */
package com.zalmefen.adr.network.responses

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.zalmefen.adr.common.models.model.User
import com.zalmefen.adr.common.network.base.BaseResponse
import java.io.IOException
import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

class ProfileUpdateResponse : BaseResponse() {

    var data: UpdateProfileData? = null
        private set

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
                    // A JSON null clears data, so a reply without a profile leaves data null
                    // rather than keeping an earlier value.
                    data = gson.getAdapter(UpdateProfileData::class.java).read(reader) as UpdateProfileData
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
        if ((this as Any) !== data) {
            jsonWriter.a(writer, 430)
            a_2.a(gson, UpdateProfileData::class.java, data).write(writer, this.data)
        }

        // Base fields are emitted after data, inside the object opened by toJson.
        toJsonBaseBody(gson, writer, jsonWriter)
    }

    class UpdateProfileData {
        /**
         * Parsed with Gson's adapter for User, and written back with the adapter that a_2.a
         * returns for the same class.
         */
        var userProfile: User? = null
            private set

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

            // Checked before the when so the null branch can consume the null token with nextNull.
            val notNull = reader.peek() != JsonToken.NULL

            // Any key other than 158 is skipped whole, including nested objects or arrays, so the
            // reader stays aligned for the next name.
            when (fieldId) {

                158 -> {
                    if (notNull) {
                        userProfile = gson.getAdapter(User::class.java).read(reader) as User
                    } else {
                        userProfile = null
                        reader.nextNull()
                    }
                }

                else -> reader.skipValue()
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

            // userProfile is the only property written, under key 158, the same key that
            // fromJsonField reads.
            if ((this as Any) !== this.userProfile) {
                jsonWriter.a(writer, 158)
                a_2.a(gson, User::class.java, userProfile)
                        .write(writer, this.userProfile)
            }
        }

    }

}
