/*
 * Holds a list of LinkCards and converts it to and from JSON with Gson's streaming API under the
 * numeric key 350, the same number CardResponseData uses for its list. Reading dispatches on the
 * Int that the b_2 adapter returns for each entry's name and skips any other key.
 */
package com.zalmefen.adr.network.responses

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2
import java.io.IOException
import java.util.ArrayList

class CardData {

    var cards: ArrayList<LinkCards>? = null

    protected fun toJsonBody(gson: Gson, out: JsonWriter, adapter: d_2) {
        // Compared with this rather than with null, so the field is always written
        if (this as Any !== this.cards) {
            adapter.a(out, 350)
            a_2.a(gson, CardDataCardsTypeToken(), this.cards).write(out, this.cards)
        }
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
        // True when the next token is not JSON null; a JSON null sets cards back to null rather
        // than to an empty list.
        val readNull = reader.peek() != JsonToken.NULL
        if (fieldName == 350) {
            if (readNull) {
                this.cards = gson.getAdapter(CardDataCardsTypeToken()).read(reader)

            } else {
                this.cards = null;
                reader.nextNull();
            }
        } else {
            // Any other key is skipped with its whole value, so the loop in fromJson stays in
            // step.
            reader.skipValue()
        }
    }
}
