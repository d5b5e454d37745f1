/*
 * Converts an analytics response to and from JSON with Gson's streaming JsonWriter and JsonReader.
 * It handles one field, data, under the numeric key 430, and passes every other key and the base
 * body to BaseResponse. Writing opens an object, emits data, then the base fields, and closes it.
 * Reading walks each entry, turns its name into an Int through the b_2 adapter, and dispatches on
 * that number. The nested Data type writes an empty object and discards whatever it reads.
 */
package com.zalmefen.adr.network.responses

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.zalmefen.adr.common.network.base.BaseResponse
import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2
import java.io.IOException

class AnalyticsResponse : BaseResponse() {

    var data: Data? = null

    protected fun toJsonResponseBody(gson: Gson, out: JsonWriter, adapter: d_2) {
        // Compared with this rather than with null, so the field is always written
        if (this as Any !== this.data) {
            // Key 430 must match the number that fromJsonResponseField checks, or data written
            // here would not be read back into this field.
            adapter.a(out, 430)
            a_2.a(gson, Data::class.java, this.data).write(out, this.data)
        }
        // Base fields are written after data, inside the object that toJsonResponse opens and
        // closes.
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
            // Each entry's name becomes an Int before dispatch, and the field handler must consume
            // exactly one value, or the next name read would find the reader out of step.
            fromJsonResponseField(gson, reader, adapter.a(reader));
        }
        reader.endObject();
    }

    protected fun fromJsonResponseField(gson: Gson, reader: JsonReader, fieldName: Int) {
        // Despite its name, readNull is true when the next token is not JSON null.
        val readNull = reader.peek() != JsonToken.NULL
        if (fieldName == 430) {
            if (readNull) {
                this.data = gson.getAdapter(Data::class.java).read(reader)
            } else {
                this.data = null;
                // nextNull consumes the null token, so the loop in fromJsonResponse can move on to
                // the next entry.
                reader.nextNull();
            }
        } else {
            // Keys other than 430 go to BaseResponse, which must consume their values for the loop
            // to continue.
            super.fromJsonBaseField(gson, reader, fieldName)
        }
    }


    /**
     * Data carries no fields: toJsonBody writes nothing, so it serializes as {}, and fromJsonField
     * skips every value, so any incoming object reads back as an empty Data.
     */
    class Data {

        protected fun toJsonBody(gson: Gson, out: JsonWriter, adapter: d_2) {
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
            reader.skipValue();
        }

    }
}
