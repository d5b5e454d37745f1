/*
 * Represents one selectable answer, an int optionId and a nullable title, and reads or writes it
 * as a JSON object through Gson's streaming API. fromJson loops over the object's entries, passing
 * the int from jsonIntReader.a to fromJsonField. toJson opens an object and lets toJsonBody write
 * the id first and then the title. Every branch of fromJsonField consumes exactly one value, and
 * unknown ids are skipped, which keeps the entry loop aligned.
 */
package com.zalmefen.adr.home.models.yas_benefits

import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2
import java.io.Serializable

class Option(@Expose var optionId: Int = 0,
             @Expose var title: String? = null) : Serializable {

    fun fromJson(gson: Gson, reader: JsonReader, jsonIntReader: b_2): Unit {
        reader.beginObject()
        while (reader.hasNext()) {
            val fieldId = jsonIntReader.a(reader)
            fromJsonField(gson, reader, fieldId)
        }
        reader.endObject()
    }

    protected fun fromJsonField(gson: Gson, reader: JsonReader, fieldId: Int) {
        val jsonToken = reader.peek()
        val isNotNull = jsonToken != JsonToken.NULL
        when (fieldId) {
            101 /* optionId */ -> {
                // A JSON null leaves optionId unchanged, 0 on a new instance, rather than
                // resetting it. A value such as 1.5 or "abc" makes nextInt throw
                // NumberFormatException, which is rethrown as JsonSyntaxException.
                try {
                    if (isNotNull) {
                        optionId = reader.nextInt()
                    } else {
                        reader.nextNull()
                    }
                } catch (err: NumberFormatException) {
                    throw JsonSyntaxException(err)
                }
            }
            108 /* title */ -> {
                if (isNotNull) {
                    // A boolean title is kept as the text "true" or "false", and a number as its
                    // digits.
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        title = reader.nextString()
                    } else {
                        title = reader.nextBoolean().toString()
                    }
                } else {
                    title = null
                    reader.nextNull()
                }
            }
            else -> {
                reader.skipValue()
            }
        }
    }

    fun toJson(gson: Gson, writer: JsonWriter, jsonIntWriter: d_2): Unit {
        writer.beginObject()
        toJsonBody(gson, writer, jsonIntWriter)
        writer.endObject()
    }

    protected fun toJsonBody(gson: Gson, writer: JsonWriter, jsonIntWriter: d_2): Unit {
        // optionId is always written as a number. The reference check on title below always
        // passes, because an Option is never the same object as a String, so title is written even
        // when null.
        jsonIntWriter.a(writer, 101)
        writer.value(optionId)
        if ((this as Any) !== title) {
            jsonIntWriter.a(writer, 108)
            writer.value(this.title)
        }
    }
}
