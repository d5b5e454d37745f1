/*
 * Holds one benefit category of a tier: its name, its benefit texts and an icon with its size.
 * Gson's streaming API moves these values to and from JSON. fromJson loops over the object's keys,
 * and fromJsonField assigns the matching property by numeric id and skips ids it doesn't know.
 * toJsonBody writes all five properties back in a fixed order under the same ids. The setters are
 * private, so only these read methods change the values.
 */
package com.zalmefen.adr.network.responses

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

class TierCategories {
    var benefits: ArrayList<String>? = null
        private set
    var iconHeight: Float? = null
        private set
    var iconUrl: String? = null
        private set
    var iconWidth: Float? = null
        private set
    var name: String? = null
        private set

    /**
     * Expects the reader at the start of an object; any other token there makes beginObject throw.
     */
    fun fromJson(gson: Gson, reader: JsonReader, jsonIntReader: b_2) {
        reader.beginObject()
        while (reader.hasNext()) {
            fromJsonField(gson, reader, jsonIntReader.a(reader))
        }
        reader.endObject()
    }

    // field is the numeric id that jsonIntReader mapped the JSON name to
    protected fun fromJsonField(gson: Gson, reader: JsonReader, field: Int) {
        val isNull = reader.peek() == JsonToken.NULL
        when (field) {
            // String properties also accept numbers, because nextString returns a number token as
            // its text, and a boolean becomes text, so true is stored as "true"; an object or
            // array here still throws.
            72 -> {
                if (!isNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        iconUrl = reader.nextString()
                        return
                    }
                    iconUrl = reader.nextBoolean().toString()
                    return
                }
                iconUrl = null
                reader.nextNull()
                return
            }
            111 -> {
                if (!isNull) {
                    // Gson's Float adapter reads through nextDouble, so a quoted number such as
                    // "24" also gives 24.0, and a JSON null clears the property instead of leaving
                    // a default.
                    iconHeight = gson.getAdapter(Float::class.javaObjectType).read(reader)
                    return
                }
                iconHeight = null
                reader.nextNull()
                return
            }
            183 -> {
                if (!isNull) {
                    iconWidth = gson.getAdapter(Float::class.javaObjectType).read(reader)
                    return
                }
                iconWidth = null
                reader.nextNull()
                return
            }
            345 -> {
                if (!isNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        name = reader.nextString()
                        return
                    }
                    name = reader.nextBoolean().toString()
                    return
                }
                name = null
                reader.nextNull()
                return
            }
            349 -> {
                if (!isNull) {
                    // benefits is read through its own type token, so Gson knows the elements are
                    // strings.
                    benefits = gson.getAdapter(TierCategoriesbenefitsTypeToken()).read(reader)
                    return
                }
                benefits = null
                reader.nextNull()
                return
            }
            else -> {
                // skipValue consumes the unknown value in full, so the loop in fromJson resumes on
                // the next key.
                reader.skipValue()
                return
            }
        }
    }

    fun toJson(gson: Gson, writer: JsonWriter, jsonIntWriter: d_2) {
        writer.beginObject()
        toJsonBody(gson, writer, jsonIntWriter)
        writer.endObject()
    }

    protected fun toJsonBody(gson: Gson, writer: JsonWriter, jsonIntWriter: d_2) {
        // A property can never be the same object as this category, so every property is written
        // on each call, even when null. The order of these blocks, not the order of ids in
        // fromJsonField, decides the key order in the output.
        if ((this as Any) !== name) {
            jsonIntWriter.a(writer, 345)
            writer.value(name)
        }
        if ((this as Any) !== benefits) {
            jsonIntWriter.a(writer, 349)
            a_2.a(gson, TierCategoriesbenefitsTypeToken(), benefits).write(writer, benefits)
        }
        if ((this as Any) !== iconUrl) {
            jsonIntWriter.a(writer, 72)
            writer.value(iconUrl)
        }
        if ((this as Any) !== iconWidth) {
            jsonIntWriter.a(writer, 183)
            a_2.a(gson, Float::class.javaObjectType, iconWidth).write(writer, iconWidth)
        }
        if ((this as Any) !== iconHeight) {
            jsonIntWriter.a(writer, 111)
            a_2.a(gson, Float::class.javaObjectType, iconHeight).write(writer, iconHeight)
        }
    }
}
