/*
 * Serializable model for an outlet's important section (icon, deeplink, description,
 * sub-description, button title), read from and written to a Gson stream by hand. fromJson walks
 * one JSON object and hands each member, identified by the integer key from jsonIntReader.a, to
 * fromJsonField, which stores it in the matching property. toJson wraps toJsonBody, which emits
 * the five properties under the same keys. Members are matched by key, not by position, so input
 * order does not matter and unknown keys are skipped.
 */
package com.zalmefen.offers241.models.outlet_detail

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

import java.io.IOException
import java.io.Serializable

data class ImportantSection(var icon_url: String? = null,
                            var deeplink: String? = null,
                            var important_section_des: String? = null,
                            var important_section_sub_des: String? = null,
                            var important_section_btn_title: String? = null): Serializable {

    @Throws(IOException::class)
    fun fromJson(gson: Gson, reader: JsonReader, jsonIntReader: b_2) {
        // The reader must be positioned at the start of an object; beginObject throws otherwise.
        reader.beginObject();
        while (reader.hasNext()) {
            fromJsonField(gson, reader, jsonIntReader.a(reader))
        }
        reader.endObject()
    }

    // fieldKey identifies the property name read by jsonIntReader; boolean values are stored as text
    @Throws(IOException::class)
    protected fun fromJsonField(gson: Gson, reader: JsonReader, fieldKey: Int) {
        // Peeked once before the when. Each branch consumes exactly one value (string, boolean,
        // null or skipped), which keeps the loop in fromJson in step with the stream.
        val isNotNull = reader.peek() != JsonToken.NULL
        when (fieldKey) {
            170 ->
                if (isNotNull)
                    // Numbers also reach nextString and are kept as their text, so 5 becomes "5",
                    // while true becomes "true" through the else branch. An object or array here
                    // makes nextString throw.
                    if (reader.peek() != JsonToken.BOOLEAN)
                        this.important_section_sub_des = reader.nextString()
                    else
                        this.important_section_sub_des = java.lang.Boolean.toString(reader.nextBoolean())
                else {
                    // An explicit JSON null clears the property; a key that is absent from the
                    // input leaves the previous value untouched.
                    this.important_section_sub_des = null
                    reader.nextNull()
                }
            72 ->
                if (isNotNull)
                    if (reader.peek() != JsonToken.BOOLEAN)
                        this.icon_url = reader.nextString()
                    else
                        this.icon_url = java.lang.Boolean.toString(reader.nextBoolean())
                else {
                    this.icon_url = null
                    reader.nextNull()
                }
            397 ->
                if (isNotNull)
                    if (reader.peek() != JsonToken.BOOLEAN)
                        this.important_section_des = reader.nextString()
                    else
                        this.important_section_des = java.lang.Boolean.toString(reader.nextBoolean())
                else {
                    this.important_section_des = null
                    reader.nextNull()
                }
            193 ->
                if (isNotNull)
                    if (reader.peek() != JsonToken.BOOLEAN)
                        this.important_section_btn_title = reader.nextString()
                    else
                        this.important_section_btn_title = java.lang.Boolean.toString(reader.nextBoolean())
                else {
                    this.important_section_btn_title = null
                    reader.nextNull()
                }
            420 ->
                if (isNotNull)
                    if (reader.peek() != JsonToken.BOOLEAN)
                        this.deeplink = reader.nextString()
                    else
                        this.deeplink = java.lang.Boolean.toString(reader.nextBoolean())
                else {
                    this.deeplink = null
                    reader.nextNull()
                }
            else -> reader.skipValue()
        }
    }

    @Throws(IOException::class)
    fun toJson(gson: Gson, writer: JsonWriter, jsonIntWriter: d_2) {
        writer.beginObject()
        toJsonBody(gson, writer, jsonIntWriter)
        writer.endObject()
    }

    // Every field is written, null values included
    @Throws(IOException::class)
    protected fun toJsonBody(gson: Gson, writer: JsonWriter, jsonIntWriter: d_2) {

        // The numbers passed to jsonIntWriter.a are the same keys fromJsonField matches on, so
        // output from toJson can be read back by fromJson. The write order differs from the read
        // order, which the key matching tolerates.
        jsonIntWriter.a(writer, 72)
        writer.value(icon_url)

        jsonIntWriter.a(writer, 420)
        writer.value(deeplink)

        jsonIntWriter.a(writer, 397)
        writer.value(important_section_des)

        jsonIntWriter.a(writer, 170)
        writer.value(important_section_sub_des)

        jsonIntWriter.a(writer, 193)
        writer.value(important_section_btn_title)
    }
}
