/*
 * Models a cashback redemption response whose own member is data, a CashBackData holding one
 * voucher code, on top of BaseResponse. Reading routes the data id to Gson's adapter for
 * CashBackData and hands every other member id to fromJsonBaseField, so the base members come from
 * the same object. Writing puts data first and then calls toJsonBaseBody inside the object that
 * toJson opens and closes, so both halves form one JSON object.
 */
package com.zalmefen.adr.network.responses

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.zalmefen.adr.common.network.base.BaseResponse

import java.io.IOException
import java.io.Serializable

import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

class CashBackRedemptionApiResponse : BaseResponse() {
    var data: CashBackData? = null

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
        // True for any token except JSON null.
        val assignNull = jsonReader.peek() !== JsonToken.NULL
        when (fieldId) {
            // An explicit null clears data, while a response without a data member leaves it as it
            // was, null by default.
            430 -> if (assignNull) data =
                gson.getAdapter(CashBackData::class.java).read(jsonReader) else {
                data = null
                jsonReader.nextNull()
            }
            else -> fromJsonBaseField(gson, jsonReader, fieldId)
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
        // Identity check against this object always holds, so a null field is written too
        if ((this as Any) !== this.data) {
            fieldNameMap.a(jsonWriter, 430)
            a_2.a(gson, CashBackData::class.java, this.data)
                .write(jsonWriter, this.data)
        }
        // Runs after data inside toJson's object, so the base members follow data in the output.
        toJsonBaseBody(gson, jsonWriter, fieldNameMap)
    }

    /**
     * Inner payload with a single voucher code, read and written through the same id scheme as the
     * outer class.
     */
    class CashBackData : Serializable {
        var voucherCode: String? = null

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
            // Every id other than the voucher code's is skipped, nested values included.
            when (fieldId) {
                189 -> if (assignNull) {
                    // A boolean token is kept as the text "true" or "false" and a numeric code
                    // such as 1234 becomes "1234", so voucherCode ends up as text or null.
                    if (jsonReader.peek() !== JsonToken.BOOLEAN) voucherCode =
                        jsonReader.nextString() else voucherCode = java.lang.Boolean.toString(
                        jsonReader.nextBoolean()
                    )
                } else {
                    voucherCode = null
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
            // Identity check against this object always holds, so a null field is written too
            if ((this as Any) !== this.voucherCode) {
                fieldNameMap.a(jsonWriter, 189)
                jsonWriter.value(this.voucherCode)
            }
        }
    }
}
