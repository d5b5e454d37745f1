/*
 * Holds the data part of a brands reply and streams it to and from JSON by hand with Gson's
 * JsonReader and JsonWriter. fromJson walks every name in one object and passes the integer id
 * that fieldNameMap.a yields to fromJsonField. toJson wraps toJsonBody in one object. Brands and
 * pagination go through Gson adapters, so their shapes come from the Gson instance passed in.
 */
package com.zalmefen.offers241.network.responses

import com.zalmefen.offers241.models.BrandModel
import com.zalmefen.offers241.models.Pagination
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

data class BrandsData (

	var brands : ArrayList<BrandModel> = ArrayList(),
	var description : String? = null,
	var pagination : Pagination = Pagination()
) {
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
        // True when the next value is not a JSON null; each branch reads the value when true and
        // consumes the null token otherwise, which keeps the reader aligned.
        val assignNull = jsonReader.peek() !== JsonToken.NULL
        when (fieldId) {
            // On a JSON null, brands is not reset and keeps its current list, such as the empty
            // default, and pagination behaves the same way; description, by contrast, is set to
            // null.
            49 -> if (assignNull) brands = gson.getAdapter(object : TypeToken<ArrayList<BrandModel>>() {}).read(jsonReader) else {
                jsonReader.nextNull()
            }
            356 -> if (assignNull) description = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                description = null
                jsonReader.nextNull()
            }
            351 -> if (assignNull) pagination = gson.getAdapter(Pagination::class.java).read(jsonReader) else {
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
        // No field can be this object itself, so the check always passes and every field, null
        // included, reaches the writer.
        if ((this as Any) !== this.brands) {
            fieldNameMap.a(jsonWriter, 49)
            a_2.a(gson, object : TypeToken<ArrayList<BrandModel>>() {}, this.brands).write(jsonWriter, this.brands)
        }
        if ((this as Any) !== this.description) {
            fieldNameMap.a(jsonWriter, 356)
            jsonWriter.value(this.description)
        }
        if ((this as Any) !== this.pagination) {
            fieldNameMap.a(jsonWriter, 351)
            a_2.a(gson, Pagination::class.java, this.pagination).write(jsonWriter, this.pagination)
        }
    }
}
