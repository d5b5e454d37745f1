package com.zalmefen.adr.home.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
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
 * A city the app serves, as the locations list and the configs send it; cached in the locations
 * table in server order (position).
 */
@Entity(tableName = "locations")
class LocationModel : Serializable {
    @PrimaryKey
    var id: Int = 0
    var name: String? = null
    var flag: String? = null
    var background: String? = null
    var lat: Double = 0.0
    var lng: Double = 0.0
    var currency: String? = null
    var language: String? = null
    @ColumnInfo(name = "is_show_category")
    var showCategory: Boolean = false
    @ColumnInfo(name = "is_careem_enabled")
    var careemEnabled: Int = 0
    var reload_background: Boolean = false
    var active: Boolean = false
    var version: Int = 0
    var position: Int = 0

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
            125 -> if (assignNull) id = (gson.getAdapter(Int::class.javaObjectType).read(jsonReader) as Int) else {
                jsonReader.nextNull()
            }
            345 -> if (assignNull) name = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                name = null
                jsonReader.nextNull()
            }
            407 -> if (assignNull) flag = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                flag = null
                jsonReader.nextNull()
            }
            209 -> if (assignNull) background = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                background = null
                jsonReader.nextNull()
            }
            201 -> if (assignNull) lat = (gson.getAdapter(Double::class.javaObjectType).read(jsonReader) as Double) else {
                jsonReader.nextNull()
            }
            393 -> if (assignNull) lng = (gson.getAdapter(Double::class.javaObjectType).read(jsonReader) as Double) else {
                jsonReader.nextNull()
            }
            292 -> if (assignNull) currency = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                currency = null
                jsonReader.nextNull()
            }
            63 -> if (assignNull) language = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                language = null
                jsonReader.nextNull()
            }
            452 -> if (assignNull) showCategory = (gson.getAdapter(Boolean::class.javaObjectType).read(jsonReader) as Boolean) else {
                jsonReader.nextNull()
            }
            136 -> if (assignNull) careemEnabled = (gson.getAdapter(Int::class.javaObjectType).read(jsonReader) as Int) else {
                jsonReader.nextNull()
            }
            469 -> if (assignNull) reload_background = (gson.getAdapter(Boolean::class.javaObjectType).read(jsonReader) as Boolean) else {
                jsonReader.nextNull()
            }
            16 -> if (assignNull) active = (gson.getAdapter(Boolean::class.javaObjectType).read(jsonReader) as Boolean) else {
                jsonReader.nextNull()
            }
            20 -> if (assignNull) version = (gson.getAdapter(Int::class.javaObjectType).read(jsonReader) as Int) else {
                jsonReader.nextNull()
            }
            210 -> if (assignNull) position = (gson.getAdapter(Int::class.javaObjectType).read(jsonReader) as Int) else {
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
        fieldNameMap.a(jsonWriter, 125)
        jsonWriter.value(this.id)
        if ((this as Any) !== this.name) {
            fieldNameMap.a(jsonWriter, 345)
            jsonWriter.value(this.name)
        }
        if ((this as Any) !== this.flag) {
            fieldNameMap.a(jsonWriter, 407)
            jsonWriter.value(this.flag)
        }
        if ((this as Any) !== this.background) {
            fieldNameMap.a(jsonWriter, 209)
            jsonWriter.value(this.background)
        }
        fieldNameMap.a(jsonWriter, 201)
        jsonWriter.value(this.lat)
        fieldNameMap.a(jsonWriter, 393)
        jsonWriter.value(this.lng)
        if ((this as Any) !== this.currency) {
            fieldNameMap.a(jsonWriter, 292)
            jsonWriter.value(this.currency)
        }
        if ((this as Any) !== this.language) {
            fieldNameMap.a(jsonWriter, 63)
            jsonWriter.value(this.language)
        }
        fieldNameMap.a(jsonWriter, 452)
        jsonWriter.value(this.showCategory)
        fieldNameMap.a(jsonWriter, 136)
        jsonWriter.value(this.careemEnabled)
        fieldNameMap.a(jsonWriter, 469)
        jsonWriter.value(this.reload_background)
        fieldNameMap.a(jsonWriter, 16)
        jsonWriter.value(this.active)
        fieldNameMap.a(jsonWriter, 20)
        jsonWriter.value(this.version)
        fieldNameMap.a(jsonWriter, 210)
        jsonWriter.value(this.position)
    }
}
