/*
 * Carries the reply to a profile-image upload: BaseResponse's shared fields plus a data object
 * that holds the image URL. Both the outer class and UploadImgData parse by looping over keys in
 * fromJson and filling one property per key in fromJsonField. Both serialise by wrapping
 * toJsonBody in an object. Their setters are private, so the values can only be set by parsing.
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

class ProfileImgUploadResponse : BaseResponse() {
    var data: UploadImgData? = null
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
            // Key 430 maps to data, the same key the other BaseResponse replies here use for data.
            // An explicit null clears it.
            430 -> {
                if (notNull) {
                    data = gson.getAdapter(UploadImgData::class.java).read(reader) as UploadImgData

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
            // The adapter comes from a_2.a, which is given the UploadImgData class and the current
            // value, and that adapter then writes data.
            a_2.a(gson, UploadImgData::class.java, data).write(writer, data)
        }

        // Base fields come after data within the same object.
        toJsonBaseBody(gson, writer, jsonWriter)
    }

    class UploadImgData {
        /**
         * Stays null when key 394 never appears, since it is assigned only in that branch.
         */
        var image_url: String? = null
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
            when (fieldId) {

                394 -> {
                    if (notNull) {
                        // A boolean token is stored as "true" or "false", since nextString rejects
                        // booleans. Numbers are kept as their text.
                        if (reader.peek() !== JsonToken.BOOLEAN) {
                            image_url = reader.nextString()
                        } else {
                            image_url = reader.nextBoolean().toString()
                        }
                    } else {
                        image_url = null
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

            // image_url is the only property written, and writer.value receives null when it was
            // never set.
            if ((this as Any) !== image_url) {
                jsonWriter.a(writer, 394)
                writer.value(image_url)
            }
        }


    }

}
