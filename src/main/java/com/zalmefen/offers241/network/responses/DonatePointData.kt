/*
 * Holds the seven optional string fields of a donate reply and converts them by hand to and from
 * JSON with Gson's streaming reader and writer. fromJson walks each name of one object, turns it
 * into an integer id with fieldNameMap.a and lets fromJsonField fill the matching property. toJson
 * opens an object and has toJsonBody write all seven fields in declaration order. Every field is a
 * nullable String, so the Serializable object can go through Java serialization as it is.
 */
package com.zalmefen.offers241.network.responses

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

class DonatePointData : Serializable{
    var title: String? = null
    var description:String? = null
    var remaining_balance_formatted:String? = null
    var button_title:String? = null
    var user_group:String? = null
    var current_tier:String? = null
    var current_balance:String? = null

    @Throws(IOException::class)
    fun fromJson(gson: Gson, jsonReader: JsonReader, fieldNameMap: b_2) {
        jsonReader.beginObject()
        while (jsonReader.hasNext()) {
            fromJsonField(gson, jsonReader, fieldNameMap.a(jsonReader))
        }
        jsonReader.endObject()
    }

    /**
     * Every branch follows the same pattern. A JSON boolean is turned into its text, so true is
     * stored as "true". Other values go through nextString, which in Gson also returns numbers as
     * text, so a balance of 120 becomes "120". An object or array in one of these fields makes
     * nextString throw.
     */
    @Throws(IOException::class)
    protected fun fromJsonField(gson: Gson, jsonReader: JsonReader, fieldId: Int) {
        // Despite its name, this is true when the next token is not null; on a null, the field is
        // cleared and the null token is consumed so the next name can be read.
        val assignNull = jsonReader.peek() !== JsonToken.NULL
        when (fieldId) {
            93 -> if (assignNull) title = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                title = null
                jsonReader.nextNull()
            }
            356 -> if (assignNull) description = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                description = null
                jsonReader.nextNull()
            }
            138 -> if (assignNull) remaining_balance_formatted = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                remaining_balance_formatted = null
                jsonReader.nextNull()
            }
            262 -> if (assignNull) button_title = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                button_title = null
                jsonReader.nextNull()
            }
            438 -> if (assignNull) user_group = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                user_group = null
                jsonReader.nextNull()
            }
            419 -> if (assignNull) current_tier = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                current_tier = null
                jsonReader.nextNull()
            }
            99 -> if (assignNull) current_balance = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                current_balance = null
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
     * Each guard compares this object with a String field, which can never match, so all seven
     * fields are always written, null ones included, each under the same id the reader uses.
     */
    @Throws(IOException::class)
    protected fun toJsonBody(gson: Gson, jsonWriter: JsonWriter, fieldNameMap: d_2) {
        if ((this as Any) !== this.title) {
            fieldNameMap.a(jsonWriter, 93)
            jsonWriter.value(this.title)
        }
        if ((this as Any) !== this.description) {
            fieldNameMap.a(jsonWriter, 356)
            jsonWriter.value(this.description)
        }
        if ((this as Any) !== this.remaining_balance_formatted) {
            fieldNameMap.a(jsonWriter, 138)
            jsonWriter.value(this.remaining_balance_formatted)
        }
        if ((this as Any) !== this.button_title) {
            fieldNameMap.a(jsonWriter, 262)
            jsonWriter.value(this.button_title)
        }
        if ((this as Any) !== this.user_group) {
            fieldNameMap.a(jsonWriter, 438)
            jsonWriter.value(this.user_group)
        }
        if ((this as Any) !== this.current_tier) {
            fieldNameMap.a(jsonWriter, 419)
            jsonWriter.value(this.current_tier)
        }
        if ((this as Any) !== this.current_balance) {
            fieldNameMap.a(jsonWriter, 99)
            jsonWriter.value(this.current_balance)
        }
    }
}
