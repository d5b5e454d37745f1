/*
 * Serializable model of an offer redemption result: coupon, redemption code, barcode flag and
 * smiles earned, streamed to and from JSON through Gson. fromJson loops over one object and passes
 * each member's key from jsonIntReader.a to fromJsonField, which fills the matching property.
 * toJsonBody writes the four properties under the same keys.
 */
package com.zalmefen.offers241.models.outlet_detail

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

import java.io.IOException
import java.io.Serializable

class OfferRedemptionRefNO: Serializable {
    var coupon: String? = null
    var redemption_code: String? = null
    /**
     * Starts as false, not null. Only an explicit JSON null for key 402 makes it null, and an
     * absent key leaves it false.
     */
    var show_barcode: Boolean? = false
    var smiles_earned: String? = null

    @Throws(IOException::class)
    fun fromJson(gson: Gson, reader: JsonReader, jsonIntReader: b_2) {
        reader.beginObject();
        while (reader.hasNext()) {
            fromJsonField(gson, reader, jsonIntReader.a(reader))
        }
        reader.endObject()
    }

    // fieldKey identifies the property name read by jsonIntReader; boolean values of text fields are stored as text
    @Throws(IOException::class)
    protected fun fromJsonField(gson: Gson, reader: JsonReader, fieldKey: Int) {
        // Each branch consumes exactly one value so the loop in fromJson advances; unknown keys
        // are skipped.
        val isNotNull = reader.peek() != JsonToken.NULL
        when (fieldKey) {
            418 ->
                if (isNotNull)
                    if (reader.peek() != JsonToken.BOOLEAN)
                        this.coupon = reader.nextString()
                    else
                        this.coupon = java.lang.Boolean.toString(reader.nextBoolean())
                else {
                    this.coupon = null
                    reader.nextNull()
                }
            402 ->
                if (isNotNull)
                    // Gson's Boolean adapter reads a boolean token directly and also accepts a
                    // string, parsing it with Boolean.parseBoolean: "true" gives true, and any
                    // other text such as "yes" gives false.
                    this.show_barcode = gson.getAdapter(Boolean::class.javaObjectType).read(reader)
                else {
                    this.show_barcode = null
                    reader.nextNull()
                }
            357 ->
                if (isNotNull)
                    if (reader.peek() != JsonToken.BOOLEAN)
                        this.redemption_code = reader.nextString()
                    else
                        this.redemption_code = java.lang.Boolean.toString(reader.nextBoolean())
                else {
                    this.redemption_code = null
                    reader.nextNull()
                }
            253 ->
                if (isNotNull)
                    if (reader.peek() != JsonToken.BOOLEAN)
                        // A numeric value such as 40 is kept as the text "40", and a boolean as
                        // "true" or "false".
                        this.smiles_earned = reader.nextString()
                    else
                        this.smiles_earned = java.lang.Boolean.toString(reader.nextBoolean())
                else {
                    this.smiles_earned = null
                    reader.nextNull()
                }
            else -> reader.skipValue()
        }
    }

    @Throws(IOException::class)
    fun toJson(gson: Gson, writer: JsonWriter, jsonIntWriter: d_2) {
        writer.beginObject()
        toJsonBody(gson, writer, jsonIntWriter)
        writer.endObject()
    }

    // Every field is written, null values included
    @Throws(IOException::class)
    protected fun toJsonBody(gson: Gson, writer: JsonWriter, jsonIntWriter: d_2) {

        jsonIntWriter.a(writer, 418)
        writer.value(coupon)

        jsonIntWriter.a(writer, 357)
        writer.value(redemption_code)

        jsonIntWriter.a(writer, 402)
        // A null show_barcode is written as a JSON null, and a written value reads back through
        // key 402 as a boolean.
        writer.value(show_barcode)

        jsonIntWriter.a(writer, 253)
        writer.value(smiles_earned)
    }
}
