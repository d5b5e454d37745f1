/*
 * Holds a limit and an optional list of OfferTab entries and converts itself to and from a JSON
 * object in the same streaming way as OfferTab. fromJson loops over the properties and sends each
 * id from fieldNameMap.a to fromJsonField, and toJson puts the braces around toJsonBody. The
 * nested tabs are read and written through Gson adapters for ArrayList<OfferTab>, so each tab's
 * own conversion is left to the adapter Gson provides for that type.
 */
package com.zalmefen.offers241.models

import java.io.Serializable
import java.util.ArrayList
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

data class OfferTabsModel(
    var limit: Int = 0,
    var tabs: ArrayList<OfferTab>? = null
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
        // True for any token except JSON null. A null limit is consumed and leaves limit
        // unchanged, while a null tabs clears the list. Unknown ids have their value skipped.
        val assignNull = jsonReader.peek() !== JsonToken.NULL
        when (fieldId) {
            198 -> if (assignNull) limit = (gson.getAdapter(Int::class.javaObjectType).read(jsonReader) as Int) else {
                jsonReader.nextNull()
            }
            // A newly read list replaces any previous one.
            409 -> if (assignNull) tabs = gson.getAdapter(object : TypeToken<ArrayList<OfferTab>>() {}).read(jsonReader) else {
                tabs = null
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
        // limit is always written first. tabs follows, through the adapter that a_2.a returns for
        // ArrayList<OfferTab>.
        fieldNameMap.a(jsonWriter, 198)
        jsonWriter.value(this.limit)
        if ((this as Any) !== this.tabs) {
            fieldNameMap.a(jsonWriter, 409)
            a_2.a(gson, object : TypeToken<ArrayList<OfferTab>>() {}, this.tabs).write(jsonWriter, this.tabs)
        }
    }
}
