/*
 * Holds the status fields shared by server replies and writes and reads them with Gson's streaming
 * API, keyed by numeric field ids instead of names. toJsonBaseBody writes all five fields in a
 * fixed order. fromJsonBaseField is called once for each incoming field id and sets the matching
 * property, so the two methods must agree on the mapping between ids and fields.
 */
package com.zalmefen.adr.common.network.base

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import proguard.optimize.gson.d_2

/**
 * A property whose id never appears in the input keeps its default.
 */
open class BaseResponse(
        var httpResponse: Int = 0,
        var code: String = "",
        var success: Boolean = false,
        var cmd: String = "",
        var message: String = ""
) {
    open fun toJsonBaseBody(gson: Gson, out: JsonWriter, objectOptimizer: d_2) {
        // Each field is written after its numeric id; these ids must match the ones fromJsonBaseField
        // switches on (60, 215, 84, 147, 112).
        objectOptimizer.a(out, 60)
        out.value(httpResponse.toLong())
        objectOptimizer.a(out, 215)
        out.value(code)
        objectOptimizer.a(out, 84)
        out.value(success)
        objectOptimizer.a(out, 147)
        out.value(cmd)
        objectOptimizer.a(out, 112)
        out.value(message)
    }

    open fun fromJsonBaseField(gson: Gson, `in`: JsonReader, fieldId: Int) {
        // The next token is peeked once before the switch, and a JSON null must still be consumed
        // with nextNull so that the reader moves past it.
        val readNotNull = `in`.peek() != JsonToken.NULL
        // An unknown id has its value skipped, which keeps the reader in line with the next field.
        when (fieldId) {
            // Unlike the string fields, a null here leaves httpResponse unchanged instead of
            // resetting it.
            60 -> {
                if (readNotNull) {
                    try {
                        httpResponse = `in`.nextInt()
                    } catch (e: NumberFormatException) {
                        // The number failure is rethrown wrapped in JsonSyntaxException rather than swallowed.
                        throw JsonSyntaxException(e)
                    }
                } else {
                    `in`.nextNull()
                }
                return
            }
            215 -> if (readNotNull) {
                // A boolean token is kept as its text, and nextString also takes numbers, so
                // "code": true gives "true" and "code": 200 gives "200".
                code = if ((`in`.peek() === JsonToken.BOOLEAN)) `in`.nextBoolean().toString() else `in`.nextString()
            } else {
                code = ""
                `in`.nextNull()
            }
            84 -> if (readNotNull) {
                // A null leaves success at its current value.
                success = gson.getAdapter(Boolean::class.javaObjectType).read(`in`)
            } else {
                `in`.nextNull()
            }
            147 -> if (readNotNull) {
                cmd = if ((`in`.peek() === JsonToken.BOOLEAN)) `in`.nextBoolean().toString() else `in`.nextString()
            } else {
                cmd = ""
                `in`.nextNull()
            }
            112 -> if (readNotNull) {
                message = if ((`in`.peek() === JsonToken.BOOLEAN)) `in`.nextBoolean().toString() else `in`.nextString()
            } else {
                message = ""
                `in`.nextNull()
            }
            else -> `in`.skipValue()
        }
    }
}
