/*
 * Serializable model pairing a section name with a list of Attribute entries, streamed to and from
 * JSON by hand through Gson. fromJson feeds each member's key from jsonIntReader.a to
 * fromJsonField, and toJsonBody writes both properties under the same keys.
 */
package com.zalmefen.offers241.models.outlet_detail

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

import java.io.IOException
import java.io.Serializable

data class MerchantAttribute(var attributes: List<Attribute>? = null,
                             var section_name: String? = null): Serializable {

    @Throws(IOException::class)
    fun fromJson(gson: Gson, reader: JsonReader, jsonIntReader: b_2) {
        reader.beginObject();
        while (reader.hasNext()) {
            fromJsonField(gson, reader, jsonIntReader.a(reader))
        }
        reader.endObject()
    }

    // fieldKey identifies the property name read by jsonIntReader
    @Throws(IOException::class)
    protected fun fromJsonField(gson: Gson, reader: JsonReader, fieldKey: Int) {
        val isNotNull = reader.peek() != JsonToken.NULL
        when (fieldKey) {
            167 ->
                if (isNotNull)
                    if (reader.peek() != JsonToken.BOOLEAN)
                        // A boolean section name is stored as "true" or "false", and a number as
                        // its text; a JSON null sets section_name to null.
                        this.section_name = reader.nextString()
                    else
                        this.section_name = java.lang.Boolean.toString(reader.nextBoolean())
                else {
                    this.section_name = null
                    reader.nextNull()
                }
            181 ->
                if (isNotNull)
                    // The anonymous TypeToken subclass keeps the List<Attribute> element type,
                    // which erasure would otherwise lose, so Gson's adapter builds Attribute
                    // objects. The adapter consumes the whole array as the single value for this
                    // key.
                    attributes = gson.getAdapter(object : TypeToken<List<Attribute>>() {

                    }).read(reader)
                else {
                    this.attributes = null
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

        // The list is written with the adapter returned by a_2.a for the same List<Attribute>
        // TypeToken and the current list, keeping key 181 paired with the reader's branch.
        jsonIntWriter.a(writer, 181)
        a_2.a(gson, object : TypeToken<List<Attribute>>() {

        }, attributes).write(writer, attributes)

        jsonIntWriter.a(writer, 167)
        writer.value(section_name)
    }
}
