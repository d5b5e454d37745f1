/*
 * Holds five reward values, all as nullable strings, and converts them to and from one JSON
 * object. fromJson reads the object name by name, turns each name into a number with
 * gsonIntReader.a and lets fromJsonField set the matching property. toJson opens and closes the
 * object around toJsonBody, which writes the five properties in its own fixed order. Numbers that
 * match no property are skipped, so extra fields in the input are accepted.
 */
package com.zalmefen.offers241.network.responses

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.io.Serializable
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

class EarnPointData : Serializable {

    /**
     * Each property stays null when its field is missing from the JSON or is sent as null.
     */
    var earnedPoints: String? = null

    var user_group: String? = null

    var current_tier: String? = null

    var current_balance: String? = null

    var transactionNumber: String? = null

    @Throws(IOException::class)
    fun fromJson(gson: Gson, reader: JsonReader, gsonIntReader: b_2) {
        reader.beginObject()
        while (reader.hasNext()) {
            fromJsonField(gson, reader, gsonIntReader.a(reader))
        }
        reader.endObject()
    }

    @Throws(IOException::class)
    protected fun fromJsonField(gson: Gson, reader: JsonReader, fieldNumber: Int) {
        // Checked once, before the value is consumed; the null branches call nextNull so the
        // reader moves past the null token.
        val peeked = reader.peek() != JsonToken.NULL
        // Numbers outside these five cases reach skipValue, which drops the value whole, even when
        // it is an object or array.
        when (fieldNumber) {
            66 -> {
                if (peeked) {
                    // Booleans become text, so true is stored as "true"; numbers come back from
                    // nextString as text, so 150 is stored as "150".
                    earnedPoints = if (reader.peek() != JsonToken.BOOLEAN) reader.nextString() else reader.nextBoolean().toString()
                }
                else {
                    earnedPoints = null
                    reader.nextNull()
                }
            }
            99 -> {
                if (peeked) {
                    current_balance = if (reader.peek() != JsonToken.BOOLEAN) reader.nextString() else reader.nextBoolean().toString()
                }
                else {
                    current_balance = null
                    reader.nextNull()
                }
            }
            419 -> {
                if (peeked) {
                    current_tier = if (reader.peek() != JsonToken.BOOLEAN) reader.nextString() else reader.nextBoolean().toString()
                }
                else {
                    current_tier = null
                    reader.nextNull()
                }
            }
            438 -> {
                if (peeked) {
                    user_group = if (reader.peek() != JsonToken.BOOLEAN) reader.nextString() else reader.nextBoolean().toString()
                }
                else {
                    user_group = null
                    reader.nextNull()
                }
            }
            466 -> {
                if (peeked) {
                    transactionNumber = if (reader.peek() != JsonToken.BOOLEAN) reader.nextString() else reader.nextBoolean().toString()
                }
                else {
                    transactionNumber = null
                    reader.nextNull()
                }
            }
            else -> reader.skipValue()
        }
    }

    @Throws(IOException::class)
    fun toJson(gson: Gson, writer: JsonWriter, gsonIntWriter: d_2) {
        writer.beginObject()
        toJsonBody(gson, writer, gsonIntWriter)
        writer.endObject()
    }

    @Throws(IOException::class)
    protected fun toJsonBody(gson: Gson, writer: JsonWriter, gsonIntWriter: d_2) {
        // always true: each field is written even when it is null
        if ((this as Any) !== transactionNumber) {
            // The write order is transactionNumber, earnedPoints, user_group, current_tier,
            // current_balance, which is not the case order in fromJsonField; reading accepts any
            // order.
            gsonIntWriter.a(writer, 466)
            writer.value(transactionNumber)
        }
        if ((this as Any) !== earnedPoints) {
            gsonIntWriter.a(writer, 66)
            writer.value(earnedPoints)
        }
        if ((this as Any) !== user_group) {
            gsonIntWriter.a(writer, 438)
            writer.value(user_group)
        }
        if ((this as Any) !== current_tier) {
            gsonIntWriter.a(writer, 419)
            writer.value(current_tier)
        }
        if ((this as Any) !== current_balance) {
            gsonIntWriter.a(writer, 99)
            writer.value(current_balance)
        }
    }

}
