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
 * One offer of an outlet's offer section, as listed on the merchant screen and opened in the
 * offer detail dialog.
 */
class OffersToDisplay : Serializable {
    var offer_id: String? = null
    var name: String? = null
    var offer_redemption_type: String? = null
    var redeemability: Int? = null
    var savings_estimate_local_currency: String? = null
    var sub_detail_label: String? = null
    var validity_date: String? = null
    var offer_detail: String? = null
    var voucher_restrictions: String? = null
    var voucher_type_image: String? = null
    var voucher_details: ArrayList<VoucherDetail> = arrayListOf()
    var is_swipe_based_offer_redemption: Boolean? = null
    var tag_info: TagInfo? = null
    var offerBgColor: String? = null
    var offerBorderColor: String? = null
    var textColor: String? = null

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
            464 -> if (assignNull) offer_id = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                offer_id = null
                jsonReader.nextNull()
            }
            345 -> if (assignNull) name = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                name = null
                jsonReader.nextNull()
            }
            337 -> if (assignNull) offer_redemption_type = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                offer_redemption_type = null
                jsonReader.nextNull()
            }
            11 -> if (assignNull) redeemability = (gson.getAdapter(Int::class.javaObjectType).read(jsonReader) as Int) else {
                redeemability = null
                jsonReader.nextNull()
            }
            286 -> if (assignNull) savings_estimate_local_currency = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                savings_estimate_local_currency = null
                jsonReader.nextNull()
            }
            451 -> if (assignNull) sub_detail_label = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                sub_detail_label = null
                jsonReader.nextNull()
            }
            376 -> if (assignNull) validity_date = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                validity_date = null
                jsonReader.nextNull()
            }
            264 -> if (assignNull) offer_detail = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                offer_detail = null
                jsonReader.nextNull()
            }
            429 -> if (assignNull) voucher_restrictions = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                voucher_restrictions = null
                jsonReader.nextNull()
            }
            425 -> if (assignNull) voucher_type_image = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                voucher_type_image = null
                jsonReader.nextNull()
            }
            257 -> if (assignNull) voucher_details = gson.getAdapter(object : TypeToken<ArrayList<VoucherDetail>>() {}).read(jsonReader) else {
                jsonReader.nextNull()
            }
            77 -> if (assignNull) is_swipe_based_offer_redemption = (gson.getAdapter(Boolean::class.javaObjectType).read(jsonReader) as Boolean) else {
                is_swipe_based_offer_redemption = null
                jsonReader.nextNull()
            }
            34 -> if (assignNull) tag_info = gson.getAdapter(TagInfo::class.java).read(jsonReader) else {
                tag_info = null
                jsonReader.nextNull()
            }
            59 -> if (assignNull) offerBgColor = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                offerBgColor = null
                jsonReader.nextNull()
            }
            276 -> if (assignNull) offerBorderColor = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                offerBorderColor = null
                jsonReader.nextNull()
            }
            27 -> if (assignNull) textColor = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                textColor = null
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
        if ((this as Any) !== this.offer_id) {
            fieldNameMap.a(jsonWriter, 464)
            jsonWriter.value(this.offer_id)
        }
        if ((this as Any) !== this.name) {
            fieldNameMap.a(jsonWriter, 345)
            jsonWriter.value(this.name)
        }
        if ((this as Any) !== this.offer_redemption_type) {
            fieldNameMap.a(jsonWriter, 337)
            jsonWriter.value(this.offer_redemption_type)
        }
        if ((this as Any) !== this.redeemability) {
            fieldNameMap.a(jsonWriter, 11)
            a_2.a(gson, Int::class.javaObjectType, this.redeemability).write(jsonWriter, this.redeemability)
        }
        if ((this as Any) !== this.savings_estimate_local_currency) {
            fieldNameMap.a(jsonWriter, 286)
            jsonWriter.value(this.savings_estimate_local_currency)
        }
        if ((this as Any) !== this.sub_detail_label) {
            fieldNameMap.a(jsonWriter, 451)
            jsonWriter.value(this.sub_detail_label)
        }
        if ((this as Any) !== this.validity_date) {
            fieldNameMap.a(jsonWriter, 376)
            jsonWriter.value(this.validity_date)
        }
        if ((this as Any) !== this.offer_detail) {
            fieldNameMap.a(jsonWriter, 264)
            jsonWriter.value(this.offer_detail)
        }
        if ((this as Any) !== this.voucher_restrictions) {
            fieldNameMap.a(jsonWriter, 429)
            jsonWriter.value(this.voucher_restrictions)
        }
        if ((this as Any) !== this.voucher_type_image) {
            fieldNameMap.a(jsonWriter, 425)
            jsonWriter.value(this.voucher_type_image)
        }
        if ((this as Any) !== this.voucher_details) {
            fieldNameMap.a(jsonWriter, 257)
            a_2.a(gson, object : TypeToken<ArrayList<VoucherDetail>>() {}, this.voucher_details).write(jsonWriter, this.voucher_details)
        }
        if ((this as Any) !== this.is_swipe_based_offer_redemption) {
            fieldNameMap.a(jsonWriter, 77)
            jsonWriter.value(this.is_swipe_based_offer_redemption)
        }
        if ((this as Any) !== this.tag_info) {
            fieldNameMap.a(jsonWriter, 34)
            a_2.a(gson, TagInfo::class.java, this.tag_info).write(jsonWriter, this.tag_info)
        }
        if ((this as Any) !== this.offerBgColor) {
            fieldNameMap.a(jsonWriter, 59)
            jsonWriter.value(this.offerBgColor)
        }
        if ((this as Any) !== this.offerBorderColor) {
            fieldNameMap.a(jsonWriter, 276)
            jsonWriter.value(this.offerBorderColor)
        }
        if ((this as Any) !== this.textColor) {
            fieldNameMap.a(jsonWriter, 27)
            jsonWriter.value(this.textColor)
        }
    }
}
