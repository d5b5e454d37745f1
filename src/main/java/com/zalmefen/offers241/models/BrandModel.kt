/*
 * Brand entry that reads and writes itself as JSON through Gson's streaming JsonReader and
 * JsonWriter, keying each field by an integer id instead of its JSON name. fromJson walks the
 * object and dispatches every field to fromJsonField, and toJson wraps toJsonBody in an object.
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

data class BrandModel(
        var brand_id:Int = 0,
        var deeplink:String? = "",
        var image_url:String? = "",
        var title:String? = "",
        var is_fab:Boolean? = null,
        var is_visited:Boolean? = false
) : Serializable {

    /**
     * Consumes one whole JSON object; each field goes to fromJsonField with the id that
     * fieldNameMap yields for the reader, and each value must be read or skipped there to keep the
     * reader aligned.
     */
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
        // assignNull is true when the next token is not JSON null; on null the nullable fields
        // become null and the token is consumed with nextNull, while brand_id keeps its current
        // value.
        val assignNull = jsonReader.peek() !== JsonToken.NULL
        when (fieldId) {
            // A non-null number is read through Gson's Integer adapter and unboxed into brand_id.
            336 -> if (assignNull) brand_id = (gson.getAdapter(Int::class.javaObjectType).read(jsonReader) as Int) else {
                jsonReader.nextNull()
            }
            // The string fields also accept a JSON boolean, stored as "true" or "false"; a JSON
            // number is accepted by nextString and kept as its text.
            420 -> if (assignNull) deeplink = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                deeplink = null
                jsonReader.nextNull()
            }
            394 -> if (assignNull) image_url = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                image_url = null
                jsonReader.nextNull()
            }
            93 -> if (assignNull) title = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                title = null
                jsonReader.nextNull()
            }
            // On JSON null, is_fab and is_visited become null, so is_visited loses its false
            // default.
            458 -> if (assignNull) is_fab = (gson.getAdapter(Boolean::class.javaObjectType).read(jsonReader) as Boolean) else {
                is_fab = null
                jsonReader.nextNull()
            }
            18 -> if (assignNull) is_visited = (gson.getAdapter(Boolean::class.javaObjectType).read(jsonReader) as Boolean) else {
                is_visited = null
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
        // brand_id is written unconditionally, so 0 appears in the output when it was never set.
        fieldNameMap.a(jsonWriter, 336)
        jsonWriter.value(this.brand_id)
        // This object is never the same instance as its String or Boolean field, so the identity
        // check always passes and every field below is written, including null ones.
        if ((this as Any) !== this.deeplink) {
            fieldNameMap.a(jsonWriter, 420)
            jsonWriter.value(this.deeplink)
        }
        if ((this as Any) !== this.image_url) {
            fieldNameMap.a(jsonWriter, 394)
            jsonWriter.value(this.image_url)
        }
        if ((this as Any) !== this.title) {
            fieldNameMap.a(jsonWriter, 93)
            jsonWriter.value(this.title)
        }
        if ((this as Any) !== this.is_fab) {
            fieldNameMap.a(jsonWriter, 458)
            jsonWriter.value(this.is_fab)
        }
        if ((this as Any) !== this.is_visited) {
            fieldNameMap.a(jsonWriter, 18)
            jsonWriter.value(this.is_visited)
        }
    }
}
