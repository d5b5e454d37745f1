/*
 * Models a point transfer reply. The outer response keeps one nested Data object under id 430 and
 * passes every other id to the base methods from BaseResponse. Data holds eight text fields keyed
 * by their own ids. Reading flows from fromJson through fromJsonField to Gson's adapter for Data.
 * Writing flows from toJson through toJsonBody, which writes data before the base body. Data
 * repeats the same id-driven read and write loop at its own level, so each object is opened and
 * closed by the method that owns it.
 */
package com.zalmefen.offers241.network.responses

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.zalmefen.adr.common.network.base.BaseResponse
import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2
import java.io.Serializable

class TransferPointsResponse : BaseResponse() {
    /**
     * data stays null when the reply has no entry with id 430 or carries a JSON null there.
     */
    var data: TransferPointsResponse.Data? = null

    fun fromJson(gson: Gson, paramJsonReader: JsonReader, paramJsonIntReader: b_2) {
        paramJsonReader.beginObject()

        while (paramJsonReader.hasNext()) {
            // Every entry is turned into an id and handled in one fromJsonField call, which must
            // consume exactly that entry's value.
            val n = paramJsonIntReader.a(paramJsonReader)
            fromJsonField(gson, paramJsonReader, n)
        }

        paramJsonReader.endObject()
    }

    protected fun fromJsonField(gson: Gson, paramJsonReader: JsonReader, fieldId: Int) {
        // flag is taken before the id check, but it matters only for id 430; base ids are left to
        // fromJsonBaseField.
        val flag = paramJsonReader.peek() != JsonToken.NULL
        if (fieldId != 430) {
            fromJsonBaseField(gson, paramJsonReader, fieldId)
        } else if (flag) {
            // The adapter reads the whole nested object, so when it returns the reader is at this
            // object's next entry.
            data = gson.getAdapter(TransferPointsResponse.Data::class.java).read(paramJsonReader)
        } else {
            data = null
            // nextNull consumes the null so the outer loop stays aligned.
            paramJsonReader.nextNull()
        }
    }

    fun toJson(gson: Gson, paramJsonWriter: JsonWriter, paramJsonIntWriter: d_2) {
        paramJsonWriter.beginObject()
        toJsonBody(gson, paramJsonWriter, paramJsonIntWriter)
        paramJsonWriter.endObject()
    }

    protected fun toJsonBody(gson: Gson, paramJsonWriter: JsonWriter, paramJsonIntWriter: d_2) {
        // Always true: the field is written even when it is null
        if ((this as Any) !== data) {
            // The id is written first and the adapter then writes the nested value, or null when
            // data is null.
            paramJsonIntWriter.a(paramJsonWriter, 430)
            a_2.a(
                gson,
                TransferPointsResponse.Data::class.java,
                data
            ).write(paramJsonWriter, data)
        }

        // The base fields come after data in the same object.
        toJsonBaseBody(gson, paramJsonWriter, paramJsonIntWriter)
    }


    /**
     * Holds the eight text fields of the transfer's nested object. Four are declared here and four
     * after toJsonBody, and all eight are read and written through the id table in fromJsonField
     * and toJsonBody.
     */
    class Data : Serializable {
        var title: String? = null
        var description: String? = null
        var remaining_balance_formatted: String? = null
        var button_title: String? = null

        /**
         * The reader must be at the start of the Data object; this method consumes everything
         * through its matching endObject.
         */
        fun fromJson(gson: Gson, paramJsonReader: JsonReader, paramJsonIntReader: b_2) {
            paramJsonReader.beginObject()

            while (paramJsonReader.hasNext()) {
                val n = paramJsonIntReader.a(paramJsonReader)
                fromJsonField(gson, paramJsonReader, n)
            }

            paramJsonReader.endObject()
        }

        protected fun fromJsonField(gson: Gson, paramJsonReader: JsonReader, fieldId: Int) {
            val flag = paramJsonReader.peek() != JsonToken.NULL
            // These flags record whether the next token is anything but a boolean. For a null
            // token they come out true but are not used, because the null branch is chosen first
            // by flag.
            val receipentMemberIdIsString: Boolean
            val titleIsString: Boolean
            val currentBalanceIsString: Boolean
            val remainingBalanceIsString: Boolean
            val buttonTitleIsString: Boolean
            val descriptionIsString: Boolean
            val currentTierIsString: Boolean
            val userGroupIsString: Boolean
            // Each id maps to one field: 92 receipent_member_id, 93 title, 99 current_balance, 138
            // remaining_balance_formatted, 262 button_title, 356 description, 419 current_tier and
            // 438 user_group. For example, an entry with id 138 and the number 250 is stored as
            // remaining_balance_formatted = "250", because nextString returns a number token as
            // its text.
            when (fieldId) {
                92 -> {
                    receipentMemberIdIsString = paramJsonReader.peek() != JsonToken.BOOLEAN
                    if (flag) {
                        if (receipentMemberIdIsString) {
                            receipent_member_id = paramJsonReader.nextString()
                        } else {
                            // A boolean token is kept as the text "true" or "false".
                            receipent_member_id = paramJsonReader.nextBoolean().toString()
                        }
                    } else {
                        receipent_member_id = null
                        // The null is consumed as well as stored, so the reader moves on to the
                        // next entry.
                        paramJsonReader.nextNull()
                    }
                }
                93 -> {
                    titleIsString = paramJsonReader.peek() != JsonToken.BOOLEAN
                    if (flag) {
                        if (titleIsString) {
                            title = paramJsonReader.nextString()
                        } else {
                            title = paramJsonReader.nextBoolean().toString()
                        }
                    } else {
                        title = null
                        paramJsonReader.nextNull()
                    }
                }
                99 -> {
                    currentBalanceIsString = paramJsonReader.peek() != JsonToken.BOOLEAN
                    if (flag) {
                        if (currentBalanceIsString) {
                            current_balance = paramJsonReader.nextString()
                        } else {
                            current_balance = paramJsonReader.nextBoolean().toString()
                        }
                    } else {
                        current_balance = null
                        paramJsonReader.nextNull()
                    }
                }
                138 -> {
                    remainingBalanceIsString = paramJsonReader.peek() != JsonToken.BOOLEAN
                    if (flag) {
                        if (remainingBalanceIsString) {
                            remaining_balance_formatted = paramJsonReader.nextString()
                        } else {
                            remaining_balance_formatted = paramJsonReader.nextBoolean().toString()
                        }
                    } else {
                        remaining_balance_formatted = null
                        paramJsonReader.nextNull()
                    }
                }
                262 -> {
                    buttonTitleIsString = paramJsonReader.peek() != JsonToken.BOOLEAN
                    if (flag) {
                        if (buttonTitleIsString) {
                            button_title = paramJsonReader.nextString()
                        } else {
                            button_title = paramJsonReader.nextBoolean().toString()
                        }
                    } else {
                        button_title = null
                        paramJsonReader.nextNull()
                    }
                }
                356 -> {
                    descriptionIsString = paramJsonReader.peek() != JsonToken.BOOLEAN
                    if (flag) {
                        if (descriptionIsString) {
                            description = paramJsonReader.nextString()
                        } else {
                            description = paramJsonReader.nextBoolean().toString()
                        }
                    } else {
                        description = null
                        paramJsonReader.nextNull()
                    }
                }
                419 -> {
                    currentTierIsString = paramJsonReader.peek() != JsonToken.BOOLEAN
                    if (flag) {
                        if (currentTierIsString) {
                            current_tier = paramJsonReader.nextString()
                        } else {
                            current_tier = paramJsonReader.nextBoolean().toString()
                        }
                    } else {
                        current_tier = null
                        paramJsonReader.nextNull()
                    }
                }
                438 -> {
                    userGroupIsString = paramJsonReader.peek() != JsonToken.BOOLEAN
                    if (flag) {
                        if (userGroupIsString) {
                            user_group = paramJsonReader.nextString()
                        } else {
                            user_group = paramJsonReader.nextBoolean().toString()
                        }
                    } else {
                        user_group = null
                        paramJsonReader.nextNull()
                    }
                }
                else -> {
                    // skipValue consumes values under unknown ids, nested ones included, which
                    // keeps the loop in fromJson aligned.
                    paramJsonReader.skipValue()
                }
            }
        }

        /**
         * Opens and closes the Data object around toJsonBody, so toJsonBody itself only writes
         * entries.
         */
        fun toJson(gson: Gson, paramJsonWriter: JsonWriter, paramJsonIntWriter: d_2) {
            paramJsonWriter.beginObject()
            toJsonBody(gson, paramJsonWriter, paramJsonIntWriter)
            paramJsonWriter.endObject()
        }

        protected fun toJsonBody(gson: Gson, paramJsonWriter: JsonWriter, paramJsonIntWriter: d_2) {
            // Each check is always true: every field is written even when it is null
            if ((this as Any) !== this.title) {
                paramJsonIntWriter.a(paramJsonWriter, 93)
                paramJsonWriter.value(this.title)
            }

            if ((this as Any) !== this.description) {
                paramJsonIntWriter.a(paramJsonWriter, 356)
                paramJsonWriter.value(this.description)
            }

            if ((this as Any) !== this.remaining_balance_formatted) {
                paramJsonIntWriter.a(paramJsonWriter, 138)
                paramJsonWriter.value(this.remaining_balance_formatted)
            }

            if ((this as Any) !== this.button_title) {
                paramJsonIntWriter.a(paramJsonWriter, 262)
                paramJsonWriter.value(this.button_title)
            }

            if ((this as Any) !== this.receipent_member_id) {
                paramJsonIntWriter.a(paramJsonWriter, 92)
                // A null receipent_member_id is written as a JSON null under id 92.
                paramJsonWriter.value(this.receipent_member_id)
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
         * These four fields are ordinary properties of Data, read under ids 92, 438, 419 and 99
         * and written under the same ids.
         */
        var receipent_member_id: String? = null
        var user_group: String? = null
        var current_tier: String? = null
        var current_balance: String? = null
    }
}
