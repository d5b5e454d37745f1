/*
 * Holds one month's savings figures and reads and writes them by walking JSON tokens with Gson's
 * streaming API. fromJson loops over the members of an object and passes each one to
 * fromJsonField, keyed by the integer obtained from jsonReader.a(reader); fromJsonField fills one
 * property per call. toJson wraps toJsonBody, which emits the properties in a fixed order. An
 * unrecognised key is skipped, so extra members in the payload do not fail the parse.
 */
package com.zalmefen.adr.network.responses

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

class MonthlySavings {

    /**
     * Stays 0 when the key is missing or its value is null, because the null branch only consumes
     * the token and assigns nothing.
     */
    var month: Int = 0
    var monthNameShort: String? = null
    var monthNameFull: String? = null
    var monthlySavings: Double = 0.toDouble()
        get() {
            return field
        }
    var currency: String? = null
    var isCurrentMonth: Boolean = false
        get() {
            return field
        }

    @Throws(IOException::class)
    fun fromJson(gson: Gson, reader: JsonReader, jsonReader: b_2) {

        reader.beginObject()
        // Every branch of fromJsonField consumes exactly one value: a read, nextNull or skipValue.
        // If a branch consumed nothing, the next iteration would meet a value where a name is
        // expected, and the loop would fail.
        while (reader.hasNext()) {
            fromJsonField(gson, reader, jsonReader.a(reader))
        }
        reader.endObject()
    }

    @Throws(IOException::class)
    protected fun fromJsonField(gson: Gson, reader: JsonReader, fieldId: Int) {

        // Peeked once before the when, so each branch knows whether to read a value or to consume
        // the null token.
        val notNull = reader.peek() != JsonToken.NULL

        // fieldId is the numeric index of the field name read by jsonReader.a()
        when (fieldId) {

            387 -> {
                if (notNull) {
                    // Read through Gson's boxed Double adapter. A null token never reaches this
                    // branch, so the cast to Double does not see null.
                    monthlySavings = gson.getAdapter(Double::class.javaObjectType).read(reader) as Double
                } else {
                    // Unlike the string fields, a null here keeps the earlier monthlySavings value
                    // rather than resetting it.
                    reader.nextNull()
                }
            }

            292 -> {
                if (notNull) {

                    // A JSON boolean is stored as "true" or "false", because nextString rejects
                    // boolean tokens. A number goes through nextString and keeps its text, so 12
                    // becomes "12".
                    if (reader.peek() !== JsonToken.BOOLEAN) {
                        currency = reader.nextString()
                    } else {
                        `currency` = reader.nextBoolean().toString()
                    }
                } else {
                    // An explicit null clears any earlier value, whereas a missing key leaves it
                    // untouched.
                    currency = null
                    reader.nextNull()
                }
            }

            96 -> {
                if (notNull) {

                    if (reader.peek() !== JsonToken.BOOLEAN) {
                        monthNameFull = reader.nextString()
                    } else {
                        monthNameFull = reader.nextBoolean().toString()
                    }
                } else {
                    monthNameFull = null
                    reader.nextNull()
                }
            }

            82 -> {
                if (notNull) {
                    // nextInt also accepts a quoted integer such as "3". A value like 3.5 or "May"
                    // throws NumberFormatException, which is rethrown wrapped in JsonSyntaxException.
                    try {
                        month = reader.nextInt()
                    } catch (e: NumberFormatException) {
                        throw JsonSyntaxException(e)
                    }

                } else {
                    reader.nextNull()
                }
            }

            269 -> {
                if (notNull) {

                    if (reader.peek() !== JsonToken.BOOLEAN) {
                        monthNameShort = reader.nextString()
                    } else {
                        monthNameShort = reader.nextBoolean().toString()
                    }
                } else {
                    monthNameShort = null
                    reader.nextNull()
                }
            }

            69 -> {
                if (notNull) {
                    // A null for isCurrentMonth is consumed without assignment, so the flag keeps
                    // false or its earlier value.
                    isCurrentMonth = gson.getAdapter(Boolean::class.javaObjectType).read(reader) as Boolean
                } else {
                    reader.nextNull()
                }
            }

            else -> reader.skipValue()
        }
    }

    @Throws(IOException::class)
    fun toJson(gson: Gson, writer: JsonWriter, jsonWriter: d_2) {

        writer.beginObject()
        toJsonBody(gson, writer, jsonWriter)
        writer.endObject()
    }

    @Throws(IOException::class)
    protected fun toJsonBody(gson: Gson, writer: JsonWriter, jsonWriter: d_2) {

        // month is always written, even when it is still the default 0.
        jsonWriter.a(writer, 82)
        writer.value(month)

        // identity check against this object; true for any field value
        if ((this as Any) !== monthNameShort) {
            jsonWriter.a(writer, 269)
            writer.value(monthNameShort)
        }

        if ((this as Any) !== monthNameFull) {
            jsonWriter.a(writer, 96)
            writer.value(monthNameFull)
        }

        jsonWriter.a(writer, 387)
        // monthlySavings is boxed and passed to a_2.a together with the primitive double type, and
        // the adapter that call returns writes the value.
        a_2.a(gson, Double::class.javaPrimitiveType, java.lang.Double.valueOf(monthlySavings))
                .write(writer, monthlySavings)

        if ((this as Any) !== currency) {
            jsonWriter.a(writer, 292)
            writer.value(currency)
        }

        jsonWriter.a(writer, 69)
        // isCurrentMonth is written last, as a plain boolean, whether or not it was ever parsed.
        writer.value(isCurrentMonth)
    }
}
