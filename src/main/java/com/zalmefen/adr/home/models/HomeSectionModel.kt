package com.zalmefen.adr.home.models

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

/**
 * One section of the home and category screens; section_identifier picks how it is drawn. A
 * dropdown section lists its choices in dropdown_items and keeps the chosen index.
 */
class HomeSectionModel : Serializable {
    var section_identifier: String? = null
    var title: String? = null
    var image_url: String? = null
    var balance_detail: BalanceDetail? = null
    var section_items: ArrayList<HomeSectionItemModel>? = null
    var dropdown_items: ArrayList<DropDownItem>? = null
    var dropdown_selected_item: Int? = null
    var dropdown_type: String? = null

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
        val assignNull = jsonReader.peek() !== JsonToken.NULL
        when (fieldId) {
            331 -> if (assignNull) section_identifier = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                section_identifier = null
                jsonReader.nextNull()
            }
            93 -> if (assignNull) title = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                title = null
                jsonReader.nextNull()
            }
            394 -> if (assignNull) image_url = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                image_url = null
                jsonReader.nextNull()
            }
            90 -> if (assignNull) balance_detail = gson.getAdapter(BalanceDetail::class.java).read(jsonReader) else {
                balance_detail = null
                jsonReader.nextNull()
            }
            61 -> if (assignNull) section_items = gson.getAdapter(object : TypeToken<ArrayList<HomeSectionItemModel>>() {}).read(jsonReader) else {
                section_items = null
                jsonReader.nextNull()
            }
            23 -> if (assignNull) dropdown_items = gson.getAdapter(object : TypeToken<ArrayList<DropDownItem>>() {}).read(jsonReader) else {
                dropdown_items = null
                jsonReader.nextNull()
            }
            172 -> if (assignNull) dropdown_selected_item = (gson.getAdapter(Int::class.javaObjectType).read(jsonReader) as Int) else {
                dropdown_selected_item = null
                jsonReader.nextNull()
            }
            444 -> if (assignNull) dropdown_type = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                dropdown_type = null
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
        if ((this as Any) !== this.section_identifier) {
            fieldNameMap.a(jsonWriter, 331)
            jsonWriter.value(this.section_identifier)
        }
        if ((this as Any) !== this.title) {
            fieldNameMap.a(jsonWriter, 93)
            jsonWriter.value(this.title)
        }
        if ((this as Any) !== this.image_url) {
            fieldNameMap.a(jsonWriter, 394)
            jsonWriter.value(this.image_url)
        }
        if ((this as Any) !== this.balance_detail) {
            fieldNameMap.a(jsonWriter, 90)
            a_2.a(gson, BalanceDetail::class.java, this.balance_detail).write(jsonWriter, this.balance_detail)
        }
        if ((this as Any) !== this.section_items) {
            fieldNameMap.a(jsonWriter, 61)
            a_2.a(gson, object : TypeToken<ArrayList<HomeSectionItemModel>>() {}, this.section_items).write(jsonWriter, this.section_items)
        }
        if ((this as Any) !== this.dropdown_items) {
            fieldNameMap.a(jsonWriter, 23)
            a_2.a(gson, object : TypeToken<ArrayList<DropDownItem>>() {}, this.dropdown_items).write(jsonWriter, this.dropdown_items)
        }
        if ((this as Any) !== this.dropdown_selected_item) {
            fieldNameMap.a(jsonWriter, 172)
            a_2.a(gson, Int::class.javaObjectType, this.dropdown_selected_item).write(jsonWriter, this.dropdown_selected_item)
        }
        if ((this as Any) !== this.dropdown_type) {
            fieldNameMap.a(jsonWriter, 444)
            jsonWriter.value(this.dropdown_type)
        }
    }
}
