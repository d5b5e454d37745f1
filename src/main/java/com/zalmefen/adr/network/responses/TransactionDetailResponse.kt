/*
 * Holds a transaction-detail payload and converts it to and from JSON with Gson's streaming
 * JsonReader and JsonWriter. Each of the three types has a public read method and a public write
 * method that open and close one JSON object and pass each member to a protected per-member
 * method. An int id selects the member: it is returned by intReader.a(reader) when reading and
 * passed to intReader.a(writer, id) before each value when writing. Nested values (Data inside the
 * response, TransactionData inside Data) go through adapters taken from Gson, so the read and
 * write ids must stay paired across all three types.
 */
package com.zalmefen.adr.network.responses

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.zalmefen.adr.common.network.base.BaseResponse
import java.io.IOException
import java.io.Serializable
import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

/**
 * Response whose only own field is data; everything else is handled by BaseResponse through
 * toJsonBaseBody and fromJsonBaseField.
 */
class TransactionDetailResponse : BaseResponse() {

    /**
     * Stays null until id 430 is read or a caller sets it; a JSON null under id 430 resets it to
     * null.
     */
    var data: Data? = null

    /**
     * Writes the members of an object that is already open, so it must run between beginObject and
     * endObject, as toJsonResponse does; data is written first and the base fields after it, in
     * that order inside the same object.
     */
    @Throws(IOException::class)
    protected fun toJsonResponseBody(
        gson: Gson,
        writer: JsonWriter,
        intReader: d_2
    ) {
        // The identity check never fails, so the field is always written; null values are left to the writer.
        if ((this as Any) !== this.data) {
            // The id 430 must match the 430 case in fromJsonResponseField, or a written response
            // cannot be read back into data.
            intReader.a(writer, 430)
            // a_2.a is given gson, the declared class and the current value, and the adapter it
            // returns writes that same value on the next line.
            val adapter = a_2.a(gson, Data::class.java, this.data)
            adapter.write(writer, this.data)
        }

        // Called after data, so the base fields always follow data in the written object.
        super.toJsonBaseBody(gson, writer, intReader)
    }

    /**
     * Handles one member whose value the reader is positioned on, and must consume exactly that
     * one value; if it consumed none or two, the hasNext loop in fromJsonResponse would hand the
     * next id the wrong token.
     */
    @Throws(IOException::class)
    protected fun fromJsonResponseField(gson: Gson, reader: JsonReader, fieldId: Int) {
        // peek does not consume the token, so the null check can be made before choosing how to
        // read the value.
        val isNull = reader.peek() == JsonToken.NULL
        val adapter: TypeAdapter<*>
        when (fieldId) {
            430 -> {
                if (isNull) {
                    data = null
                    // nextNull is needed to step past the null token; setting data to null alone
                    // would leave the reader stuck on it.
                    reader.nextNull()
                } else {
                    // Data is read with whatever adapter Gson supplies for that class, so the
                    // nested object is parsed by that adapter rather than by this method.
                    adapter = gson.getAdapter(Data::class.java)
                    data = adapter.read(reader)
                }
            }
            else -> {
                // Every id other than 430 goes to BaseResponse, which must consume the value for
                // the loop to stay aligned.
                super.fromJsonBaseField(gson, reader, fieldId)
            }
        }

    }

    /**
     * Reads one JSON object into this instance, one member per loop pass. For an object with a
     * single member whose id is 430 and whose value is null: beginObject, hasNext is true, the id
     * is 430, isNull is true, data becomes null, nextNull consumes it, hasNext is false and
     * endObject closes. An empty object leaves every field as it was.
     */
    @Throws(IOException::class)
    fun fromJsonResponse(gson: Gson, reader: JsonReader, intReader: b_2) {
        reader.beginObject()
        while (reader.hasNext()) {
            this.fromJsonResponseField(gson, reader, intReader.a(reader))
        }
        reader.endObject()
    }

    /**
     * Wraps toJsonResponseBody in one object; calling the body method without this begin/end pair
     * would write members outside any object.
     */
    @Throws(IOException::class)
    fun toJsonResponse(gson: Gson, writer: JsonWriter, intReader: d_2) {
        writer.beginObject()
        this.toJsonResponseBody(gson, writer, intReader)
        writer.endObject()
    }

    /**
     * Wrapper around a single TransactionData stored under id 271; Serializable, so its field type
     * must be Serializable too, which TransactionData is.
     */
    class Data : Serializable {
        // Nullable backing field: the JSON reader may store null here, while the property acts like an unset lateinit.
        private var transactionDataValue: TransactionData? = null

        /**
         * Reading this property throws UninitializedPropertyAccessException while the backing
         * field is null, which happens after a JSON null for id 271 or when that id was never
         * read. The setter takes only non-null values, so once set from code it cannot be cleared
         * again except by reading JSON.
         */
        var transaction_data: TransactionData
            get() = transactionDataValue
                ?: throw UninitializedPropertyAccessException("lateinit property transaction_data has not been initialized")
            set(value) {
                transactionDataValue = value
            }

        /**
         * Writes the one member of an open object, with the same precondition as the outer
         * toJsonResponseBody; it reads the backing field directly, so it never triggers the
         * throwing getter.
         */
        @Throws(IOException::class)
        protected fun toJsonBody(
            gson: Gson,
            writer: JsonWriter,
            intReader: d_2
        ) {
            // The identity check never fails, so the field is always written; null values are left to the writer.
            if ((this as Any) !== this.transactionDataValue) {
                // The id 271 must stay paired with the 271 case in fromJsonField.
                intReader.a(writer, 271)
                val adapter =
                    a_2.a(gson, TransactionData::class.java, this.transactionDataValue)
                adapter.write(writer, this.transactionDataValue)
            }
        }

        /**
         * Unlike the outer class, ids other than 271 are dropped with skipValue, which consumes a
         * whole value including nested objects or arrays, so the read loop stays aligned.
         */
        @Throws(IOException::class)
        protected fun fromJsonField(gson: Gson, reader: JsonReader, fieldId: Int) {
            val isNull = reader.peek() == JsonToken.NULL
            val adapter: TypeAdapter<*>
            when (fieldId) {
                271 -> {
                    if (isNull) {
                        // Writing the backing field bypasses the non-null setter; afterwards the
                        // transaction_data getter throws until a value is set.
                        this.transactionDataValue = null
                        reader.nextNull()
                    } else {
                        adapter = gson.getAdapter(TransactionData::class.java)
                        // Gson's adapter for TransactionData parses the nested object; the result
                        // is stored without a null check.
                        this.transactionDataValue = adapter.read(reader)
                    }
                }
                else -> reader.skipValue()
            }
        }

        /**
         * Same begin, loop, end pattern as fromJsonResponse, so it must be called with the reader
         * positioned on an object start or beginObject throws.
         */
        @Throws(IOException::class)
        fun fromJson(gson: Gson, reader: JsonReader, intReader: b_2) {
            reader.beginObject()
            while (reader.hasNext()) {
                this.fromJsonField(gson, reader, intReader.a(reader))
            }
            reader.endObject()
        }

        /**
         * Emits exactly one object containing the single member written by toJsonBody.
         */
        @Throws(IOException::class)
        fun toJson(gson: Gson, writer: JsonWriter, intReader: d_2) {
            writer.beginObject()
            this.toJsonBody(gson, writer, intReader)
            writer.endObject()
        }
    }

    /**
     * Flat holder of display texts and values for one transaction, all nullable and null by
     * default, so any member missing from the JSON stays null. Every field is a String except
     * sufficient_available_points, and numeric-looking values such as amount or burn_rate are kept
     * as text.
     */
    class TransactionData : Serializable {
        var transaction_id: String? = null
        var title: String? = null
        var spent_amount_text: String? = null
        var amount: String? = null
        var partial_redemption_min_amount: String? = null
        var description: String? = null
        var available_points_heading: String? = null
        var available_points_text: String? = null
        var available_points: String? = null
        /**
         * The only non-String field; it is read through Gson's Boolean adapter rather than the
         * text path used by the other fields.
         */
        var sufficient_available_points: Boolean? = null
        var cashback_text: String? = null
        var burn_heading: String? = null
        var min_points: String? = null
        var max_points: String? = null
        var burn_text: String? = null
        var burn_rate: String? = null
        var burn_rate_text: String? = null
        var burn_rate_amount_to_points: String? = null
        var earn_heading: String? = null
        var earn_text: String? = null
        var earn_rate: String? = null
        var currency: String? = null
        var merchant_name: String? = null
        var sf_concept_id: String? = null
        var outlet_id: String? = null
        var category_name: String? = null
        var error_points_text: String? = null
        var error_amount_text: String? = null
        var burn_button_title: String? = null
        var required_points_title: String? = null

        /**
         * Writes all thirty fields in declaration order, each as intReader.a(writer, id) followed
         * by writer.value. Every id used here has a matching case in fromJsonField, so a written
         * object reads back field for field; adding a field means adding it in both places with
         * the same id.
         */
        @Throws(IOException::class)
        protected fun toJsonBody(
            gson: Gson,
            writer: JsonWriter,
            intReader: d_2
        ) {
            // The identity checks never fail, so every field is written; null values are left to the writer.
            if ((this as Any) !== this.transaction_id) {
                intReader.a(writer, 267)
                writer.value(this.transaction_id)
            }
            if ((this as Any) !== this.title) {
                intReader.a(writer, 93)
                writer.value(this.title)
            }
            if ((this as Any) !== this.spent_amount_text) {
                intReader.a(writer, 56)
                writer.value(this.spent_amount_text)
            }
            if ((this as Any) !== this.amount) {
                intReader.a(writer, 461)
                writer.value(this.amount)
            }
            if ((this as Any) !== this.partial_redemption_min_amount) {
                intReader.a(writer, 339)
                writer.value(this.partial_redemption_min_amount)
            }
            if ((this as Any) !== this.description) {
                intReader.a(writer, 356)
                writer.value(this.description)
            }
            if ((this as Any) !== this.available_points_heading) {
                intReader.a(writer, 475)
                writer.value(this.available_points_heading)
            }
            if ((this as Any) !== this.available_points_text) {
                intReader.a(writer, 293)
                writer.value(this.available_points_text)
            }
            if ((this as Any) !== this.available_points) {
                intReader.a(writer, 300)
                writer.value(this.available_points)
            }
            if ((this as Any) !== this.sufficient_available_points) {
                intReader.a(writer, 378)
                // The Boolean? argument selects JsonWriter's boxed Boolean overload, unlike the
                // String overload used for the other fields.
                writer.value(this.sufficient_available_points)
            }
            if ((this as Any) !== this.cashback_text) {
                intReader.a(writer, 65)
                writer.value(this.cashback_text)
            }
            if ((this as Any) !== this.burn_heading) {
                intReader.a(writer, 379)
                writer.value(this.burn_heading)
            }
            if ((this as Any) !== this.min_points) {
                intReader.a(writer, 431)
                writer.value(this.min_points)
            }
            if ((this as Any) !== this.max_points) {
                intReader.a(writer, 185)
                writer.value(this.max_points)
            }
            if ((this as Any) !== this.burn_text) {
                intReader.a(writer, 289)
                writer.value(this.burn_text)
            }
            if ((this as Any) !== this.burn_rate) {
                intReader.a(writer, 319)
                writer.value(this.burn_rate)
            }
            if ((this as Any) !== this.burn_rate_text) {
                intReader.a(writer, 369)
                writer.value(this.burn_rate_text)
            }
            if ((this as Any) !== this.burn_rate_amount_to_points) {
                intReader.a(writer, 435)
                writer.value(this.burn_rate_amount_to_points)
            }
            if ((this as Any) !== this.earn_heading) {
                intReader.a(writer, 156)
                writer.value(this.earn_heading)
            }
            if ((this as Any) !== this.earn_text) {
                intReader.a(writer, 454)
                writer.value(this.earn_text)
            }
            if ((this as Any) !== this.earn_rate) {
                intReader.a(writer, 260)
                writer.value(this.earn_rate)
            }
            if ((this as Any) !== this.currency) {
                intReader.a(writer, 292)
                writer.value(this.currency)
            }
            if ((this as Any) !== this.merchant_name) {
                intReader.a(writer, 132)
                writer.value(this.merchant_name)
            }
            if ((this as Any) !== this.sf_concept_id) {
                intReader.a(writer, 76)
                writer.value(this.sf_concept_id)
            }
            if ((this as Any) !== this.outlet_id) {
                intReader.a(writer, 423)
                writer.value(this.outlet_id)
            }
            if ((this as Any) !== this.category_name) {
                intReader.a(writer, 116)
                writer.value(this.category_name)
            }
            if ((this as Any) !== this.error_points_text) {
                intReader.a(writer, 190)
                writer.value(this.error_points_text)
            }
            if ((this as Any) !== this.error_amount_text) {
                intReader.a(writer, 121)
                writer.value(this.error_amount_text)
            }
            if ((this as Any) !== this.burn_button_title) {
                intReader.a(writer, 258)
                writer.value(this.burn_button_title)
            }
            if ((this as Any) !== this.required_points_title) {
                intReader.a(writer, 152)
                writer.value(this.required_points_title)
            }
        }

        /**
         * Each member is chosen by id alone, so the order of cases here does not need to follow
         * the write order. Every String case works the same way: a JSON null sets the field to
         * null and is consumed; a boolean token becomes the text "true" or "false"; any other
         * token goes to nextString, which also returns numbers as text (100 becomes "100") but
         * throws IllegalStateException on an object or array. Ids with no case are consumed by
         * skipValue.
         */
        @Throws(IOException::class)
        protected fun fromJsonField(gson: Gson, reader: JsonReader, fieldId: Int) {
            val isNull = reader.peek() == JsonToken.NULL
            val adapter: TypeAdapter<*>
            when (fieldId) {
                267 ->
                    if (isNull) {
                        this.transaction_id = null
                        reader.nextNull()
                    } else {
                        // Example: a transaction_id given as true is stored as "true", and a later
                        // toJson writes it back as the string "true", not as a boolean.
                        if (reader.peek() == JsonToken.BOOLEAN) {
                            this.transaction_id = reader.nextBoolean().toString()
                        } else {
                            this.transaction_id = reader.nextString()
                        }
                    }
                56 ->
                    if (isNull) {
                        this.spent_amount_text = null
                        reader.nextNull()
                    } else {
                        if (reader.peek() == JsonToken.BOOLEAN) {
                            this.spent_amount_text = reader.nextBoolean().toString()
                        } else {
                            this.spent_amount_text = reader.nextString()
                        }
                    }
                475 ->
                    if (isNull) {
                        this.available_points_heading = null
                        reader.nextNull()
                    } else {
                        if (reader.peek() == JsonToken.BOOLEAN) {
                            this.available_points_heading = reader.nextBoolean().toString()
                        } else {
                            this.available_points_heading = reader.nextString()
                        }
                    }
                461 ->
                    if (isNull) {
                        this.amount = null
                        reader.nextNull()
                    } else {
                        if (reader.peek() == JsonToken.BOOLEAN) {
                            // The amount arrives as text, so a JSON number such as 12.5 is kept as
                            // "12.5" and never parsed into a numeric type here.
                            this.amount = reader.nextBoolean().toString()
                        } else {
                            this.amount = reader.nextString()
                        }
                    }
                93 ->
                    if (isNull) {
                        this.title = null
                        reader.nextNull()
                    } else {
                        if (reader.peek() == JsonToken.BOOLEAN) {
                            this.title = reader.nextBoolean().toString()
                        } else {
                            this.title = reader.nextString()
                        }
                    }


                258 ->
                    if (isNull) {
                        this.burn_button_title = null
                        reader.nextNull()
                    } else {
                        if (reader.peek() == JsonToken.BOOLEAN) {
                            this.burn_button_title = reader.nextBoolean().toString()
                        } else {
                            this.burn_button_title = reader.nextString()
                        }
                    }


                152 ->
                    if (isNull) {
                        this.required_points_title = null
                        reader.nextNull()
                    } else {
                        if (reader.peek() == JsonToken.BOOLEAN) {
                            this.required_points_title = reader.nextBoolean().toString()
                        } else {
                            this.required_points_title = reader.nextString()
                        }
                    }


                339 ->
                    if (isNull) {
                        this.partial_redemption_min_amount = null
                        reader.nextNull()
                    } else {
                        if (reader.peek() == JsonToken.BOOLEAN) {
                            // Like amount, this minimum is kept as raw text; any comparison with
                            // other amounts has to parse it first.
                            this.partial_redemption_min_amount = reader.nextBoolean().toString()
                        } else {
                            this.partial_redemption_min_amount = reader.nextString()
                        }
                    }
                356 ->
                    if (isNull) {
                        this.description = null
                        reader.nextNull()
                    } else {
                        if (reader.peek() == JsonToken.BOOLEAN) {
                            this.description = reader.nextBoolean().toString()
                        } else {
                            this.description = reader.nextString()
                        }
                    }
                293 ->
                    if (isNull) {
                        this.available_points_text = null
                        reader.nextNull()
                    } else {
                        if (reader.peek() == JsonToken.BOOLEAN) {
                            this.available_points_text = reader.nextBoolean().toString()
                        } else {
                            this.available_points_text = reader.nextString()
                        }
                    }


                300 ->
                    if (isNull) {
                        this.available_points = null
                        reader.nextNull()
                    } else {
                        if (reader.peek() == JsonToken.BOOLEAN) {
                            this.available_points = reader.nextBoolean().toString()
                        } else {
                            this.available_points = reader.nextString()
                        }
                    }


                378 ->
                    if (isNull) {
                        this.sufficient_available_points = null
                        reader.nextNull()
                    } else {
                        // Non-null values go to Gson's Boolean adapter, so a token that adapter
                        // cannot read fails here instead of being turned into text.
                        adapter = gson.getAdapter(Boolean::class.javaObjectType)
                        this.sufficient_available_points = adapter.read(reader)
                    }
                65 ->
                    if (isNull) {
                        this.cashback_text = null
                        reader.nextNull()
                    } else {
                        if (reader.peek() == JsonToken.BOOLEAN) {
                            this.cashback_text = reader.nextBoolean().toString()
                        } else {
                            this.cashback_text = reader.nextString()
                        }
                    }


                379 ->
                    if (isNull) {
                        this.burn_heading = null
                        reader.nextNull()
                    } else {
                        if (reader.peek() == JsonToken.BOOLEAN) {
                            this.burn_heading = reader.nextBoolean().toString()
                        } else {
                            this.burn_heading = reader.nextString()
                        }
                    }


                431 ->
                    if (isNull) {
                        this.min_points = null
                        reader.nextNull()
                    } else {
                        if (reader.peek() == JsonToken.BOOLEAN) {
                            // min_points and max_points are kept as separate raw strings; nothing
                            // here checks that the minimum is not greater than the maximum.
                            this.min_points = reader.nextBoolean().toString()
                        } else {
                            this.min_points = reader.nextString()
                        }
                    }


                185 ->
                    if (isNull) {
                        this.max_points = null
                        reader.nextNull()
                    } else {
                        if (reader.peek() == JsonToken.BOOLEAN) {
                            this.max_points = reader.nextBoolean().toString()
                        } else {
                            this.max_points = reader.nextString()
                        }
                    }

                289 ->
                    if (isNull) {
                        this.burn_text = null
                        reader.nextNull()
                    } else {
                        if (reader.peek() == JsonToken.BOOLEAN) {
                            this.burn_text = reader.nextBoolean().toString()
                        } else {
                            this.burn_text = reader.nextString()
                        }
                    }

                319 ->
                    if (isNull) {
                        this.burn_rate = null
                        reader.nextNull()
                    } else {
                        if (reader.peek() == JsonToken.BOOLEAN) {
                            this.burn_rate = reader.nextBoolean().toString()
                        } else {
                            this.burn_rate = reader.nextString()
                        }
                    }

                369 ->
                    if (isNull) {
                        this.burn_rate_text = null
                        reader.nextNull()
                    } else {
                        if (reader.peek() == JsonToken.BOOLEAN) {
                            this.burn_rate_text = reader.nextBoolean().toString()
                        } else {
                            this.burn_rate_text = reader.nextString()
                        }
                    }

                435 ->
                    if (isNull) {
                        this.burn_rate_amount_to_points = null
                        reader.nextNull()
                    } else {
                        if (reader.peek() == JsonToken.BOOLEAN) {
                            this.burn_rate_amount_to_points = reader.nextBoolean().toString()
                        } else {
                            // Stored as text, like burn_rate and earn_rate; no rate arithmetic
                            // happens in this class.
                            this.burn_rate_amount_to_points = reader.nextString()
                        }
                    }

                156 ->
                    if (isNull) {
                        this.earn_heading = null
                        reader.nextNull()
                    } else {
                        if (reader.peek() == JsonToken.BOOLEAN) {
                            this.earn_heading = reader.nextBoolean().toString()
                        } else {
                            this.earn_heading = reader.nextString()
                        }
                    }
                454 ->
                    if (isNull) {
                        this.earn_text = null
                        reader.nextNull()
                    } else {
                        if (reader.peek() == JsonToken.BOOLEAN) {
                            this.earn_text = reader.nextBoolean().toString()
                        } else {
                            this.earn_text = reader.nextString()
                        }
                    }

                260 ->
                    if (isNull) {
                        this.earn_rate = null
                        reader.nextNull()
                    } else {
                        if (reader.peek() == JsonToken.BOOLEAN) {
                            this.earn_rate = reader.nextBoolean().toString()
                        } else {
                            this.earn_rate = reader.nextString()
                        }
                    }


                292 ->
                    if (isNull) {
                        this.currency = null
                        reader.nextNull()
                    } else {
                        if (reader.peek() == JsonToken.BOOLEAN) {
                            this.currency = reader.nextBoolean().toString()
                        } else {
                            this.currency = reader.nextString()
                        }
                    }


                132 ->
                    if (isNull) {
                        this.merchant_name = null
                        reader.nextNull()
                    } else {
                        if (reader.peek() == JsonToken.BOOLEAN) {
                            this.merchant_name = reader.nextBoolean().toString()
                        } else {
                            this.merchant_name = reader.nextString()
                        }
                    }

                76 ->
                    if (isNull) {
                        this.sf_concept_id = null
                        reader.nextNull()
                    } else {
                        if (reader.peek() == JsonToken.BOOLEAN) {
                            // The odd name sf_concept_id is used as it stands; it is read by the
                            // same null, boolean and text rules as the other String fields.
                            this.sf_concept_id = reader.nextBoolean().toString()
                        } else {
                            this.sf_concept_id = reader.nextString()
                        }
                    }

                423 ->
                    if (isNull) {
                        this.outlet_id = null
                        reader.nextNull()
                    } else {
                        if (reader.peek() == JsonToken.BOOLEAN) {
                            this.outlet_id = reader.nextBoolean().toString()
                        } else {
                            this.outlet_id = reader.nextString()
                        }
                    }

                116 ->
                    if (isNull) {
                        this.category_name = null
                        reader.nextNull()
                    } else {
                        if (reader.peek() == JsonToken.BOOLEAN) {
                            this.category_name = reader.nextBoolean().toString()
                        } else {
                            this.category_name = reader.nextString()
                        }
                    }

                190 ->
                    if (isNull) {
                        this.error_points_text = null
                        reader.nextNull()
                    } else {
                        if (reader.peek() == JsonToken.BOOLEAN) {
                            this.error_points_text = reader.nextBoolean().toString()
                        } else {
                            this.error_points_text = reader.nextString()
                        }
                    }


                121 ->
                    if (isNull) {
                        this.error_amount_text = null
                        reader.nextNull()
                    } else {
                        if (reader.peek() == JsonToken.BOOLEAN) {
                            this.error_amount_text = reader.nextBoolean().toString()
                        } else {
                            // Last case before the default branch, which skips any id not handled
                            // above so the read loop can go on to the next member.
                            this.error_amount_text = reader.nextString()
                        }
                    }


                else -> reader.skipValue()
            }
        }

        /**
         * Same begin, loop, end pattern as the other read methods; a member that appears twice is
         * simply assigned twice, so the last value wins.
         */
        @Throws(IOException::class)
        fun fromJson(gson: Gson, reader: JsonReader, intReader: b_2) {
            reader.beginObject()
            while (reader.hasNext()) {
                fromJsonField(gson, reader, intReader.a(reader))
            }
            reader.endObject()
        }

        /**
         * Opens the object, writes all thirty members through toJsonBody and closes it; the body
         * method must not be called on its own outside such a pair.
         */
        @Throws(IOException::class)
        fun toJson(gson: Gson, writer: JsonWriter, intReader: d_2) {
            writer.beginObject()
            toJsonBody(gson, writer, intReader)
            writer.endObject()
        }
    }
}
