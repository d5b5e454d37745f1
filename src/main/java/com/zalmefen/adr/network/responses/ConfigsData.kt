/*
 * Reads and writes a configuration payload as a JSON object by hand, keyed by numeric ids instead
 * of property names. fromJson opens the object, gets an id for each entry from fieldNameMap and
 * passes it to fromJsonField, which reads the value into the matching property. toJson wraps
 * toJsonBody, which writes each property under its id in a fixed order. Nested models and lists go
 * through Gson adapters, so their JSON shape comes from those types. Reading fills the same
 * instance in place, so a property that is absent from the input keeps its current value.
 */
package com.zalmefen.adr.network.responses

import com.zalmefen.adr.home.models.ConfigsModel
import com.zalmefen.adr.home.models.LocationModel
import com.zalmefen.adr.profile.models.Instruction
import com.zalmefen.adr.tutorials.TutorialItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

data class ConfigsData(
    var configs: ConfigsModel? = null,
    var instructions_list: ArrayList<Instruction>? = null,
    var onboardings_list: ArrayList<Instruction>? = null,
    var tutorials_list: ArrayList<TutorialItem>? = null,
    var location: LocationModel? = null,
    var interested_categories: ArrayList<String>? = null,
) {
    /**
     * Expects the reader to be at the start of an object. fromJsonField consumes exactly one value
     * per entry, which keeps the hasNext loop aligned so that endObject closes the same object.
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
        // Holds true when the next value is not JSON null. In that case the adapter reads the
        // value; otherwise the property is set to null and nextNull consumes the token.
        val assignNull = jsonReader.peek() !== JsonToken.NULL
        // Any id with no branch below is consumed with skipValue, so extra keys in the input are
        // ignored instead of failing the read.
        when (fieldId) {
            214 -> if (assignNull) configs = gson.getAdapter(ConfigsModel::class.java).read(jsonReader) else {
                configs = null
                jsonReader.nextNull()
            }
            // The anonymous TypeToken subclass keeps the ArrayList<Instruction> element type at
            // runtime. Gson can then parse each element as an Instruction rather than as a generic
            // map.
            123 -> if (assignNull) instructions_list = gson.getAdapter(object : TypeToken<ArrayList<Instruction>>() {}).read(jsonReader) else {
                instructions_list = null
                jsonReader.nextNull()
            }
            114 -> if (assignNull) onboardings_list = gson.getAdapter(object : TypeToken<ArrayList<Instruction>>() {}).read(jsonReader) else {
                onboardings_list = null
                jsonReader.nextNull()
            }
            13 -> if (assignNull) tutorials_list = gson.getAdapter(object : TypeToken<ArrayList<TutorialItem>>() {}).read(jsonReader) else {
                tutorials_list = null
                jsonReader.nextNull()
            }
            372 -> if (assignNull) location = gson.getAdapter(LocationModel::class.java).read(jsonReader) else {
                location = null
                jsonReader.nextNull()
            }
            43 -> if (assignNull) interested_categories = gson.getAdapter(object : TypeToken<ArrayList<String>>() {}).read(jsonReader) else {
                interested_categories = null
                jsonReader.nextNull()
            }
            else -> jsonReader.skipValue()
        }
    }

    /**
     * Wraps toJsonBody in beginObject and endObject. toJsonBody only writes name/value pairs, so
     * it has to run inside an already open object.
     */
    @Throws(IOException::class)
    fun toJson(gson: Gson, jsonWriter: JsonWriter, fieldNameMap: d_2) {
        jsonWriter.beginObject()
        toJsonBody(gson, jsonWriter, fieldNameMap)
        jsonWriter.endObject()
    }

    @Throws(IOException::class)
    protected fun toJsonBody(gson: Gson, jsonWriter: JsonWriter, fieldNameMap: d_2) {
        // No property can be this same object, so this identity test always passes. All six
        // properties are written in the order shown, null ones included.
        if ((this as Any) !== this.configs) {
            fieldNameMap.a(jsonWriter, 214)
            // The object returned by a_2.a writes the value, given the declared class and the
            // current value. The id passed to fieldNameMap.a just before is the one fromJsonField
            // matches, so read and write ids must stay paired.
            a_2.a(gson, ConfigsModel::class.java, this.configs).write(jsonWriter, this.configs)
        }
        if ((this as Any) !== this.instructions_list) {
            fieldNameMap.a(jsonWriter, 123)
            a_2.a(gson, object : TypeToken<ArrayList<Instruction>>() {}, this.instructions_list).write(jsonWriter, this.instructions_list)
        }
        if ((this as Any) !== this.onboardings_list) {
            fieldNameMap.a(jsonWriter, 114)
            a_2.a(gson, object : TypeToken<ArrayList<Instruction>>() {}, this.onboardings_list).write(jsonWriter, this.onboardings_list)
        }
        if ((this as Any) !== this.tutorials_list) {
            fieldNameMap.a(jsonWriter, 13)
            a_2.a(gson, object : TypeToken<ArrayList<TutorialItem>>() {}, this.tutorials_list).write(jsonWriter, this.tutorials_list)
        }
        if ((this as Any) !== this.location) {
            fieldNameMap.a(jsonWriter, 372)
            a_2.a(gson, LocationModel::class.java, this.location).write(jsonWriter, this.location)
        }
        if ((this as Any) !== this.interested_categories) {
            fieldNameMap.a(jsonWriter, 43)
            a_2.a(gson, object : TypeToken<ArrayList<String>>() {}, this.interested_categories).write(jsonWriter, this.interested_categories)
        }
    }
}
