/*
 * Describes an attribute by image URL, key, name, an integer type and a value, and moves it
 * between the object and JSON with Gson's JsonReader and JsonWriter. fromJson$97 reads members one
 * at a time, and fromJsonField$97 routes each by the number _in.a gives it. toJson$97 wraps
 * toJsonBody$97, which passes each field's number to _out.a before writing the value. The same
 * five numbers, 394, 295, 345, 380 and 459, name the fields in both directions, so a change on one
 * side must be matched on the other.
 */
package com.zalmefen.offers241.models.outlet_detail

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.io.Serializable
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

data class Attribute(
        var image_url: String?,
        var key: String?,
        var name: String?,
        var type: Int,
        var value: String?
) : Serializable {
    /**
     * Starts every string at null and type at 0. fromJson$97 fills such an instance in place, and
     * any member absent from the input keeps these values.
     */
    constructor() : this(null, null, null, 0, null)
    @Throws(IOException::class)
    fun `fromJson$97`(gson: Gson, jsonReader: JsonReader, _in: b_2) {
        jsonReader.beginObject()
        while (jsonReader.hasNext()) {
            `fromJsonField$97`(gson, jsonReader,_in.a(jsonReader))
        }
        jsonReader.endObject()
    }

    @Throws(IOException::class)
    protected fun `fromJsonField$97`(gson: Gson, jsonReader: JsonReader, `_fieldId`: Int) {
        // Taken before the switch so that each branch consumes a null. If a null were not read, it
        // would still be the next token and the member loop in fromJson$97 would fall out of step.
        val set = jsonReader.peek() != JsonToken.NULL
        when (`_fieldId`) {
            394 -> if (set) {
                // Strings and numbers come back as text from nextString, so 42 becomes "42".
                // Because nextString does not accept a boolean, a boolean is read with nextBoolean
                // and stored as "true" or "false".
                if (jsonReader.peek() !== JsonToken.BOOLEAN) {
                    this.image_url = jsonReader.nextString()
                } else {
                    this.image_url = jsonReader.nextBoolean().toString()
                }
            } else {
                this.image_url = null
                jsonReader.nextNull()
            }
            295 -> if (set) {
                if (jsonReader.peek() !== JsonToken.BOOLEAN) {
                    this.key = jsonReader.nextString()
                } else {
                    this.key = jsonReader.nextBoolean().toString()
                }
            } else {
                this.key = null
                jsonReader.nextNull()
            }
            345 -> if (set) {
                if (jsonReader.peek() !== JsonToken.BOOLEAN) {
                    this.name = jsonReader.nextString()
                } else {
                    this.name = jsonReader.nextBoolean().toString()
                }
            } else {
                this.name = null
                jsonReader.nextNull()
            }
            380 -> if (set) {
                try {
                    // The value must be an int-exact number or numeric string, e.g. 3 or "3".
                    // Input like 3.5 throws NumberFormatException, which is rethrown wrapped in JsonSyntaxException.
                    this.type = jsonReader.nextInt()
                } catch (e: NumberFormatException) {
                    throw JsonSyntaxException(e)
                }

            } else {
                // A null type is consumed but not stored, so type keeps its earlier value and is
                // later written as that number rather than as null.
                jsonReader.nextNull()
            }
            459 -> if (set) {
                if (jsonReader.peek() !== JsonToken.BOOLEAN) {
                    this.value = jsonReader.nextString()
                } else {
                    this.value = jsonReader.nextBoolean().toString()
                }
            } else {
                this.value = null
                jsonReader.nextNull()
            }
            else -> jsonReader.skipValue()
        }
    }

    @Throws(IOException::class)
    fun `toJson$97`(gson: Gson, jsonWriter: JsonWriter, _out: d_2) {
        jsonWriter.beginObject()
        `toJsonBody$97`(gson, jsonWriter, _out)
        jsonWriter.endObject()
    }

    @Throws(IOException::class)
    protected fun `toJsonBody$97`(gson: Gson, jsonWriter: JsonWriter, _out: d_2) {
        // always true: each field is written, also when it is null
        if ((this as Any) !== this.image_url) {
            _out.a(jsonWriter, 394)
            jsonWriter.value(this.image_url)
        }
        if ((this as Any) !== this.key) {
            _out.a(jsonWriter, 295)
            jsonWriter.value(this.key)
        }
        if ((this as Any) !== this.name) {
            _out.a(jsonWriter, 345)
            jsonWriter.value(this.name)
        }
        // type is an Int and is written with no check, even when it only holds the constructor's
        // 0.
        _out.a(jsonWriter, 380)
        jsonWriter.value(this.type)
        if ((this as Any) !== this.value) {
            _out.a(jsonWriter, 459)
            jsonWriter.value(this.value)
        }
    }
}
