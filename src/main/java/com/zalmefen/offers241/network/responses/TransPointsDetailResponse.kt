/*
 * Holds a response whose data property carries a transfer-points detail, which in turn holds a
 * confirmation screen and screen data, and reads and writes all of them through Gson's streaming
 * JsonReader and JsonWriter. Each class pairs fromJson, which opens an object, loops over its
 * members and closes it, with fromJsonField, which picks a property by the Int that fieldNameMap.a
 * returns for each name. Unknown ids are skipped or handed to a superclass. toJson wraps
 * toJsonBody in beginObject and endObject, and toJsonBody writes each member as a name id through
 * fieldNameMap.a followed by its value. Nested objects go through adapters from the same Gson
 * instance, so a read of the response descends into TransferPointsDetail, then into
 * ConfirmationScreen and ScreenData.
 */
package com.zalmefen.offers241.network.responses

import com.zalmefen.adr.common.network.base.BaseResponse
import java.io.Serializable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

/**
 * Only id 430 is handled at this level; any other id goes to BaseResponse's fromJsonBaseField, and
 * toJsonBody writes BaseResponse's members after data.
 */
class TransPointsDetailResponse : BaseResponse() {
    /**
     * Stays null until a non-null value arrives under id 430; an explicit JSON null sets it back
     * to null.
     */
    var data: TransferPointsDetail? = null

    /**
     * Every property has a non-null default, so a payload that omits a key or sends null for it
     * leaves the default in place rather than null.
     */
    data class TransferPointsDetail(
        var confirmation_screen: ConfirmationScreen = ConfirmationScreen(),
        var screen_data: ScreenData = ScreenData(),
        var title: String = "",
        var points_symbol: String = "",
    ) : Serializable {
        /**
         * Expects the reader at the start of an object, because beginObject throws otherwise; each
         * pass hands the id for the next name to fromJsonField, and every branch there consumes
         * exactly one value so that endObject finds the closing brace.
         */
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
            // True when the next value is not JSON null; a null is consumed with nextNull and the
            // property keeps its current value, so a null title stays the empty string.
            val assignNull = jsonReader.peek() !== JsonToken.NULL
            when (fieldId) {
                // A nested object is read by the adapter Gson holds for the type, and the result
                // replaces the whole default instance.
                133 -> if (assignNull) confirmation_screen = gson.getAdapter(ConfirmationScreen::class.java).read(jsonReader) else {
                    jsonReader.nextNull()
                }
                373 -> if (assignNull) screen_data = gson.getAdapter(ScreenData::class.java).read(jsonReader) else {
                    jsonReader.nextNull()
                }
                // A boolean is turned into text, so true becomes "true"; for a number token
                // nextString returns its text, so 5 becomes "5", while an object or array here
                // makes nextString throw.
                93 -> if (assignNull) title = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                    jsonReader.nextNull()
                }
                265 -> if (assignNull) points_symbol = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                    jsonReader.nextNull()
                }
                else -> jsonReader.skipValue()
            }
        }

        /**
         * Writes one object whose members come from toJsonBody, in the order that method lists
         * them.
         */
        @Throws(IOException::class)
        fun toJson(gson: Gson, jsonWriter: JsonWriter, fieldNameMap: d_2) {
            jsonWriter.beginObject()
            toJsonBody(gson, jsonWriter, fieldNameMap)
            jsonWriter.endObject()
        }

        @Throws(IOException::class)
        protected fun toJsonBody(gson: Gson, jsonWriter: JsonWriter, fieldNameMap: d_2) {
            // The object is never identical to one of its own properties, which all have other
            // types, so every check here passes and every property is written; nested ones go
            // through the write method of what a_2.a returns for that class and value.
            if ((this as Any) !== this.confirmation_screen) {
                fieldNameMap.a(jsonWriter, 133)
                a_2.a(gson, ConfirmationScreen::class.java, this.confirmation_screen).write(jsonWriter, this.confirmation_screen)
            }
            if ((this as Any) !== this.screen_data) {
                fieldNameMap.a(jsonWriter, 373)
                a_2.a(gson, ScreenData::class.java, this.screen_data).write(jsonWriter, this.screen_data)
            }
            if ((this as Any) !== this.title) {
                fieldNameMap.a(jsonWriter, 93)
                jsonWriter.value(this.title)
            }
            if ((this as Any) !== this.points_symbol) {
                fieldNameMap.a(jsonWriter, 265)
                jsonWriter.value(this.points_symbol)
            }
        }
    }

    /**
     * Being a data class, its equals, hashCode, copy and toString cover only number_placeholder,
     * because Kotlin derives them from primary constructor properties; the superclass's properties
     * take no part in them.
     */
    data class ScreenData(
        var number_placeholder: String = ""
    ) : TransferScreenData(), Serializable {
        // fromJson and toJson are TransferScreenData's; number_placeholder is read and written
        // here, every other field by the superclass.
        @Throws(IOException::class)
        override fun fromJsonField(gson: Gson, reader: JsonReader, jsonIfint: Int) {
            val assignNull = reader.peek() !== JsonToken.NULL
            when (jsonIfint) {
                // Id 439 is the only one claimed here; a null keeps the empty default, and any
                // other id goes up to the superclass, which decides whether to read it or skip it.
                439 -> if (assignNull) number_placeholder = if (reader.peek() === JsonToken.BOOLEAN) reader.nextBoolean().toString() else reader.nextString() else {
                    reader.nextNull()
                }
                else -> super.fromJsonField(gson, reader, jsonIfint)
            }
        }

        @Throws(IOException::class)
        override fun toJsonBody(gson: Gson, writer: JsonWriter, jsonIfIntWriter: d_2) {
            // The superclass writes first, so number_placeholder is the last member of the object.
            super.toJsonBody(gson, writer, jsonIfIntWriter)
            if ((this as Any) !== this.number_placeholder) {
                jsonIfIntWriter.a(writer, 439)
                writer.value(this.number_placeholder)
            }
        }
    }

    /**
     * points is the only numeric property; all the others are strings, read and written the same
     * way as the strings in TransferPointsDetail.
     */
    data class ConfirmationScreen(
        var phone_title: String = "",
        var screen_title: String = "",
        var points_title: String = "",
        var cancel_button_title: String = "",
        var screen_description: String = "",
        var screen_subtitle: String = "",
        var button_title: String = "",
        var points: Long = 0,
        var mobileNumber: String = "",
        var countryShortName: String = "",
        var countryCode: String = "",
        var nationalNumber: String = "",
    ) : Serializable {
        /**
         * The same loop as TransferPointsDetail.fromJson: the reader must sit at the start of an
         * object, and each id that reaches fromJsonField consumes exactly one value.
         */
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
            // Ids not listed below are skipped with skipValue, so unknown keys do not break the
            // read; with a duplicate key, each value is read and a later non-null value overwrites
            // an earlier one.
            val assignNull = jsonReader.peek() !== JsonToken.NULL
            when (fieldId) {
                195 -> if (assignNull) phone_title = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                    jsonReader.nextNull()
                }
                74 -> if (assignNull) screen_title = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                    jsonReader.nextNull()
                }
                178 -> if (assignNull) points_title = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                    jsonReader.nextNull()
                }
                226 -> if (assignNull) cancel_button_title = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                    jsonReader.nextNull()
                }
                247 -> if (assignNull) screen_description = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                    jsonReader.nextNull()
                }
                78 -> if (assignNull) screen_subtitle = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                    jsonReader.nextNull()
                }
                262 -> if (assignNull) button_title = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                    jsonReader.nextNull()
                }
                // Read through Gson's boxed Long adapter and then unboxed; a null leaves points at
                // 0.
                194 -> if (assignNull) points = (gson.getAdapter(Long::class.javaObjectType).read(jsonReader) as Long) else {
                    jsonReader.nextNull()
                }
                117 -> if (assignNull) mobileNumber = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                    jsonReader.nextNull()
                }
                233 -> if (assignNull) countryShortName = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                    jsonReader.nextNull()
                }
                161 -> if (assignNull) countryCode = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                    jsonReader.nextNull()
                }
                278 -> if (assignNull) nationalNumber = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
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

        /**
         * The strings are written in declaration order, with points between button_title and
         * mobileNumber; each check passes because the object is never identical to its String
         * properties.
         */
        @Throws(IOException::class)
        protected fun toJsonBody(gson: Gson, jsonWriter: JsonWriter, fieldNameMap: d_2) {
            if ((this as Any) !== this.phone_title) {
                fieldNameMap.a(jsonWriter, 195)
                jsonWriter.value(this.phone_title)
            }
            if ((this as Any) !== this.screen_title) {
                fieldNameMap.a(jsonWriter, 74)
                jsonWriter.value(this.screen_title)
            }
            if ((this as Any) !== this.points_title) {
                fieldNameMap.a(jsonWriter, 178)
                jsonWriter.value(this.points_title)
            }
            if ((this as Any) !== this.cancel_button_title) {
                fieldNameMap.a(jsonWriter, 226)
                jsonWriter.value(this.cancel_button_title)
            }
            if ((this as Any) !== this.screen_description) {
                fieldNameMap.a(jsonWriter, 247)
                jsonWriter.value(this.screen_description)
            }
            if ((this as Any) !== this.screen_subtitle) {
                fieldNameMap.a(jsonWriter, 78)
                jsonWriter.value(this.screen_subtitle)
            }
            if ((this as Any) !== this.button_title) {
                fieldNameMap.a(jsonWriter, 262)
                jsonWriter.value(this.button_title)
            }
            // points has no check because a Long property is never null; 0 is written too, so a
            // round trip keeps the value.
            fieldNameMap.a(jsonWriter, 194)
            jsonWriter.value(this.points)
            if ((this as Any) !== this.mobileNumber) {
                fieldNameMap.a(jsonWriter, 117)
                jsonWriter.value(this.mobileNumber)
            }
            if ((this as Any) !== this.countryShortName) {
                fieldNameMap.a(jsonWriter, 233)
                jsonWriter.value(this.countryShortName)
            }
            if ((this as Any) !== this.countryCode) {
                fieldNameMap.a(jsonWriter, 161)
                jsonWriter.value(this.countryCode)
            }
            if ((this as Any) !== this.nationalNumber) {
                fieldNameMap.a(jsonWriter, 278)
                jsonWriter.value(this.nationalNumber)
            }
        }
    }

    /**
     * Reads the response object's members up to its closing brace; data is read here, and every
     * other id is left to the base class.
     */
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
            // Unlike the nested classes, a JSON null here sets data back to null instead of
            // keeping the old value, which matters when the same object is read into twice.
            430 -> if (assignNull) data = gson.getAdapter(TransferPointsDetail::class.java).read(jsonReader) else {
                data = null
                jsonReader.nextNull()
            }
            else -> fromJsonBaseField(gson, jsonReader, fieldId)
        }
    }

    /**
     * Produces one object whose members are data followed by BaseResponse's members.
     */
    @Throws(IOException::class)
    fun toJson(gson: Gson, jsonWriter: JsonWriter, fieldNameMap: d_2) {
        jsonWriter.beginObject()
        toJsonBody(gson, jsonWriter, fieldNameMap)
        jsonWriter.endObject()
    }

    @Throws(IOException::class)
    protected fun toJsonBody(gson: Gson, jsonWriter: JsonWriter, fieldNameMap: d_2) {
        // data is never the response itself, so this branch runs even when data is null, and the
        // null is passed on to the adapter's write.
        if ((this as Any) !== this.data) {
            fieldNameMap.a(jsonWriter, 430)
            a_2.a(gson, TransferPointsDetail::class.java, this.data).write(jsonWriter, this.data)
        }
        // The base members come after data, so in the output data precedes every base member.
        toJsonBaseBody(gson, jsonWriter, fieldNameMap)
    }
}
