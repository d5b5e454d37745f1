/*
 * Holds the settings of a points transfer screen (balance, minimum and maximum points, quick-pick
 * denominations and the texts around them) and converts them to and from JSON by hand with Gson's
 * streaming reader and writer. fromJson walks one JSON object and hands each value to
 * fromJsonField, which picks the property by the integer jsonIfIntReader.a returns for that entry
 * and skips any integer it does not match. toJson writes the properties back in a fixed order,
 * each preceded by a jsonIfIntWriter.a call with the same integer fromJsonField matches for that
 * property. All setters are private, and only fromJsonField assigns them after construction.
 */
package com.zalmefen.offers241.network.responses

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2
import java.io.IOException
import java.io.Serializable

/**
 * Defaults are 0 for the numbers, empty strings and an empty list, so a property absent from the
 * JSON keeps these values after parsing.
 */
open class TransferScreenData : Serializable {
    /**
     * Selected amount should not exceed this value.
     */
    var maximum_points: Double = 0.0
        private set

    /**
     * Minimum points value.
     */
    var minimum_points: Int = 0
        private set

    /**
     * Total points
     */
    var points_balance: Double = 0.0
        private set

    /**
     * Hint to entry points
     */
    var points_placeholder: String? = ""
        private set

    /**
     * Error message on invalid points entry
     */
    var point_validation_error: String? = ""
        private set

    /**
     * It contains title for denominations
     */
    var denominations_title: String? = ""
        private set

    /**
     * It contains detailed information about screen to instruct user
     */
    var screen_description: String? = ""
        private set

    /**
     * Denomination values, these are the quick amount selection values
     */
    var point_denominations: List<Int>? = ArrayList()
        private set

    /**
     * Action button title
     */
    var button_title: String? = ""
        private set

    /**
     * Formatted value of total points balance.
     */
    var points_balance_formatted: String? = ""
        private set

    /**
     * It contains title for total points balance.
     */
    var point_balance_title: String? = ""
        private set

    /**
     * The reader must sit at the start of a JSON object, and this consumes it through the closing
     * brace. Key order does not matter, and a key seen twice keeps the later value because each
     * read overwrites the property.
     */
    @Throws(IOException::class)
    fun fromJson(gson: Gson, reader: JsonReader, jsonIfIntReader: b_2) {
        reader.beginObject()
        while (reader.hasNext()) {
            // Each pass must consume exactly one value: fromJsonField reads, nulls or skips it,
            // otherwise the next iteration would start on a value instead of the next entry.
            val jsonIfint = jsonIfIntReader.a(reader)
            fromJsonField(gson, reader, jsonIfint)
        }
        reader.endObject()
    }

    /**
     * String properties accept a JSON string, a number (nextString returns its text, e.g. 42
     * becomes "42") or a boolean (true becomes "true"); an object or array makes nextString throw
     * IllegalStateException. A JSON null sets a string or list property to null, but numeric
     * properties ignore a null and keep their previous value, e.g. maximum_points stays 0.0.
     * Integers not listed fall to skipValue, so unknown entries are dropped without error.
     */
    @Throws(IOException::class)
    protected open fun fromJsonField(gson: Gson, reader: JsonReader, jsonIfint: Int) {
        when (jsonIfint) {
            314 -> {
                // peek is checked first because nextString rejects a boolean token; the early
                // returns keep the null branch below from running.
                if (reader.peek() != JsonToken.NULL) {
                    if (reader.peek() == JsonToken.BOOLEAN) {
                        points_placeholder = reader.nextBoolean().toString()
                        return
                    }
                    points_placeholder = reader.nextString()
                    return
                }
                points_placeholder = null
                // The null token still has to be consumed so fromJson's loop moves on to the next
                // entry.
                reader.nextNull()
            }
            186 -> {
                if (reader.peek() != JsonToken.NULL) {
                    if (reader.peek() == JsonToken.BOOLEAN) {
                        point_validation_error = reader.nextBoolean().toString()
                        return
                    }
                    point_validation_error = reader.nextString()
                    return
                }
                point_validation_error = null
                reader.nextNull()
            }
            203 -> {
                if (reader.peek() != JsonToken.NULL) {
                    try {
                        // nextInt fails on a fraction such as 2.5 or on a non-numeric string. That
                        // NumberFormatException is rethrown wrapped in JsonSyntaxException. A JSON null leaves
                        // minimum_points unchanged.
                        minimum_points = reader.nextInt()
                    } catch (e: NumberFormatException) {
                        throw JsonSyntaxException(e)
                    }
                } else {
                    reader.nextNull()
                }
            }
            328 -> {
                if (reader.peek() != JsonToken.NULL) {
                    if (reader.peek() == JsonToken.BOOLEAN) {
                        denominations_title = reader.nextBoolean().toString()
                        return
                    }
                    denominations_title = reader.nextString()
                    return
                }
                denominations_title = null
                reader.nextNull()
            }
            228 -> {
                if (reader.peek() != JsonToken.NULL) {
                    // Reading through gson's Double adapter instead of reader.nextDouble lets
                    // whatever Double adapter this Gson holds decide how the value is parsed; the
                    // result is unboxed into points_balance.
                    points_balance = gson.getAdapter(Double::class.javaObjectType).read(reader)
                } else {
                    reader.nextNull()
                }
            }
            247 -> {
                if (reader.peek() != JsonToken.NULL) {
                    if (reader.peek() == JsonToken.BOOLEAN) {
                        screen_description = reader.nextBoolean().toString()
                        return
                    }
                    screen_description = reader.nextString()
                    return
                }
                screen_description = null
                reader.nextNull()
            }
            304 -> {
                if (reader.peek() != JsonToken.NULL) {
                    // The parsed list replaces the default empty list outright, so no earlier
                    // entries survive a second parse.
                    point_denominations = gson.getAdapter(TransferScreenDatapoint_denominationsTypeToken()).read(reader)
                    return
                }
                point_denominations = null
                reader.nextNull()
            }
            262 -> {
                if (reader.peek() != JsonToken.NULL) {
                    if (reader.peek() == JsonToken.BOOLEAN) {
                        button_title = reader.nextBoolean().toString()
                        return
                    }
                    button_title = reader.nextString()
                    return
                }
                button_title = null
                reader.nextNull()
            }
            322 -> {
                if (reader.peek() != JsonToken.NULL) {
                    if (reader.peek() == JsonToken.BOOLEAN) {
                        points_balance_formatted = reader.nextBoolean().toString()
                        return
                    }
                    points_balance_formatted = reader.nextString()
                    return
                }
                points_balance_formatted = null
                reader.nextNull()
            }
            432 -> {
                if (reader.peek() != JsonToken.NULL) {
                    maximum_points = gson.getAdapter(Double::class.javaObjectType).read(reader)
                } else {
                    reader.nextNull()
                }
            }
            50 -> {
                if (reader.peek() != JsonToken.NULL) {
                    if (reader.peek() == JsonToken.BOOLEAN) {
                        point_balance_title = reader.nextBoolean().toString()
                        return
                    }
                    point_balance_title = reader.nextString()
                    return
                }
                point_balance_title = null
                reader.nextNull()
            }
            else -> reader.skipValue()
        }
    }

    /**
     * toJsonBody writes only the entries; the braces come from this wrapper, so the body must not
     * be called on its own where a full object is expected.
     */
    @Throws(IOException::class)
    fun toJson(gson: Gson, writer: JsonWriter, jsonIfIntWriter: d_2) {
        writer.beginObject()
        toJsonBody(gson, writer, jsonIfIntWriter)
        writer.endObject()
    }

    /**
     * Numeric properties are always written, so a JSON null that was ignored on parsing comes back
     * out as the held number, e.g. minimum_points as 0.
     */
    @Throws(IOException::class)
    protected open fun toJsonBody(gson: Gson, writer: JsonWriter, jsonIfIntWriter: d_2) {
        if (points_placeholder !== (this as Any)) {
            jsonIfIntWriter.a(writer, 314)
            writer.value(points_placeholder)
        }
        if (point_validation_error !== (this as Any)) {
            jsonIfIntWriter.a(writer, 186)
            writer.value(point_validation_error)
        }
        jsonIfIntWriter.a(writer, 203)
        // The cast selects JsonWriter.value(Number), which writes the int's text without a decimal
        // part, e.g. 5 rather than 5.0.
        writer.value(minimum_points as Number)
        if (denominations_title !== (this as Any)) {
            jsonIfIntWriter.a(writer, 328)
            writer.value(denominations_title)
        }
        jsonIfIntWriter.a(writer, 228)
        // The primitive double type and the current value go to a_2.a, and the object it returns
        // writes that value; maximum_points below follows the same steps.
        val c = java.lang.Double.TYPE
        val d = points_balance
        a_2.a(gson, c, d).write(writer, d)
        if (screen_description !== (this as Any)) {
            jsonIfIntWriter.a(writer, 247)
            writer.value(screen_description)
        }
        if (point_denominations !== (this as Any)) {
            jsonIfIntWriter.a(writer, 304)
            a_2.a(gson, TransferScreenDatapoint_denominationsTypeToken(), point_denominations).write(writer, point_denominations)
        }
        if (button_title !== (this as Any)) {
            jsonIfIntWriter.a(writer, 262)
            writer.value(button_title)
        }
        if (points_balance_formatted !== (this as Any)) {
            jsonIfIntWriter.a(writer, 322)
            writer.value(points_balance_formatted)
        }
        jsonIfIntWriter.a(writer, 432)
        val c1 = java.lang.Double.TYPE
        val d1 = maximum_points
        a_2.a(gson, c1, d1).write(writer, d1)
        if (point_balance_title !== (this as Any)) {
            jsonIfIntWriter.a(writer, 50)
            writer.value(point_balance_title)
        }
    }
}
