/*
 * Holds a link string and a title, and converts them to and from a JSON object with Gson's
 * streaming reader and writer. fromJson$129 gives each member, tagged with the number _in.a
 * returns, to fromJsonField$129. toJson$129 wraps toJsonBody$129, which hands each field's number
 * to _out.a before its value. Both directions use 420 for deeplink and 93 for title.
 */
package com.zalmefen.offers241.models.outlet_detail

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.io.Serializable
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

/**
 * Both parameters default to null, so Kotlin also generates a no-argument constructor, giving an
 * empty instance for fromJson$129 to fill.
 */
data class AssetInfo(
        var deeplink: String? = null,
        var title: String? = null
) : Serializable {

    @Throws(IOException::class)
    fun `fromJson$129`(gson: Gson, jsonReader: JsonReader, _in: b_2) {
        jsonReader.beginObject()
        while (jsonReader.hasNext()) {
            `fromJsonField$129`(gson, jsonReader,_in.a(jsonReader))
        }
        jsonReader.endObject()
    }

    @Throws(IOException::class)
    protected fun `fromJsonField$129`(gson: Gson, jsonReader: JsonReader, `_fieldId`: Int) {
        // A JSON null sets the matched field to null and is consumed, and a boolean is stored as
        // "true" or "false". Unknown numbers are skipped, so each call reads one whole value.
        val set = jsonReader.peek() != JsonToken.NULL
        when (`_fieldId`) {
            420 -> if (set) {
                if (jsonReader.peek() !== JsonToken.BOOLEAN) {
                    this.deeplink = jsonReader.nextString()
                } else {
                    this.deeplink = jsonReader.nextBoolean().toString()
                }
            } else {
                this.deeplink = null
                jsonReader.nextNull()
            }
            93 -> if (set) {
                if (jsonReader.peek() !== JsonToken.BOOLEAN) {
                    this.title = jsonReader.nextString()
                } else {
                    this.title = jsonReader.nextBoolean().toString()
                }
            } else {
                this.title = null
                jsonReader.nextNull()
            }
            else -> jsonReader.skipValue()
        }
    }

    @Throws(IOException::class)
    fun `toJson$129`(gson: Gson, jsonWriter: JsonWriter, _out: d_2) {
        jsonWriter.beginObject()

        `toJsonBody$129`(gson, jsonWriter, _out)
        jsonWriter.endObject()
    }

    @Throws(IOException::class)
    protected fun `toJsonBody$129`(gson: Gson, jsonWriter: JsonWriter, _out: d_2) {
        // always true: each field is written, also when it is null
        if ((this as Any) !== this.deeplink) {
            _out.a(jsonWriter, 420)
            jsonWriter.value(this.deeplink)
        }
        if ((this as Any) !== this.title) {
            _out.a(jsonWriter, 93)
            jsonWriter.value(this.title)
        }
    }
}
