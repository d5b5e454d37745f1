/*
 * Converts one home section item between JSON and this Serializable model, keyed by field numbers
 * rather than property names. fromJson reads an object and sends each key's number to
 * fromJsonField, which sets one of the eleven properties and skips any other number. toJson wraps
 * toJsonBody, which writes all eleven number/value pairs. String properties accept boolean tokens,
 * the two Int flags are read through gson's Integer adapter and is_locked through its Boolean
 * adapter. The numbers must match between reading and writing; 93 means title here, as it does in
 * HomeModel.
 */
package com.zalmefen.adr.home.models

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2
import java.io.IOException
import java.io.Serializable

/**
 * Serializable works for every property because each one is a String, Boolean or Int. The ""
 * defaults apply only when the primary constructor is called without those arguments;
 * is_earn_enabled, is_burn_enabled and api_name have no defaults and must always be passed.
 */
data class HomeSectionItemModel constructor(
    var deeplink: String? = "",
    var is_external_link : String?=null,
    var title: String? = "",
    var image_url: String? = "",
    var badge_url : String?= null,
    var is_locked : Boolean? =null,
    var image: String? = "",
    var id: String? = null,
    var is_earn_enabled: Int?,
    var is_burn_enabled: Int?,
    var api_name : String?
) : Serializable {

    /**
     * This passes null for all eleven properties and overrides the "" defaults. An item read from
     * JSON without deeplink, title, image_url or image therefore holds null in that property, not
     * an empty string.
     */
    constructor() : this(null, null, null, null, null, null, null, null, null, null, null)

    @Throws(IOException::class)
    fun fromJson(gson: Gson, reader: JsonReader, intReader: b_2) {
        reader.beginObject()
        while (reader.hasNext()) {
            // Each fromJsonField call must consume exactly one value, or the next key read starts
            // in the middle of a value.
            fromJsonField(gson, reader, intReader.a(reader))
        }
        reader.endObject()
    }

    /** Reads the value of the field with the given number; unknown fields are skipped. */
    @Throws(IOException::class)
    protected fun fromJsonField(gson: Gson, reader: JsonReader, fieldNumber: Int) {
        // A JSON null is consumed with nextNull and sets the property to null, whereas an absent
        // key leaves the constructor's null in place.
        val __elementNotNull = reader.peek() != JsonToken.NULL
        when (fieldNumber) {
            26 -> {
                if (__elementNotNull) {
                    // A boolean token becomes text, so true is stored as "true". A number token
                    // goes through nextString and is kept as its text, so 7 becomes "7".
                    api_name = if (reader.peek() != JsonToken.BOOLEAN) reader.nextString() else java.lang.Boolean.toString(
                        reader.nextBoolean()
                    )
                } else {
                    api_name = null
                    reader.nextNull()
                }
            }

            33 -> {
                if (__elementNotNull) {
                    // Gson's boxed Integer adapter is used here, and it only sees non-null tokens
                    // because the null case is handled in the else branch.
                    is_burn_enabled = gson.getAdapter(Int::class.javaObjectType).read(reader)
                } else {
                    is_burn_enabled = null
                    reader.nextNull()
                }
            }

            53 -> {
                if (__elementNotNull) {
                    is_earn_enabled = gson.getAdapter(Int::class.javaObjectType).read(reader)
                } else {
                    is_earn_enabled = null
                    reader.nextNull()
                }
            }

            73 -> {
                if (__elementNotNull) {
                    image = if (reader.peek() != JsonToken.BOOLEAN) reader.nextString() else java.lang.Boolean.toString(
                        reader.nextBoolean()
                    )
                } else {
                    image = null
                    reader.nextNull()
                }
            }

            93 -> {
                if (__elementNotNull) {
                    title = if (reader.peek() != JsonToken.BOOLEAN) reader.nextString() else java.lang.Boolean.toString(
                        reader.nextBoolean()
                    )
                } else {
                    title = null
                    reader.nextNull()
                }
            }

            125 -> {
                if (__elementNotNull) {
                    id = if (reader.peek() != JsonToken.BOOLEAN) reader.nextString() else java.lang.Boolean.toString(
                        reader.nextBoolean()
                    )
                } else {
                    id = null
                    reader.nextNull()
                }
            }

            184 -> {
                if (__elementNotNull) {
                    // is_locked is read through the boxed Boolean adapter, so a JSON true or false
                    // maps straight to the property.
                    is_locked = gson.getAdapter(Boolean::class.javaObjectType).read(reader)
                } else {
                    is_locked = null
                    reader.nextNull()
                }
            }

            368 -> {
                if (__elementNotNull) {
                    // is_external_link is held as a String, so a boolean true in the JSON is
                    // stored as "true".
                    is_external_link = if (reader.peek() != JsonToken.BOOLEAN) reader.nextString() else java.lang.Boolean.toString(
                        reader.nextBoolean()
                    )
                } else {
                    is_external_link = null
                    reader.nextNull()
                }
            }

            389 -> {
                if (__elementNotNull) {
                    badge_url = if (reader.peek() != JsonToken.BOOLEAN) reader.nextString() else java.lang.Boolean.toString(
                        reader.nextBoolean()
                    )
                } else {
                    badge_url = null
                    reader.nextNull()
                }
            }

            394 -> {
                if (__elementNotNull) {
                    image_url = if (reader.peek() != JsonToken.BOOLEAN) reader.nextString() else java.lang.Boolean.toString(
                        reader.nextBoolean()
                    )
                } else {
                    image_url = null
                    reader.nextNull()
                }
            }

            420 -> {
                if (__elementNotNull) {
                    deeplink = if (reader.peek() != JsonToken.BOOLEAN) reader.nextString() else java.lang.Boolean.toString(
                        reader.nextBoolean()
                    )
                } else {
                    deeplink = null
                    reader.nextNull()
                }
            }

            else -> reader.skipValue()
        }
    }


    @Throws(IOException::class)
    fun toJson(gson: Gson, writer: JsonWriter, intWriter: d_2) {
        writer.beginObject()
        // toJsonBody writes only names and values, so it relies on the object opened here.
        toJsonBody(gson, writer, intWriter)
        writer.endObject()
    }

    @Throws(IOException::class)
    protected fun toJsonBody(
        gson: Gson,
        writer: JsonWriter,
        intWriter: d_2
    ) {
        intWriter.a(writer, 420)
        writer.value(deeplink)
        intWriter.a(writer, 368)
        writer.value(is_external_link)
        intWriter.a(writer, 93)
        writer.value(title)
        intWriter.a(writer, 394)
        writer.value(image_url)
        intWriter.a(writer, 389)
        writer.value(badge_url)
        intWriter.a(writer, 184)
        // writer.value(Boolean?) writes true or false, and uses JsonWriter's null handling when
        // the property is unset.
        writer.value(is_locked)
        intWriter.a(writer, 73)
        writer.value(image)
        intWriter.a(writer, 125)
        writer.value(id)

        // The two Int flags go through an adapter from gson, unlike the other nine properties,
        // which are written directly with writer.value.
        intWriter.a(writer, 53)
        a_2.a(gson, Int::class.javaObjectType, is_earn_enabled).write(writer, is_earn_enabled)
        intWriter.a(writer, 33)
        a_2.a(gson, Int::class.javaObjectType, is_burn_enabled).write(writer, is_burn_enabled)
        intWriter.a(writer, 26)
        // api_name is written last but is the first case in the read switch, because reading does
        // not depend on key order.
        writer.value(api_name)
    }
}
