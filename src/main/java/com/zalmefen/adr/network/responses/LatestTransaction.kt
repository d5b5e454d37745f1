/*
 * Reads and writes one transaction record as a JSON object through Gson's streaming API, with no
 * base class involved. Six text members follow the null, boolean or string rule, two amounts go
 * through Gson's Double adapter and the id is read as an int. Setters are private, so outside code
 * can only change values through fromJson. On writing, the three numeric members are always
 * emitted, while each text member passes the identity check first.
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

class LatestTransaction {
    companion object {
        /**
         * Marks an id that was never read; it stays -1 when number 125 is missing or null.
         */
        private const val DEFAULT_ID = -1
    }

    var currency: String? = null
        private set
    var store: String? = null
        private set
    var tax: String? = null
        private set
    var transactionDate: String? = null
        private set
    var invoiceNO: String? = null
        private set
    var brand: String? = null
        private set
    /**
     * The amounts start at 0.0, and since a JSON null is consumed without assignment, they keep
     * 0.0 or the last read value when the member is null or absent.
     */
    var netValue: Double = 0.0
        private set
    var discount: Double = 0.0
        private set
    /**
     * Read with nextInt, so a quoted "42" gives 42, while 12.5 or "abc" fails instead of being cut
     * down.
     */
    var id: Int = DEFAULT_ID
        private set

    @Throws(IOException::class)
    fun fromJson(gson: Gson, reader: JsonReader, intReader: b_2) {
        // Members are dispatched by number, so their order in the input does not matter.
        reader.beginObject()
        while (reader.hasNext()) {
            fromJsonField(gson, reader, intReader.a(reader))
        }

        reader.endObject()
    }

    @Throws(IOException::class)
    protected fun fromJsonField(gson: Gson, reader: JsonReader, fieldNumber: Int) {
        val isNotNull = reader.peek() !== JsonToken.NULL
        // Number map: currency 292, store 299, tax 441, transactionDate 268, invoiceNO 388, brand
        // 266, netValue 255, discount 120, id 125; any other number is consumed by skipValue and
        // ignored.
        when (fieldNumber) {
            292 -> {
                if (isNotNull) {
                    // Booleans become "true" or "false" because nextString rejects them, and
                    // numbers come back in text form, so a tax of 1.5 is stored as "1.5".
                    if (reader.peek() !== JsonToken.BOOLEAN) {
                        currency = reader.nextString()
                    } else {
                        currency = reader.nextBoolean().toString()
                    }
                } else {
                    currency = null
                    reader.nextNull()
                }
            }
            299 -> {
                if (isNotNull) {
                    if (reader.peek() !== JsonToken.BOOLEAN) {
                        store = reader.nextString()
                    } else {
                        store = reader.nextBoolean().toString()
                    }
                } else {
                    store = null
                    reader.nextNull()
                }
            }
            441 -> {
                if (isNotNull) {
                    if (reader.peek() !== JsonToken.BOOLEAN) {
                        tax = reader.nextString()
                    } else {
                        tax = reader.nextBoolean().toString()
                    }
                } else {
                    tax = null
                    reader.nextNull()
                }
            }
            268 -> {
                if (isNotNull) {
                    if (reader.peek() !== JsonToken.BOOLEAN) {
                        transactionDate = reader.nextString()
                    } else {
                        transactionDate = reader.nextBoolean().toString()
                    }
                } else {
                    transactionDate = null
                    reader.nextNull()
                }
            }
            388 -> {
                if (isNotNull) {
                    if (reader.peek() !== JsonToken.BOOLEAN) {
                        invoiceNO = reader.nextString()
                    } else {
                        invoiceNO = reader.nextBoolean().toString()
                    }
                } else {
                    invoiceNO = null
                    reader.nextNull()
                }
            }
            266 -> {
                if (isNotNull) {
                    if (reader.peek() !== JsonToken.BOOLEAN) {
                        brand = reader.nextString()
                    } else {
                        brand = reader.nextBoolean().toString()
                    }
                } else {
                    brand = null
                    reader.nextNull()
                }
            }
            255 -> {
                if (isNotNull) {
                    // javaObjectType asks Gson for the adapter of the boxed Double, and the result
                    // is unboxed into the primitive field; 99.5 in the input gives 99.5.
                    netValue = gson.getAdapter(Double::class.javaObjectType).read(reader)
                } else {
                    // Null only consumes the token; netValue keeps its earlier value and is not
                    // reset.
                    reader.nextNull()
                }
            }
            120 -> {
                if (isNotNull) {
                    discount = gson.getAdapter(Double::class.javaObjectType).read(reader)
                } else {
                    reader.nextNull()
                }
            }
            125 -> {
                if (isNotNull) {
                    try {
                        // nextInt throws NumberFormatException when the value is not an exact int,
                        // such as 3.7; it is rethrown as JsonSyntaxException, so callers see a
                        // Gson parse error.
                        id = reader.nextInt()
                    } catch (e: NumberFormatException) {
                        throw JsonSyntaxException(e)
                    }
                } else {
                    // As with the amounts, a null id leaves DEFAULT_ID or the earlier value in
                    // place.
                    reader.nextNull()
                }
            }
            else -> {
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
        if ((this as Any) !== currency) {
            // Text members are written in the order 292, 299, 441, 268, 388, 266, each number
            // immediately before its value; a null value reaches writer.value as null.
            intWriter.a(writer, 292)
            writer.value(currency)
        }

        if ((this as Any) !== store) {
            intWriter.a(writer, 299)
            writer.value(store)
        }

        if ((this as Any) !== tax) {
            intWriter.a(writer, 441)
            writer.value(tax)
        }

        if ((this as Any) !== transactionDate) {
            intWriter.a(writer, 268)
            writer.value(transactionDate)
        }

        if ((this as Any) !== invoiceNO) {
            intWriter.a(writer, 388)
            writer.value(invoiceNO)
        }

        if ((this as Any) !== brand) {
            intWriter.a(writer, 266)
            writer.value(brand)
        }

        // Numeric members are written with no check, so the output always has 255, 120 and 125; an
        // id that was never read goes out as -1 and unread amounts as 0.0.
        intWriter.a(writer, 255)
        // The adapter comes from a_2.a given gson, the Double class and the current value, which
        // is boxed when passed.
        val netValueTypeAdapter = a_2.a(gson, Double::class.java, netValue)
        netValueTypeAdapter.write(writer, netValue)
        intWriter.a(writer, 120)
        val discountTypeAdapter = a_2.a(gson, Double::class.java, discount)
        discountTypeAdapter.write(writer, discount)
        intWriter.a(writer, 125)
        // The cast to Number selects JsonWriter.value(Number), so the id is written as a JSON
        // number.
        writer.value(id as Number)
    }
}
