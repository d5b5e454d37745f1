/*
 * Holds one tab of an offers list (its name, lock state and lock texts, sort order, query
 * parameters, section type, uid and filter label) and reads and writes itself as a JSON object
 * with Gson streaming calls. fromJson opens the object and passes each property to fromJsonField,
 * which picks a branch by the integer id that fieldNameMap.a returns. toJson puts the braces
 * around toJsonBody, which writes each property after a call to fieldNameMap.a with that
 * property's id. The companion supplies fixed tabs that differ by uid and, for favourites, by
 * their parameters.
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

/**
 * Every property is a constructor var, so the data-class equals, hashCode and copy cover all
 * twelve. copy is shallow, so a copied tab shares the same params_list instance.
 */
data class OfferTab(
    var name: String = "",
    var locked: Boolean = false,
    var locked_title: String? = null,
    var locked_message: String? = null,
    var locked_image_url: String? = null,
    var order: Int = 0,
    var params_list: ArrayList<Param> = ArrayList(),
    var section_type: Int = 0,
    var uid: String = "",
    var locked_already_shown: Boolean = false,
    var offers_unlocked_type: Int? = 0,
    var filter_name: String? = "Category"
) : Serializable {

    /**
     * These presets are single shared instances. Their positional arguments fill name through uid,
     * so locked_already_shown, offers_unlocked_type and filter_name take their defaults (false, 0,
     * "Category"). Because the fields are var, changing a preset's field changes it for every
     * caller.
     */
    companion object {
        val ALL_TAB = OfferTab("", false, null, null, null, 0, ArrayList(), 0, "all")
        val GLOBAL_SEARCH_TAB = OfferTab("", false, null, null, null, 0, ArrayList(), 0, "search")
        /**
         * This is the only preset with parameters: three name/value pairs, added to params_list in
         * this order.
         */
        val GLOBAL_FAVOURITES_TAB = OfferTab("", false, null, null, null, 0, ArrayList<Param>().apply {
            add(Param("favourites", "true"))
            add(Param("listing_type", "favourites"))
            add(Param("redeemability", "all"))
        }, 0, "global_favourites")
        val CATEGORY_SEARCH_TAB = OfferTab("", false, null, null, null, 0, ArrayList(), 0, "category_search")
        val QUERY_TYPE ="name"
    }

    /**
     * Expects the reader to be at the start of an object. Each loop turn must take one property,
     * and endObject then consumes the closing brace. Properties absent from the JSON keep their
     * current values, so reading into a reused instance merges into it rather than resetting it.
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
        // True for any token except JSON null. Each branch either reads the value or consumes the
        // null with nextNull, so every call takes exactly one value. Any id without a branch has
        // its value skipped.
        val assignNull = jsonReader.peek() !== JsonToken.NULL
        when (fieldId) {
            // A boolean token is stored as text (true becomes "true"), and any other token goes
            // through nextString. On null, a non-nullable field such as name keeps its previous
            // value, while the nullable string fields below are set to null.
            345 -> if (assignNull) name = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                jsonReader.nextNull()
            }
            // Reads through Gson's boxed Boolean adapter, and the cast unboxes the result.
            199 -> if (assignNull) locked = (gson.getAdapter(Boolean::class.javaObjectType).read(jsonReader) as Boolean) else {
                jsonReader.nextNull()
            }
            177 -> if (assignNull) locked_title = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                locked_title = null
                jsonReader.nextNull()
            }
            119 -> if (assignNull) locked_message = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                locked_message = null
                jsonReader.nextNull()
            }
            386 -> if (assignNull) locked_image_url = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                locked_image_url = null
                jsonReader.nextNull()
            }
            127 -> if (assignNull) order = (gson.getAdapter(Int::class.javaObjectType).read(jsonReader) as Int) else {
                jsonReader.nextNull()
            }
            // The adapter's result replaces the whole list and is not merged into the existing
            // one.
            238 -> if (assignNull) params_list = gson.getAdapter(object : TypeToken<ArrayList<Param>>() {}).read(jsonReader) else {
                jsonReader.nextNull()
            }
            317 -> if (assignNull) section_type = (gson.getAdapter(Int::class.javaObjectType).read(jsonReader) as Int) else {
                jsonReader.nextNull()
            }
            42 -> if (assignNull) uid = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                jsonReader.nextNull()
            }
            383 -> if (assignNull) locked_already_shown = (gson.getAdapter(Boolean::class.javaObjectType).read(jsonReader) as Boolean) else {
                jsonReader.nextNull()
            }
            // Unlike order and section_type, this Int is nullable, so a JSON null clears it
            // instead of leaving its previous value.
            427 -> if (assignNull) offers_unlocked_type = (gson.getAdapter(Int::class.javaObjectType).read(jsonReader) as Int) else {
                offers_unlocked_type = null
                jsonReader.nextNull()
            }
            2 -> if (assignNull) filter_name = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                filter_name = null
                jsonReader.nextNull()
            }
            else -> jsonReader.skipValue()
        }
    }

    /**
     * toJsonBody writes only the properties, so this method supplies the surrounding braces.
     */
    @Throws(IOException::class)
    fun toJson(gson: Gson, jsonWriter: JsonWriter, fieldNameMap: d_2) {
        jsonWriter.beginObject()
        toJsonBody(gson, jsonWriter, fieldNameMap)
        jsonWriter.endObject()
    }

    /**
     * Writes the properties in declaration order, each after a call to fieldNameMap.a with the
     * same id that fromJsonField uses for that field.
     */
    @Throws(IOException::class)
    protected fun toJsonBody(gson: Gson, jsonWriter: JsonWriter, fieldNameMap: d_2) {
        if ((this as Any) !== this.name) {
            fieldNameMap.a(jsonWriter, 345)
            jsonWriter.value(this.name)
        }
        // The primitive fields locked, order, section_type and locked_already_shown are written
        // without a guard.
        fieldNameMap.a(jsonWriter, 199)
        jsonWriter.value(this.locked)
        if ((this as Any) !== this.locked_title) {
            fieldNameMap.a(jsonWriter, 177)
            jsonWriter.value(this.locked_title)
        }
        if ((this as Any) !== this.locked_message) {
            fieldNameMap.a(jsonWriter, 119)
            jsonWriter.value(this.locked_message)
        }
        if ((this as Any) !== this.locked_image_url) {
            fieldNameMap.a(jsonWriter, 386)
            jsonWriter.value(this.locked_image_url)
        }
        fieldNameMap.a(jsonWriter, 127)
        jsonWriter.value(this.order)
        if ((this as Any) !== this.params_list) {
            fieldNameMap.a(jsonWriter, 238)
            // The list is written through the adapter that a_2.a returns for the ArrayList<Param>
            // type token, not through jsonWriter.value.
            a_2.a(gson, object : TypeToken<ArrayList<Param>>() {}, this.params_list).write(jsonWriter, this.params_list)
        }
        fieldNameMap.a(jsonWriter, 317)
        jsonWriter.value(this.section_type)
        if ((this as Any) !== this.uid) {
            fieldNameMap.a(jsonWriter, 42)
            jsonWriter.value(this.uid)
        }
        fieldNameMap.a(jsonWriter, 383)
        jsonWriter.value(this.locked_already_shown)
        if ((this as Any) !== this.offers_unlocked_type) {
            fieldNameMap.a(jsonWriter, 427)
            // Written through a_2.a with the boxed Integer class, because this field is a nullable
            // Int.
            a_2.a(gson, Int::class.javaObjectType, this.offers_unlocked_type).write(jsonWriter, this.offers_unlocked_type)
        }
        if ((this as Any) !== this.filter_name) {
            fieldNameMap.a(jsonWriter, 2)
            jsonWriter.value(this.filter_name)
        }
    }
}
