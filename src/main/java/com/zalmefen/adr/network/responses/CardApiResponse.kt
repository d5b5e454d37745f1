/*
 * Reads and writes the card API response with Gson's streaming API. The outer response holds one
 * CardResponseData under key 430 and leaves other keys and the base body to BaseResponse.
 * CardResponseData holds a list of CardList under key 350 and a list of LatestTransaction under
 * key 102. Reading turns each entry's name into an Int through the b_2 adapter and dispatches on
 * it, while writing emits the keys in a fixed order inside one object. data and both lists have no
 * public setters, so only parsing fills them.
 */
package com.zalmefen.adr.network.responses

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.zalmefen.adr.common.network.base.BaseResponse
import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2
import java.io.IOException
import java.util.ArrayList

class CardApiResponse : BaseResponse() {


    /**
     * Set only by fromJsonResponseField; it stays null when key 430 is missing and becomes null
     * again when the JSON value there is null.
     */
    var data: CardResponseData? = null
        private set

    protected fun toJsonResponseBody(gson: Gson, out: JsonWriter, adapter: d_2) {
        // Compared with this rather than with null, so the field is always written
        if (this as Any !== this.data) {
            adapter.a(out, 430)
            a_2.a(gson, CardResponseData::class.java, this.data).write(out, this.data)
        }
        // Base fields follow data inside the object that toJsonResponse opens.
        super.toJsonBaseBody(gson, out, adapter)
    }

    @Throws(IOException::class)
    fun toJsonResponse(gson: Gson, out: JsonWriter, adapter: d_2) {
        out.beginObject();

        this.toJsonResponseBody(gson, out, adapter);
        out.endObject();
    }

    @Throws(IOException::class)
    fun fromJsonResponse(gson: Gson, reader: JsonReader, adapter: b_2) {
        reader.beginObject();
        while (reader.hasNext()) {
            fromJsonResponseField(gson, reader, adapter.a(reader));
        }
        reader.endObject();
    }

    protected fun fromJsonResponseField(gson: Gson, reader: JsonReader, fieldName: Int) {
        // True when the next token is not JSON null, despite the name.
        val readNull = reader.peek() != JsonToken.NULL
        if (fieldName == 430) {
            if (readNull) {
                this.data = gson.getAdapter(CardResponseData::class.java).read(reader)
            } else {
                this.data = null;
                // Consuming the null keeps the reader in step for the next entry in
                // fromJsonResponse.
                reader.nextNull();
            }
        } else {
            super.fromJsonBaseField(gson, reader, fieldName)
        }
    }

    /**
     * Both lists default to null and keep that value when their key is missing, so callers of
     * getCards and getLatestTransactions must handle null as well as an empty list.
     */
    class CardResponseData() {

        private var cards: ArrayList<CardList>? = null

        private var latestTransactions: ArrayList<LatestTransaction>? = null

        fun getCards(): ArrayList<CardList>? {
            return cards
        }

        fun getLatestTransactions(): ArrayList<LatestTransaction>? {
            return latestTransactions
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
            // True when the next token is not JSON null; a JSON null under either key sets that
            // list back to null rather than to an empty list.
            val readNull = reader.peek() != JsonToken.NULL
            if (fieldName == 350) {
                if (readNull) {
                    // A CardsTypeToken instance carries the generic type ArrayList<CardList>, so
                    // Gson picks a list adapter that builds CardList elements instead of a raw
                    // list.
                    this.cards = gson.getAdapter(CardsTypeToken()).read(reader)

                } else {
                    this.cards = null;
                    reader.nextNull();
                }
            } else if (fieldName == 102) {
                if (readNull) {
                    this.latestTransactions = gson.getAdapter(LatestTransactionsTypeToken()).read(reader)

                } else {
                    this.latestTransactions = null;
                    reader.nextNull();
                }
            } else {
                // Unknown keys are skipped with their whole value, nested objects or arrays
                // included, so extra fields in the JSON do not break parsing.
                reader.skipValue()
            }
        }

        protected fun toJsonBody(gson: Gson, out: JsonWriter, adapter: d_2) {
            // Compared with this rather than with null, so the fields are always written
            if (this as Any !== this.cards) {
                // Keys 350 and 102 match those in fromJsonField, so an object written here reads
                // back into the same fields.
                adapter.a(out, 350)
                a_2.a(gson, CardsTypeToken(), this.cards).write(out, this.cards)
            }
            if (this as Any !== this.latestTransactions) {
                adapter.a(out, 102)
                a_2.a(gson, LatestTransactionsTypeToken(), this.latestTransactions).write(out, this.latestTransactions)
            }
        }

        @Throws(IOException::class)
        fun toJson(gson: Gson, out: JsonWriter, adapter: d_2) {
            out.beginObject();

            this.toJsonBody(gson, out, adapter);
            out.endObject();
        }

        /**
         * Subclassing TypeToken keeps the ArrayList<CardList> type argument at runtime, which a
         * plain class literal would lose to erasure.
         */
        open class CardsTypeToken : TypeToken<ArrayList<CardList>>() {

        }

        /**
         * Same pattern as CardsTypeToken, keeping ArrayList<LatestTransaction> available to Gson
         * at runtime.
         */
        open class LatestTransactionsTypeToken : TypeToken<ArrayList<LatestTransaction>>() {

        }
    }
}
