/*
 * Describes one offer section: flags for delivery, monthly and purchase-button display, the offers
 * it lists, product identifiers, and optional locked-state texts. Like Param and AdditionalDetail,
 * it reads and writes itself as a JSON object without reflection. fromJson dispatches each member
 * to fromJsonField by integer id, and toJson brackets toJsonBody with object braces.
 * offers_to_display is the only collection member, so the format of its elements comes from the
 * adapter Gson supplies for OffersToDisplay.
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

/**
 * Defaults apply to members missing from the JSON: all flags are false, the list and the product
 * strings are empty, purchase_product_id is 0, and the locked texts and section_name are null.
 */
data class OfferSection(
    var is_delivery_section: Boolean = false,
    var is_monthly_section: Boolean = false,
    var is_show_purchase_button: Boolean = false,
    var offers_to_display: ArrayList<OffersToDisplay> = arrayListOf(),
    var product_id: String = "",
    var product_sku: String = "",
    var purchase_product_id: Int = 0,
    var section_name: String? = null,
    var locked_title: String? = null,
    var locked_message: String? = null,
    var locked_image_url: String? = null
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
        // assignNull is true for any non-null token. A JSON null leaves the flags, the list, the
        // product strings and purchase_product_id unchanged, but resets section_name and the
        // locked_ strings to null.
        val assignNull = jsonReader.peek() !== JsonToken.NULL
        when (fieldId) {
            // Gson's Boolean adapter also accepts a quoted string and parses it, so "true" gives
            // true and any other text, such as "yes", gives false.
            303 -> if (assignNull) is_delivery_section = (gson.getAdapter(Boolean::class.javaObjectType).read(jsonReader) as Boolean) else {
                jsonReader.nextNull()
            }
            305 -> if (assignNull) is_monthly_section = (gson.getAdapter(Boolean::class.javaObjectType).read(jsonReader) as Boolean) else {
                jsonReader.nextNull()
            }
            323 -> if (assignNull) is_show_purchase_button = (gson.getAdapter(Boolean::class.javaObjectType).read(jsonReader) as Boolean) else {
                jsonReader.nextNull()
            }
            // The parsed array replaces the current list as a whole, so [] yields a new empty list
            // rather than keeping the default one.
            57 -> if (assignNull) offers_to_display = gson.getAdapter(object : TypeToken<ArrayList<OffersToDisplay>>() {}).read(jsonReader) else {
                jsonReader.nextNull()
            }
            // product_id and product_sku take strings, numbers and booleans as text, so 1024
            // becomes "1024".
            256 -> if (assignNull) product_id = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                jsonReader.nextNull()
            }
            360 -> if (assignNull) product_sku = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                jsonReader.nextNull()
            }
            229 -> if (assignNull) purchase_product_id = (gson.getAdapter(Int::class.javaObjectType).read(jsonReader) as Int) else {
                jsonReader.nextNull()
            }
            167 -> if (assignNull) section_name = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                section_name = null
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
        // Members are written in declaration order. The three flags and purchase_product_id have
        // no check, and the identity checks on the rest can never match this object, so all eleven
        // members appear in every output.
        fieldNameMap.a(jsonWriter, 303)
        jsonWriter.value(this.is_delivery_section)
        fieldNameMap.a(jsonWriter, 305)
        jsonWriter.value(this.is_monthly_section)
        fieldNameMap.a(jsonWriter, 323)
        jsonWriter.value(this.is_show_purchase_button)
        if ((this as Any) !== this.offers_to_display) {
            fieldNameMap.a(jsonWriter, 57)
            // The list is serialized by the adapter that a_2.a returns for the
            // ArrayList<OffersToDisplay> token, and it is written directly into the object that is
            // already open.
            a_2.a(gson, object : TypeToken<ArrayList<OffersToDisplay>>() {}, this.offers_to_display).write(jsonWriter, this.offers_to_display)
        }
        if ((this as Any) !== this.product_id) {
            fieldNameMap.a(jsonWriter, 256)
            jsonWriter.value(this.product_id)
        }
        if ((this as Any) !== this.product_sku) {
            fieldNameMap.a(jsonWriter, 360)
            jsonWriter.value(this.product_sku)
        }
        fieldNameMap.a(jsonWriter, 229)
        jsonWriter.value(this.purchase_product_id)
        if ((this as Any) !== this.section_name) {
            fieldNameMap.a(jsonWriter, 167)
            jsonWriter.value(this.section_name)
        }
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
    }
}
