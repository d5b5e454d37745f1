/*
 * Reads and writes an analytics response as a JSON object through Gson's streaming reader and
 * writer, one member at a time. The from-methods open an object, send each member's number from
 * intReader.a to a per-field method, and close the object. The to-methods open an object, write
 * this class's members by number, then let the base class add its own. At the top level the only
 * member of its own is a nested Data object under number 430, whose eight text members are read
 * and written the same way. A number the code does not know goes to the base class at the top
 * level and is skipped inside Data.
 */
package com.zalmefen.adr.network.responses

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.zalmefen.adr.common.network.base.BaseResponse
import java.io.IOException
import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

/**
 * Field number 430 belongs to this class; every other top-level number on reading is handed to
 * fromJsonBaseField, and base members are written by toJsonBaseBody.
 */
class FetchAnalyticsResponse : BaseResponse() {
    /**
     * Stays null until a non-null value arrives under number 430; an explicit JSON null under that
     * number resets it to null.
     */
    var data: Data? = null

    @Throws(IOException::class)
    fun fromAnalyticsJson(gson: Gson, reader: JsonReader, intReader: b_2) {
        // beginObject must come before the loop and endObject after it; each pass must consume one
        // member's value in full so that hasNext and the next number line up.
        reader.beginObject()

        while (reader.hasNext()) {
            this.fromAnalyticsJsonField(gson, reader, intReader.a(reader))
        }

        reader.endObject()
    }

    @Throws(IOException::class)
    protected fun fromAnalyticsJsonField(gson: Gson, reader: JsonReader, fieldNumber: Int) {
        // peek does not consume the token, so the branches below can still read it with an adapter
        // or with nextNull.
        val isNotNull = reader.peek() != JsonToken.NULL

        // Numbers other than 430 go to the base class, which then has to consume that value itself
        // for the loop to advance.
        if (fieldNumber != 430) {
            super.fromJsonBaseField(gson, reader, fieldNumber)
        } else if (isNotNull) {
            // Parsing of the nested object is left to whatever adapter Gson holds for Data, so any
            // adapter registered for that type applies here.
            this.data =
                gson.getAdapter(Data::class.java).read(reader)
        } else {
            // An explicit null clears a value read earlier, and nextNull consumes the token so the
            // loop can move on.
            this.data = null
            reader.nextNull()
        }
    }

    @Throws(IOException::class)
    fun toAnalyticsJson(gson: Gson, writer: JsonWriter, intWriter: d_2) {
        // toAnalyticsJsonBody writes members only, so it must run between this beginObject and
        // endObject.
        writer.beginObject()
        this.toAnalyticsJsonBody(gson, writer, intWriter)
        writer.endObject()
    }

    @Throws(IOException::class)
    protected fun toAnalyticsJsonBody(gson: Gson, writer: JsonWriter, intWriter: d_2) {
        // Compared by identity with this, so the field is written even when it is null.
        if ((this as Any) !== this.data) {
            // The number goes out first and the value straight after, so the member for 430 comes
            // before the data value in the output.
            intWriter.a(writer, 430)
            val dataTypeAdapter =
                a_2.a(gson, Data::class.java, this.data)
            dataTypeAdapter.write(writer, this.data)
        }

        // Base members are written after data, so in the output number 430 comes first and the
        // base class's members follow in the same object.
        super.toJsonBaseBody(gson, writer, intWriter)
    }

    /**
     * Every member follows one reading rule: a JSON null sets null, a boolean becomes "true" or
     * "false", and anything else goes through nextString, so a number 12 is stored as "12".
     */
    class Data() {
        /**
         * Field numbers used on both read and write: first_burn_date 297, first_burn_sfconceptid
         * 413, first_card_link_date 212, first_earn_date 309, first_earn_sfconceptid 52,
         * old_mobile 457, total_cards_linked 32, user_group 438; a number changed in only one of
         * fromJsonField and toJsonBody stops that value from surviving a write and read back.
         */
        var first_burn_date: String? = null
        var first_burn_sfconceptid: String? = null
        var first_card_link_date: String? = null
        var first_earn_date: String? = null
        var first_earn_sfconceptid: String? = null
        var old_mobile: String? = null
        var total_cards_linked: String? = null
        var user_group: String? = null

        @Throws(IOException::class)
        fun fromJson(gson: Gson, reader: JsonReader, intReader: b_2) {
            // Members are accepted in any order, because each is dispatched by its number rather
            // than by its position.
            reader.beginObject()

            while (reader.hasNext()) {
                this.fromJsonField(gson, reader, intReader.a(reader))
            }

            reader.endObject()
        }

        @Throws(IOException::class)
        protected fun fromJsonField(gson: Gson, reader: JsonReader, fieldNumber: Int) {
            // This first peek only separates null from a value; each branch peeks again to
            // separate a boolean from the rest.
            val isNotNull: Boolean = reader.peek() != JsonToken.NULL
            // Numbers with no case fall to skipValue, which consumes the whole value, nested or
            // not, so unknown members are ignored and the loop stays aligned.
            when (fieldNumber) {
                32 -> {
                    if (isNotNull) {
                        // nextString throws on a boolean token, so booleans are read with
                        // nextBoolean and turned into text; an object or array still reaches
                        // nextString and throws.
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            total_cards_linked = reader.nextString()
                        } else {
                            total_cards_linked = reader.nextBoolean()
                                .toString()
                        }
                    } else {
                        total_cards_linked = null
                        reader.nextNull()
                    }
                }
                52 -> {
                    if (isNotNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            first_earn_sfconceptid = reader.nextString()
                        } else {
                            first_earn_sfconceptid = reader.nextBoolean()
                                .toString()
                        }
                    } else {
                        first_earn_sfconceptid = null
                        reader.nextNull()
                    }
                }
                212 -> {
                    if (isNotNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            first_card_link_date = reader.nextString()
                        } else {
                            first_card_link_date = reader.nextBoolean()
                                .toString()
                        }
                    } else {
                        first_card_link_date = null
                        reader.nextNull()
                    }
                }
                297 -> {
                    if (isNotNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            first_burn_date = reader.nextString()
                        } else {
                            first_burn_date = reader.nextBoolean()
                                .toString()
                        }
                    } else {
                        first_burn_date = null
                        reader.nextNull()
                    }
                }
                309 -> {
                    if (isNotNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            first_earn_date = reader.nextString()
                        } else {
                            first_earn_date = reader.nextBoolean()
                                .toString()
                        }
                    } else {
                        first_earn_date = null
                        reader.nextNull()
                    }
                }
                413 -> {
                    if (isNotNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            first_burn_sfconceptid = reader.nextString()
                        } else {
                            first_burn_sfconceptid = reader.nextBoolean()
                                .toString()
                        }
                    } else {
                        first_burn_sfconceptid = null
                        reader.nextNull()
                    }
                }
                438 -> {
                    if (isNotNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            user_group = reader.nextString()
                        } else {
                            user_group = reader.nextBoolean()
                                .toString()
                        }
                    } else {
                        user_group = null
                        reader.nextNull()
                    }
                }
                457 -> {
                    if (isNotNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            old_mobile = reader.nextString()
                        } else {
                            old_mobile = reader.nextBoolean()
                                .toString()
                        }
                    } else {
                        old_mobile = null
                        reader.nextNull()
                    }
                }
                else -> reader.skipValue()
            }

        }

        @Throws(IOException::class)
        fun toJson(gson: Gson, writer: JsonWriter, intWriter: d_2) {
            writer.beginObject()
            this.toJsonBody(gson, writer, intWriter)
            writer.endObject()
        }

        @Throws(IOException::class)
        protected fun toJsonBody(gson: Gson, writer: JsonWriter, intWriter: d_2) {
            // Compared by identity with this, so every field is written even when it is null.
            if ((this as Any) !== user_group) {
                // Members are written in the order 438, 457, 309, 52, 297, 413, 32, 212, unlike
                // the read cases; reading does not depend on order since it dispatches by number.
                intWriter.a(writer, 438)
                // A null field is passed to writer.value as null, which takes JsonWriter's null
                // path.
                writer.value(user_group)
            }

            if ((this as Any) !== old_mobile) {
                intWriter.a(writer, 457)
                writer.value(old_mobile)
            }

            if ((this as Any) !== first_earn_date) {
                intWriter.a(writer, 309)
                writer.value(first_earn_date)
            }

            if ((this as Any) !== first_earn_sfconceptid) {
                intWriter.a(writer, 52)
                writer.value(first_earn_sfconceptid)
            }

            if ((this as Any) !== first_burn_date) {
                intWriter.a(writer, 297)
                writer.value(first_burn_date)
            }

            if ((this as Any) !== first_burn_sfconceptid) {
                intWriter.a(writer, 413)
                writer.value(first_burn_sfconceptid)
            }

            if ((this as Any) !== total_cards_linked) {
                intWriter.a(writer, 32)
                writer.value(total_cards_linked)
            }

            if ((this as Any) !== first_card_link_date) {
                intWriter.a(writer, 212)
                writer.value(first_card_link_date)
            }

        }
    }
}
