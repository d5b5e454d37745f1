/*
 * Reads and writes a tier response with Gson's streaming reader and writer, nesting three levels:
 * TierApiResponse holds one data object, TierResponseData holds the tiers list, and each element
 * is a TierList. Reading walks each JSON object key by key and dispatches the numeric id of each
 * key to fromJsonField, while writing wraps toJsonBody in beginObject and endObject so both levels
 * nest the same way.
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

class TierApiResponse : BaseResponse() {
    var data: TierResponseData? = null
        private set

    /**
     * The reader must sit on the opening brace; the loop runs until hasNext is false, so endObject
     * consumes the closing brace only after every key has been handled.
     */
    fun fromJson(gson: Gson, reader: JsonReader, jsonIntReader: b_2) {
        reader.beginObject()
        while (reader.hasNext()) {
            fromJsonField(gson, reader, jsonIntReader.a(reader))
        }
        reader.endObject()
    }

    // field is the numeric id that jsonIntReader mapped the JSON name to
    protected fun fromJsonField(gson: Gson, reader: JsonReader, field: Int) {
        val isNull = reader.peek() == JsonToken.NULL
        when (field) {
            // Id 430 is the data key, and toJsonBody writes the same number, so changing one side
            // without the other breaks a round trip.
            430 -> {
                if (!isNull) {
                    data = gson.getAdapter(TierResponseData::class.java).read(reader)
                    return
                }
                // A JSON null clears data, and nextNull consumes the token so the reader is left
                // on the next key.
                data = null
                reader.nextNull()
                return
            }
            else -> fromJsonBaseField(gson, reader, field)
        }
    }

    fun toJson(gson: Gson, writer: JsonWriter, jsonIntWriter: d_2) {
        writer.beginObject()
        toJsonBody(gson, writer, jsonIntWriter)
        writer.endObject()
    }

    protected fun toJsonBody(gson: Gson, writer: JsonWriter, jsonIntWriter: d_2) {
        // This response can never be the same object as its data field, so the check always passes
        // and the data key is written on every call, null included.
        if ((this as Any) !== data) {
            jsonIntWriter.a(writer, 430)
            a_2.a(gson, TierResponseData::class.java, data).write(writer, data)
        }
        // Base-class fields are written after data, inside the object that toJson opened.
        toJsonBaseBody(gson, writer, jsonIntWriter)
    }

    class TierResponseData {
        var tiers: ArrayList<TierList>? = null
            private set

        fun fromJson(gson: Gson, reader: JsonReader, jsonIntReader: b_2) {
            reader.beginObject()
            while (reader.hasNext()) {
                fromJsonField(gson, reader, jsonIntReader.a(reader))
            }
            reader.endObject()
        }

        // field is the numeric id that jsonIntReader mapped the JSON name to
        protected fun fromJsonField(gson: Gson, reader: JsonReader, field: Int) {
            val isNull = reader.peek() == JsonToken.NULL
            when (field) {
                29 -> {
                    if (!isNull) {
                        // The type token carries the element type, so Gson reads a list of
                        // TierList rather than untyped maps.
                        tiers = gson.getAdapter(TierResponseDataTiersTypeToken()).read(reader)
                        return
                    }
                    tiers = null
                    reader.nextNull()
                    return
                }
                else -> {
                    // Unknown ids are skipped together with their whole value, nested objects
                    // included; unlike the outer class, nothing is passed to a base handler.
                    reader.skipValue()
                    return
                }
            }
        }

        fun toJson(gson: Gson, writer: JsonWriter, jsonIntWriter: d_2) {
            writer.beginObject()
            toJsonBody(gson, writer, jsonIntWriter)
            writer.endObject()
        }

        protected fun toJsonBody(gson: Gson, writer: JsonWriter, jsonIntWriter: d_2) {
            if ((this as Any) !== tiers) {
                jsonIntWriter.a(writer, 29)
                a_2.a(gson, TierResponseDataTiersTypeToken(), tiers).write(writer, tiers)
            }
        }
    }
}
