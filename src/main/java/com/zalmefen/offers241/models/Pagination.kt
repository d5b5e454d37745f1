/*
 * Holds two counts, limit and total_records, and converts them to and from a JSON object by
 * streaming. fromJson reads property by property, passing each id from fieldNameMap.a to
 * fromJsonField, and toJson writes both counts through toJsonBody inside one object.
 */
package com.zalmefen.offers241.models

import java.io.Serializable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

data class Pagination(
    var limit: Int = 0,
    var total_records: Int = 0
) : Serializable {
    @Throws(IOException::class)
    fun fromJson(gson: Gson, jsonReader: JsonReader, fieldNameMap: b_2) {
        jsonReader.beginObject()
        while (jsonReader.hasNext()) {
            fromJsonField(gson, jsonReader, fieldNameMap.a(jsonReader))
        }
        jsonReader.endObject()
    }

    @Throws(IOException::class)
    protected fun fromJsonField(gson: Gson, jsonReader: JsonReader, fieldId: Int) {
        // A JSON null for either count is consumed and leaves the field at its previous value,
        // which is 0 for a new instance. Unknown ids have their value skipped, so extra properties
        // do no harm.
        val assignNull = jsonReader.peek() !== JsonToken.NULL
        when (fieldId) {
            // The cast unboxes the Int adapter's result. A non-numeric token makes Gson's adapter
            // throw instead of leaving the default.
            198 -> if (assignNull) limit = (gson.getAdapter(Int::class.javaObjectType).read(jsonReader) as Int) else {
                jsonReader.nextNull()
            }
            318 -> if (assignNull) total_records = (gson.getAdapter(Int::class.javaObjectType).read(jsonReader) as Int) else {
                jsonReader.nextNull()
            }
            else -> jsonReader.skipValue()
        }
    }

    @Throws(IOException::class)
    fun toJson(gson: Gson, jsonWriter: JsonWriter, fieldNameMap: d_2) {
        jsonWriter.beginObject()
        toJsonBody(gson, jsonWriter, fieldNameMap)
        jsonWriter.endObject()
    }

    @Throws(IOException::class)
    protected fun toJsonBody(gson: Gson, jsonWriter: JsonWriter, fieldNameMap: d_2) {
        // Both counts are written unconditionally, limit first, so the object always has exactly
        // these two properties.
        fieldNameMap.a(jsonWriter, 198)
        jsonWriter.value(this.limit)
        fieldNameMap.a(jsonWriter, 318)
        jsonWriter.value(this.total_records)
    }
}
