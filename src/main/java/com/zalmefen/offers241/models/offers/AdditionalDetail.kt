/*
 * Carries an item's color, id, image and title and reads or writes them as a single JSON object
 * through streaming Gson calls, in the same pattern as Param. fromJson loops over the members and
 * hands each to fromJsonField by integer id, and toJson brackets toJsonBody with object braces.
 * Ids that match no case are skipped, so extra members in the input are ignored.
 */
package com.zalmefen.offers241.models.offers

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

data class AdditionalDetail(
    var color: String? = null,
    var id: Int = 0,
    var image: String? = null,
    var title: String? = null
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
        // On a JSON null, the three nullable strings are reset to null while id keeps its prior
        // value, so {"id":null} leaves id at 0 on a fresh instance.
        val assignNull = jsonReader.peek() !== JsonToken.NULL
        when (fieldId) {
            352 -> if (assignNull) color = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                color = null
                jsonReader.nextNull()
            }
            // id is read through Gson's Integer adapter, which throws on a non-numeric value such
            // as "abc" instead of skipping it.
            125 -> if (assignNull) id = (gson.getAdapter(Int::class.javaObjectType).read(jsonReader) as Int) else {
                jsonReader.nextNull()
            }
            73 -> if (assignNull) image = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                image = null
                jsonReader.nextNull()
            }
            93 -> if (assignNull) title = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                title = null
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
        // A String can never be the same object as this instance, so the identity checks always
        // pass. color, image and title are always written, even when null, and id is written with
        // no check between color and image.
        if ((this as Any) !== this.color) {
            fieldNameMap.a(jsonWriter, 352)
            jsonWriter.value(this.color)
        }
        fieldNameMap.a(jsonWriter, 125)
        jsonWriter.value(this.id)
        if ((this as Any) !== this.image) {
            fieldNameMap.a(jsonWriter, 73)
            jsonWriter.value(this.image)
        }
        if ((this as Any) !== this.title) {
            fieldNameMap.a(jsonWriter, 93)
            jsonWriter.value(this.title)
        }
    }
}
