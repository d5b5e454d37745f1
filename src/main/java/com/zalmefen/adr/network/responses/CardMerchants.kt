/*
 * Describes a merchant with an id, a name, a list of CardOulets outlets and an isExpend flag. It
 * converts the merchant to and from JSON with Gson's streaming API, using the fixed Int keys 125,
 * 5, 345 and 28. toJsonBody writes id first and isExpend last without any check. fromJsonField
 * dispatches on the Int that the b_2 adapter returns for each entry's name and skips keys it does
 * not know. All four properties are public and mutable, and the class is Serializable.
 */
package com.zalmefen.adr.network.responses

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
import java.util.ArrayList

class CardMerchants() : Serializable {

    var outlets: ArrayList<CardOulets>? = null

    var name: String? = null

    /**
     * Defaults to 0 and keeps its current value when key 125 is missing or null.
     */
    var id: Int = 0

    /**
     * Non-null, so a JSON null under key 28 leaves it unchanged instead of clearing it.
     */
    var isExpend: Boolean = false


    protected fun toJsonBody(gson: Gson, out: JsonWriter, adapter: d_2) {
        // id is written with no check, so it appears even when it is still 0.
        adapter.a(out, 125)
        out.value(this.id)
        // Compared with this rather than with null, so these fields are always written
        if (this as Any !== this.outlets) {
            adapter.a(out, 5)
            a_2.a(gson, CardMerchantsOutletsTypeToken(), this.outlets).write(out, this.outlets)
        }
        if (this as Any !== this.name) {
            adapter.a(out, 345)
            out.value(this.name)
        }
        adapter.a(out, 28)
        out.value(this.isExpend)
    }

    @Throws(IOException::class)
    fun toJson(gson: Gson, out: JsonWriter, adapter: d_2) {
        out.beginObject();

        this.toJsonBody(gson, out, adapter);
        out.endObject();
    }

    @Throws(IOException::class)
    fun fromJson(gson: Gson, reader: JsonReader, adapter: b_2) {
        reader.beginObject();
        while (reader.hasNext()) {
            fromJsonField(gson, reader, adapter.a(reader));
        }
        reader.endObject();
    }

    protected fun fromJsonField(gson: Gson, reader: JsonReader, fieldName: Int) {
        // True when the next token is not JSON null; each branch uses it to decide between reading
        // a value and consuming a null.
        val readNull = reader.peek() != JsonToken.NULL
        when (fieldName) {
            125 -> {
                if (readNull) {
                    try {
                        // Quoted integers parse too, so "7" gives 7, while a fractional or
                        // non-numeric value ends in JsonSyntaxException.
                        this.id = reader.nextInt()
                    } catch (e: NumberFormatException) {
                        throw JsonSyntaxException(e)
                    }

                } else {
                    reader.nextNull();
                }
            }
            5 -> {
                if (readNull) {
                    this.outlets = gson.getAdapter(CardMerchantsOutletsTypeToken()).read(reader)

                } else {
                    // A JSON null clears outlets to null rather than to an empty list.
                    this.outlets = null;
                    reader.nextNull();
                }
            }
            345 -> {
                if (readNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        this.name = reader.nextString();
                    } else {
                        this.name = reader.nextBoolean().toString();
                    }
                } else {
                    this.name = null;
                    reader.nextNull();
                }
            }
            28 -> {
                if (readNull) {
                    // The else branch handles JSON null, so the Boolean adapter only sees a
                    // non-null token here and its result can be stored in the non-null isExpend.
                    this.isExpend = gson.getAdapter(Boolean::class.javaObjectType).read(reader)

                } else {
                    reader.nextNull();
                }
            }
            else -> {
                // Unknown keys are skipped with their whole value, so the loop in fromJson stays
                // in step.
                reader.skipValue()
            }
        }
    }
}
