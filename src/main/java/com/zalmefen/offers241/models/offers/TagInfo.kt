/*
 * Holds a tag's title text and two color strings, and reads and writes them as one JSON object
 * through Gson's JsonReader and JsonWriter. fromJson$138 passes each member, with the number _in.a
 * returns for it, to fromJsonField$138, which stores the value or skips it. toJson$138 wraps
 * toJsonBody$138, which gives _out.a each field's number before writing its value. Reading and
 * writing use the same number for each field: 227 for tag_title, 416 for tag_bg_color and 235 for
 * tag_title_color.
 */
package com.zalmefen.offers241.models.offers

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.io.Serializable
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

class TagInfo : Serializable {

    var tag_title: String? = null
    var tag_bg_color: String? = null
    var tag_title_color: String? = null

    @Throws(IOException::class)
    fun `fromJson$138`(gson: Gson, jsonReader: JsonReader, _in: b_2) {
        // The reader must be at the start of an object. A member missing from it leaves its field
        // unchanged, which is null on a new instance, and a repeated member overwrites the earlier
        // value.
        jsonReader.beginObject()
        while (jsonReader.hasNext()) {
            `fromJsonField$138`(gson, jsonReader,_in.a(jsonReader))
        }
        jsonReader.endObject()
    }

    @Throws(IOException::class)
    protected fun `fromJsonField$138`(gson: Gson, jsonReader: JsonReader, `_fieldId`: Int) {
        // This is checked once before the switch. A JSON null clears the matched field and is read
        // with nextNull. Unknown numbers go to skipValue, so each call reads exactly one value and
        // the loop in fromJson$138 stays in step.
        val set = jsonReader.peek() != JsonToken.NULL
        when (`_fieldId`) {
            416 -> if (set) {
                // A boolean is stored as its text, so true becomes "true". Strings and numbers go
                // through nextString, which keeps a number's own text: 12 is stored as "12".
                if (jsonReader.peek() !== JsonToken.BOOLEAN) {
                    this.tag_bg_color = jsonReader.nextString()
                } else {
                    this.tag_bg_color = jsonReader.nextBoolean().toString()
                }
            } else {
                this.tag_bg_color = null
                jsonReader.nextNull()
            }
            227 -> if (set) {
                if (jsonReader.peek() !== JsonToken.BOOLEAN) {
                    this.tag_title = jsonReader.nextString()
                } else {
                    this.tag_title = jsonReader.nextBoolean().toString()
                }
            } else {
                this.tag_title = null
                jsonReader.nextNull()
            }
            235 -> if (set) {
                if (jsonReader.peek() !== JsonToken.BOOLEAN) {
                    this.tag_title_color = jsonReader.nextString()
                } else {
                    this.tag_title_color = jsonReader.nextBoolean().toString()
                }
            } else {
                this.tag_title_color = null
                jsonReader.nextNull()
            }
            else -> jsonReader.skipValue()
        }
    }

    @Throws(IOException::class)
    fun `toJson$138`(gson: Gson, jsonWriter: JsonWriter, _out: d_2) {
        jsonWriter.beginObject()
        `toJsonBody$138`(gson, jsonWriter, _out)
        jsonWriter.endObject()
    }

    @Throws(IOException::class)
    protected fun `toJsonBody$138`(gson: Gson, jsonWriter: JsonWriter, _out: d_2) {
        // always true: each field is written, also when it is null
        if ((this as Any) !== this.tag_title) {
            _out.a(jsonWriter, 227)
            jsonWriter.value(this.tag_title)
        }
        if ((this as Any) !== this.tag_bg_color) {
            _out.a(jsonWriter, 416)
            jsonWriter.value(this.tag_bg_color)
        }
        if ((this as Any) !== this.tag_title_color) {
            _out.a(jsonWriter, 235)
            jsonWriter.value(this.tag_title_color)
        }
    }
}
