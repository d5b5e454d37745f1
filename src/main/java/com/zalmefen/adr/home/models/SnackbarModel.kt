/*
 * Carries eight nullable string properties for a snackbar and converts them to and from a JSON
 * object by hand with Gson's streaming JsonReader and JsonWriter. fromJson opens the object, takes
 * an int from jsonIntReader for each entry and hands it to fromJsonField, whose branches are keyed
 * by those ints. toJson wraps toJsonBody, which emits every property through jsonIntWriter and
 * writer in a fixed order. Both paths share only the eight properties, and a read overwrites them
 * in place.
 */
package com.zalmefen.adr.home.models

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

/**
 * As a data class, equals, hashCode and copy cover all eight constructor properties, and because
 * each defaults to null, SnackbarModel() is a valid empty target for fromJson.
 */
data class SnackbarModel (
                var snackbar_bg_color: String? = null,
                var btn_bg_color: String? = null,
                var title_color: String? = null,
                var deeplink: String? = null,
                var btn_title_color: String? = null,
                var description: String? = null,
                var title: String? = null,
                var btn_title: String? = null
        ) {

    /**
     * The reader must sit at an object start, or beginObject throws. The loop relies on each
     * fromJsonField call consuming exactly one value, so that the next a(reader) call lines up
     * with the next entry. endObject then consumes the closing brace.
     */
    fun fromJson(gson: Gson, reader: JsonReader, jsonIntReader: b_2): Unit {
        reader.beginObject()
        while (reader.hasNext()) {
            val fieldId = jsonIntReader.a(reader)
            fromJsonField(gson, reader, fieldId)
        }
        reader.endObject()
    }

    /**
     * Every branch keeps the same rule: a string or number token is stored as its text, a boolean
     * becomes "true" or "false", and JSON null resets the property to null. For example, {"title":
     * 5} leaves title as "5". Repeated ids simply overwrite, so the last one in the object wins.
     */
    protected fun fromJsonField(gson: Gson, reader: JsonReader, fieldId: Int) {
        val jsonToken = reader.peek()
        val isNotNull = jsonToken != JsonToken.NULL
        when (fieldId) {
            365 /* snackbar_bg_color */ -> {
                if (isNotNull) {
                    // Here and in each branch below, booleans need their own call because
                    // nextString rejects a boolean token; an object or array still reaches
                    // nextString and makes it throw.
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        snackbar_bg_color = reader.nextString()
                    } else {
                        snackbar_bg_color = reader.nextBoolean().toString()
                    }
                } else {
                    snackbar_bg_color = null
                    // nextNull still has to run, or the null token would stay unread and the loop
                    // in fromJson would fall out of step.
                    reader.nextNull()
                }
            }
            283 /* btn_bg_color */ -> {
                if (isNotNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        btn_bg_color = reader.nextString()
                    } else {
                        btn_bg_color = reader.nextBoolean().toString()
                    }
                } else {
                    btn_bg_color = null
                    reader.nextNull()
                }
            }
            109 /* title_color */ -> {
                if (isNotNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        title_color = reader.nextString()
                    } else {
                        title_color = reader.nextBoolean().toString()
                    }
                } else {
                    title_color = null
                    reader.nextNull()
                }
            }
            420 /* deeplink */ -> {
                if (isNotNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        deeplink = reader.nextString()
                    } else {
                        deeplink = reader.nextBoolean().toString()
                    }
                } else {
                    deeplink = null
                    reader.nextNull()
                }
            }
            154 /* btn_title_color */ -> {
                if (isNotNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        btn_title_color = reader.nextString()
                    } else {
                        btn_title_color = reader.nextBoolean().toString()
                    }
                } else {
                    btn_title_color = null
                    reader.nextNull()
                }
            }
            356 /* description */ -> {
                if (isNotNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        description = reader.nextString()
                    } else {
                        description = reader.nextBoolean().toString()
                    }
                } else {
                    description = null
                    reader.nextNull()
                }
            }
            93 /* title */ -> {
                if (isNotNull) {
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
            173 /* btn_title */ -> {
                if (isNotNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        btn_title = reader.nextString()
                    } else {
                        btn_title = reader.nextBoolean().toString()
                    }
                } else {
                    btn_title = null
                    reader.nextNull()
                }
            }
            else -> {
                // Ids with no branch are skipped whole, nested objects and arrays included, so
                // unknown keys do not stop parsing.
                reader.skipValue()
            }
        }
    }

    /**
     * Writes a complete object; toJsonBody only emits entries and expects the object to be open
     * already.
     */
    fun toJson(gson: Gson, writer: JsonWriter, jsonIntWriter: d_2): Unit {
        writer.beginObject()
        toJsonBody(gson, writer, jsonIntWriter)
        writer.endObject()
    }

    protected fun toJsonBody(gson: Gson, writer: JsonWriter, jsonIntWriter: d_2): Unit {
        // Each guard compares this model with a property by reference. A SnackbarModel is never
        // the same object as a String, so all eight branches run in this order and a null property
        // is handed to writer.value as null.
        if ((this as Any) !== snackbar_bg_color) {
            jsonIntWriter.a(writer, 365)
            writer.value(this.snackbar_bg_color)
        }
        if ((this as Any) !== btn_bg_color) {
            jsonIntWriter.a(writer, 283)
            writer.value(this.btn_bg_color)
        }
        if ((this as Any) !== title_color) {
            jsonIntWriter.a(writer, 109)
            writer.value(this.title_color)
        }
        if ((this as Any) !== deeplink) {
            jsonIntWriter.a(writer, 420)
            writer.value(this.deeplink)
        }
        if ((this as Any) !== btn_title_color) {
            jsonIntWriter.a(writer, 154)
            writer.value(this.btn_title_color)
        }
        if ((this as Any) !== description) {
            jsonIntWriter.a(writer, 356)
            writer.value(this.description)
        }
        if ((this as Any) !== title) {
            jsonIntWriter.a(writer, 93)
            writer.value(this.title)
        }
        if ((this as Any) !== btn_title) {
            jsonIntWriter.a(writer, 173)
            writer.value(this.btn_title)
        }
    }
}
