/*
 * Holds five text fields of a points spend reply and copies them to and from a JSON object by
 * numeric field id instead of by name. fromJson walks the object, turning each entry into an id
 * through paramJsonIntReader.a, and fromJsonField stores the value in the matching field. Ids
 * other than 99, 124, 419, 438 and 466 are skipped. toJson writes all five fields back under the
 * same ids. The class implements Serializable, and every field is a nullable String.
 */
package com.zalmefen.offers241.network.responses

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2
import java.io.Serializable

class SpentPointData : Serializable {
    fun fromJson(gson: Gson, paramJsonReader: JsonReader, paramJsonIntReader: b_2) {
        paramJsonReader.beginObject()
        while (paramJsonReader.hasNext()) {
            // fromJsonField consumes one value per id, including values it does not know, so the
            // loop stays in step with the object's entries.
            val n = paramJsonIntReader.a(paramJsonReader)
            this.fromJsonField(gson, paramJsonReader, n)
        }
        paramJsonReader.endObject()
    }

    /**
     * Each known id accepts a string, number or boolean and keeps it as text, and stores null for
     * a JSON null. For example, a number token 1500 comes back from nextString as "1500", and a
     * boolean true becomes "true". An object or array value makes nextString throw.
     */
    protected fun fromJsonField(gson: Gson, paramJsonReader: JsonReader, fieldId: Int) {
        // peek leaves the token in place, so the same token is read again by nextString,
        // nextBoolean or nextNull.
        val flag = paramJsonReader.peek() != JsonToken.NULL

        if (fieldId != 99) {
            if (fieldId != 124) {
                if (fieldId != 419) {
                    if (fieldId != 438) {
                        if (fieldId != 466) {
                            // skipValue consumes the whole value, nested objects and arrays
                            // included, so an unknown id leaves the reader at the next entry.
                            paramJsonReader.skipValue()
                        } else {
                            if (flag) {
                                // The toString call applies only to the nextBoolean result;
                                // strings and numbers go through nextString.
                                this.transactionNumber =
                                    if (paramJsonReader.peek() != JsonToken.BOOLEAN) paramJsonReader.nextString() else paramJsonReader.nextBoolean()
                                        .toString()
                            } else {
                                this.transactionNumber = null
                                // Without nextNull the null token would stay unread, and the next
                                // id lookup would fail.
                                paramJsonReader.nextNull()
                            }
                        }
                    } else {
                        if (flag) {
                            this.user_group =
                                if (paramJsonReader.peek() != JsonToken.BOOLEAN) paramJsonReader.nextString() else paramJsonReader.nextBoolean()
                                    .toString()
                        } else {
                            this.user_group = null
                            paramJsonReader.nextNull()
                        }
                    }
                } else {
                    if (flag) {
                        this.current_tier =
                            if (paramJsonReader.peek() != JsonToken.BOOLEAN) paramJsonReader.nextString() else paramJsonReader.nextBoolean()
                                .toString()
                    } else {
                        this.current_tier = null
                        paramJsonReader.nextNull()
                    }
                }
            } else {
                if (flag) {
                    this.balance =
                        if (paramJsonReader.peek() != JsonToken.BOOLEAN) paramJsonReader.nextString() else paramJsonReader.nextBoolean()
                            .toString()
                } else {
                    this.balance = null
                    paramJsonReader.nextNull()
                }
            }
        } else {
            if (flag) {
                this.current_balance =
                    if (paramJsonReader.peek() != JsonToken.BOOLEAN) paramJsonReader.nextString() else paramJsonReader.nextBoolean()
                        .toString()
            } else {
                this.current_balance = null
                paramJsonReader.nextNull()
            }
        }
    }



    /**
     * The writer must be positioned where a value is allowed; toJson opens and closes the object
     * itself.
     */
    fun toJson(gson: Gson, paramJsonWriter: JsonWriter, paramJsonIntWriter: d_2) {
        paramJsonWriter.beginObject()
        this.toJsonBody(gson, paramJsonWriter, paramJsonIntWriter)
        paramJsonWriter.endObject()
    }

    protected fun toJsonBody(gson: Gson, paramJsonWriter: JsonWriter, paramJsonIntWriter: d_2) {
        // Each check is always true: every field is written even when it is null
        if ((this as Any) !== this.transactionNumber) {
            paramJsonIntWriter.a(paramJsonWriter, 466)
            // JsonWriter.value with a null String writes a JSON null.
            paramJsonWriter.value(this.transactionNumber)
        }

        if ((this as Any) !== this.balance) {
            paramJsonIntWriter.a(paramJsonWriter, 124)
            paramJsonWriter.value(this.balance)
        }

        if ((this as Any) !== this.user_group) {
            paramJsonIntWriter.a(paramJsonWriter, 438)
            paramJsonWriter.value(this.user_group)
        }

        if ((this as Any) !== this.current_tier) {
            paramJsonIntWriter.a(paramJsonWriter, 419)
            paramJsonWriter.value(this.current_tier)
        }

        if ((this as Any) !== this.current_balance) {
            paramJsonIntWriter.a(paramJsonWriter, 99)
            paramJsonWriter.value(this.current_balance)
        }
    }

    /**
     * Each field pairs with one id on both read and write: transactionNumber 466, balance 124,
     * user_group 438, current_tier 419 and current_balance 99.
     */
    var transactionNumber: String? = null
    var balance: String? = null

    var user_group: String? = null


    var current_tier: String? = null

    var current_balance: String? = null
}
