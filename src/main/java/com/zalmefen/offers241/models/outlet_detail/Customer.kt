/*
 * Carries a customer's user id and two balance strings, parsed from and written to JSON with
 * Gson's streaming reader and writer. fromJson$142 loops over an object's members, and
 * fromJsonField$142 stores each one by the number _in.a reports, skipping any other number.
 * toJson$142 opens an object, and toJsonBody$142 writes user_id first and then the two strings,
 * each after _out.a gets the field's number. The numbers 141, 290 and 99 link each field to the
 * same number on read and on write.
 */
package com.zalmefen.offers241.models.outlet_detail

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.io.Serializable
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

data class Customer(
        var user_id: Int,
        var balance_description: String?,
        var current_balance: String?
) : Serializable {
    /**
     * Builds the empty state of user_id 0 and null strings, which fromJson$142 then overwrites
     * member by member.
     */
    constructor() : this(0, null, null)
    @Throws(IOException::class)
    fun `fromJson$142`(gson: Gson, jsonReader: JsonReader, _in: b_2) {
        jsonReader.beginObject()
        while (jsonReader.hasNext()) {
            `fromJsonField$142`(gson, jsonReader,_in.a(jsonReader))
        }
        jsonReader.endObject()
    }

    @Throws(IOException::class)
    protected fun `fromJsonField$142`(gson: Gson, jsonReader: JsonReader, `_fieldId`: Int) {
        // A null for either string clears that string. A null user_id only consumes the token, so
        // the id from before the parse remains.
        val set = jsonReader.peek() != JsonToken.NULL
        when (`_fieldId`) {
            141 -> if (set) {
                try {
                    // Accepts 5 or "5", but 5.5 or values past Int range throw
                    // NumberFormatException. That is rethrown wrapped in JsonSyntaxException, which ends the parse.
                    this.user_id = jsonReader.nextInt()
                } catch (e: NumberFormatException) {
                    throw JsonSyntaxException(e)
                }

            } else {
                jsonReader.nextNull()
            }
            290 -> if (set) {
                // Both balance strings are kept as text: a JSON number such as 12.50 stays "12.50"
                // through nextString, and a boolean becomes "true" or "false".
                if (jsonReader.peek() !== JsonToken.BOOLEAN) {
                    this.balance_description = jsonReader.nextString()
                } else {
                    this.balance_description = jsonReader.nextBoolean().toString()
                }
            } else {
                this.balance_description = null
                jsonReader.nextNull()
            }
            99 -> if (set) {
                if (jsonReader.peek() !== JsonToken.BOOLEAN) {
                    this.current_balance = jsonReader.nextString()
                } else {
                    this.current_balance = jsonReader.nextBoolean().toString()
                }
            } else {
                this.current_balance = null
                jsonReader.nextNull()
            }
            else -> jsonReader.skipValue()
        }
    }

    @Throws(IOException::class)
    fun `toJson$142`(gson: Gson, jsonWriter: JsonWriter, _out: d_2) {
        jsonWriter.beginObject()
        `toJsonBody$142`(gson, jsonWriter, _out)
        jsonWriter.endObject()
    }

    @Throws(IOException::class)
    protected fun `toJsonBody$142`(gson: Gson, jsonWriter: JsonWriter, _out: d_2) {
        // user_id is written with no check because an Int cannot be null. If the input had null,
        // the number kept from before the parse appears here instead.
        _out.a(jsonWriter, 141)
        jsonWriter.value(this.user_id)
        // always true: each field is written, also when it is null
        if ((this as Any) !== this.balance_description) {
            _out.a(jsonWriter, 290)
            jsonWriter.value(this.balance_description)
        }
        if ((this as Any) !== this.current_balance) {
            _out.a(jsonWriter, 99)
            jsonWriter.value(this.current_balance)
        }
    }
}
