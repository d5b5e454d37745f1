/*
 * Models a voucher with a color, an image, a title and a numeric id, and fills or writes itself as
 * a JSON object through Gson's JsonReader and JsonWriter. fromJson$80 sends each member, with the
 * number _in.a returns for it, to fromJsonField$80, which stores the value or skips it. toJson$80
 * wraps toJsonBody$80, which passes each field's number to _out.a before its value. The numbers
 * 352, 125, 73 and 93 pick the same fields when reading and when writing.
 */
package com.zalmefen.offers241.models.offers

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.io.Serializable
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

data class VoucherDetail(
        var color: String?,
        var id: Int,
        var image: String?,
        var title: String?
) : Serializable {
    /**
     * The no-argument form sets the strings to null and id to 0, and fromJson$80 fills such an
     * instance in place. Because this is a data class, equals and hashCode cover all four
     * properties, so they change as parsing sets them.
     */
    constructor() : this(null, 0, null, null)

    @Throws(IOException::class)
    fun `fromJson$80`(gson: Gson, jsonReader: JsonReader, _in: b_2) {
        jsonReader.beginObject()
        while (jsonReader.hasNext()) {
            `fromJsonField$80`(gson, jsonReader,_in.a(jsonReader))
        }
        jsonReader.endObject()
    }

    @Throws(IOException::class)
    protected fun `fromJsonField$80`(gson: Gson, jsonReader: JsonReader, `_fieldId`: Int) {
        // This is read before the switch so that every known branch consumes a JSON null. A null
        // makes a string field null, but id cannot hold null and keeps its current value.
        val set = jsonReader.peek() != JsonToken.NULL
        when (`_fieldId`) {
            352 -> if (set) {
                // A boolean is kept as the text "true" or "false". Strings and numbers are read
                // with nextString, so 7 is stored as "7".
                if (jsonReader.peek() !== JsonToken.BOOLEAN) {
                    this.color = jsonReader.nextString()
                } else {
                    this.color = jsonReader.nextBoolean().toString()
                }
            } else {
                this.color = null
                jsonReader.nextNull()
            }
            125 -> if (set) {
                try {
                    // Takes a number or numeric string that fits an int exactly: "7" and 7.0 give
                    // 7. Input like 7.5, or a value over 2147483647, throws NumberFormatException,
                    // which is rethrown wrapped in JsonSyntaxException and ends the parse.
                    this.id = jsonReader.nextInt()
                } catch (e: NumberFormatException) {
                    throw JsonSyntaxException(e)
                }

            } else {
                // This only consumes the null, so id stays as it was (0 on a new instance), and a
                // later write emits 0 where the input had null.
                jsonReader.nextNull()
            }
            73 -> if (set) {
                if (jsonReader.peek() !== JsonToken.BOOLEAN) {
                    this.image = jsonReader.nextString()
                } else {
                    this.image = jsonReader.nextBoolean().toString()
                }
            } else {
                this.image = null
                jsonReader.nextNull()
            }
            93 -> if (set) {
                if (jsonReader.peek() !== JsonToken.BOOLEAN) {
                    this.title = jsonReader.nextString()
                } else {
                    this.title = jsonReader.nextBoolean().toString()
                }
            } else {
                this.title = null
                jsonReader.nextNull()
            }
            else -> jsonReader.skipValue()
        }
    }

    @Throws(IOException::class)
    fun `toJson$80`(gson: Gson, jsonWriter: JsonWriter, _out: d_2) {
        jsonWriter.beginObject()
        `toJsonBody$80`(gson, jsonWriter, _out)
        jsonWriter.endObject()
    }

    @Throws(IOException::class)
    protected fun `toJsonBody$80`(gson: Gson, jsonWriter: JsonWriter, _out: d_2) {
        // always true: each field is written, also when it is null
        if ((this as Any) !== this.color) {
            _out.a(jsonWriter, 352)
            jsonWriter.value(this.color)
        }
        // No check comes before id because an Int is never null, so it is written every time.
        _out.a(jsonWriter, 125)
        jsonWriter.value(this.id)
        if ((this as Any) !== this.image) {
            _out.a(jsonWriter, 73)
            jsonWriter.value(this.image)
        }
        if ((this as Any) !== this.title) {
            _out.a(jsonWriter, 93)
            jsonWriter.value(this.title)
        }
    }
}
