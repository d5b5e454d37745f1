/*
 * Wraps one optional OfferRedemptionRefNO and reads or writes it as a one-member JSON object,
 * using the same stream pattern as the other models. fromJson hands each member's number to
 * fromJsonField, which fills referenceNo for 165 and skips every other member. toJson wraps
 * toJsonBody.
 */
package com.zalmefen.offers241.models.outlet_detail

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.io.Serializable
import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

class RedemptionResult : Serializable{
    
    var referenceNo: OfferRedemptionRefNO? = null
    
    @Throws(IOException::class)
    fun fromJson(gson: Gson, reader: JsonReader, jsonIntReader: b_2) {
        reader.beginObject()
        while (reader.hasNext()) {
            fromJsonField(gson, reader, jsonIntReader.a(reader))
        }
        reader.endObject()
    }
    
    @Throws(IOException::class)
    protected fun fromJsonField(gson: Gson, reader: JsonReader, fieldId: Int) {
        val present = reader.peek() != JsonToken.NULL
        when (fieldId) {
            
            
            // A JSON null clears referenceNo; any other value is read as a nested object by Gson's
            // adapter for OfferRedemptionRefNO.
            165 -> {
                if (present) {
                    referenceNo = gson.getAdapter<OfferRedemptionRefNO>(OfferRedemptionRefNO::class.java).read(reader);
                } else {
                    referenceNo = null
                    reader.nextNull()
                }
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
    
    @Throws(IOException::class)
    protected fun toJsonBody(gson: Gson, writer: JsonWriter, jsonIntWriter: d_2) {
        // Copied to a local so that a_2.a and the returned adapter's write both receive the same
        // value, even if the property changes in between.
        val referenceNo = this.referenceNo
        jsonIntWriter.a(writer, 165)
        a_2.a(gson, OfferRedemptionRefNO::class.java, referenceNo).write(writer, referenceNo)
    }
}
