/*
 * Reads and writes one linked card's details as a flat JSON object of six text members, using
 * Gson's streaming reader and writer. fromJson loops over the members and dispatches each one by
 * number, while toJson writes all six in a fixed order between beginObject and endObject. There is
 * no base class, so a number not listed here is skipped and not passed on. The class implements
 * Serializable, and all its fields are Strings.
 */
package com.zalmefen.adr.network.responses

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.io.Serializable
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

class LinkCards(): Serializable {
    var cardId: String? = null
    var linkedAt: String? = null
    var delinkedAt: String? = null
    var panLast4: String? = null
    var status: String? = null
    var type: String? = null

    @Throws(IOException::class)
    fun fromJson(gson: Gson, reader: JsonReader, intReader: b_2) {
        // The members are dispatched by number, so their order in the input does not matter.
        reader.beginObject()
        while (reader.hasNext()) {
            fromJsonField(gson, reader, intReader.a(reader))
        }
        reader.endObject()
    }

    @Throws(IOException::class)
    protected fun fromJsonField(gson: Gson, reader: JsonReader, fieldNumber: Int) {
        // Only a peek; each branch consumes the token with nextString, nextBoolean or nextNull.
        val isNotNull = reader.peek() !== JsonToken.NULL
        // Number map: cardId 279, panLast4 7, type 380, status 148, linkedAt 385, delinkedAt 155;
        // a number must match in toJsonBody, or that value will not survive a write and read back.
        when (fieldNumber) {
            279 -> {
                if (isNotNull) {
                    // Booleans go through nextBoolean because nextString refuses them, and numbers
                    // come back as text, so an unquoted 1234 is stored as "1234".
                    if (reader.peek() !== JsonToken.BOOLEAN) {
                        cardId = reader.nextString()
                    } else {
                        cardId = reader.nextBoolean().toString()
                    }
                } else {
                    // An explicit null clears a value read earlier, and nextNull consumes the
                    // token so the loop can advance.
                    cardId = null
                    reader.nextNull()
                }
            }
            7 -> {
                if (isNotNull) {
                    if (reader.peek() !== JsonToken.BOOLEAN) {
                        panLast4 = reader.nextString()
                    } else {
                        panLast4 = reader.nextBoolean().toString()
                    }
                } else {
                    panLast4 = null
                    reader.nextNull()
                }
            }
            380 -> {
                if (isNotNull) {
                    if (reader.peek() !== JsonToken.BOOLEAN) {
                        type = reader.nextString()
                    } else {
                        type = reader.nextBoolean().toString()
                    }
                } else {
                    type = null
                    reader.nextNull()
                }
            }
            148 -> {
                if (isNotNull) {
                    if (reader.peek() !== JsonToken.BOOLEAN) {
                        status = reader.nextString()
                    } else {
                        status = reader.nextBoolean().toString()
                    }
                } else {
                    status = null
                    reader.nextNull()
                }
            }
            385 -> {
                if (isNotNull) {
                    if (reader.peek() !== JsonToken.BOOLEAN) {
                        linkedAt = reader.nextString()
                    } else {
                        linkedAt = reader.nextBoolean().toString()
                    }
                } else {
                    linkedAt = null
                    reader.nextNull()
                }
            }
            155 -> {
                if (isNotNull) {
                    if (reader.peek() !== JsonToken.BOOLEAN) {
                        delinkedAt = reader.nextString()
                    } else {
                        delinkedAt = reader.nextBoolean().toString()
                    }
                } else {
                    delinkedAt = null
                    reader.nextNull()
                }
            }
            else -> {
                // skipValue consumes the whole value even when it is an object or array, so
                // unknown members are ignored and the next hasNext check stays aligned.
                reader.skipValue()
            }
        }
    }

    @Throws(IOException::class)
    fun toJson(gson: Gson, writer: JsonWriter, intWriter: d_2) {
        writer.beginObject()
        toJsonBody(gson, writer, intWriter)
        writer.endObject()
    }

    @Throws(IOException::class)
    protected fun toJsonBody(gson: Gson, writer: JsonWriter, intWriter: d_2) {
        // Compared by identity with this, so every field is written even when it is null.
        if ((this as Any) !== cardId) {
            // Members are written in the same order they are matched when read, each number
            // immediately before its value; a null field reaches writer.value as null and takes
            // JsonWriter's null path.
            intWriter.a(writer, 279)
            writer.value(cardId)
        }

        if ((this as Any) !== panLast4) {
            intWriter.a(writer, 7)
            writer.value(panLast4)
        }

        if ((this as Any) !== type) {
            intWriter.a(writer, 380)
            writer.value(type)
        }

        if ((this as Any) !== status) {
            intWriter.a(writer, 148)
            writer.value(status)
        }

        if ((this as Any) !== linkedAt) {
            intWriter.a(writer, 385)
            writer.value(linkedAt)
        }

        if ((this as Any) !== delinkedAt) {
            intWriter.a(writer, 155)
            writer.value(delinkedAt)
        }
    }
}
