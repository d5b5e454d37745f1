/*
 * Reads and writes a filter response whose field 430 holds a FilterDataModel, and passes other
 * numbers to the BaseResponse methods. FilterDataModel carries a filters_version string and two
 * typed lists, trending of FilterOption and filters of FilterGroup. Those lists are read and
 * written through Gson adapters found with the TypeToken subclasses, so the element types are
 * known. Outer and inner classes share one pattern: fromJson loops over the object's names,
 * numbers each with gsonIntReader.a and dispatches it in fromJsonField, and toJson wraps
 * toJsonBody between beginObject and endObject.
 */
package com.zalmefen.offers241.network.responses

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.zalmefen.adr.common.network.base.BaseResponse
import com.zalmefen.offers241.filters.models.FilterGroup
import com.zalmefen.offers241.filters.models.FilterOption
import java.io.IOException
import java.util.ArrayList
import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

class FilterApiResponse : BaseResponse() {

    var data: FilterDataModel? = null

    @Throws(IOException::class)
    fun fromJson(gson: Gson, reader: JsonReader, gsonIntReader: b_2) {
        reader.beginObject()
        while (reader.hasNext()) {
            fromJsonField(gson, reader, gsonIntReader.a(reader))
        }
        reader.endObject()
    }

    @Throws(IOException::class)
    protected fun fromJsonField(gson: Gson, reader: JsonReader, fieldNumber: Int) {
        // Evaluated before anything is consumed; on null the branch calls nextNull so the loop can
        // read the next name.
        val peeked = reader.peek() != JsonToken.NULL
        when (fieldNumber) {
            430 -> {
                if (peeked) {
                    data = gson.getAdapter(FilterDataModel::class.java).read(reader)
                }
                else {
                    data = null
                    reader.nextNull()
                }
            }
            else -> fromJsonBaseField(gson, reader, fieldNumber)
        }
    }

    @Throws(IOException::class)
    fun toJson(gson: Gson, writer: JsonWriter, gsonIntWriter: d_2) {
        writer.beginObject()
        toJsonBody(gson, writer, gsonIntWriter)
        writer.endObject()
    }

    @Throws(IOException::class)
    protected fun toJsonBody(gson: Gson, writer: JsonWriter, gsonIntWriter: d_2) {
        // always true: the field is written even when it is null
        if ((this as Any) !== data) {
            gsonIntWriter.a(writer, 430)
            a_2.a(gson, FilterDataModel::class.java, data).write(writer, data)
        }
        // Base fields are written after data, in the same object.
        toJsonBaseBody(gson, writer, gsonIntWriter)
    }

    /**
     * A plain class, not Serializable and without data-class equality; all three properties start
     * null and stay null when their fields are missing.
     */
    class FilterDataModel {

        var filters_version: String? = null

        var trending: ArrayList<FilterOption>? = null

        var filters: ArrayList<FilterGroup>? = null

        @Throws(IOException::class)
        fun fromJson(gson: Gson, reader: JsonReader, gsonIntReader: b_2) {
            reader.beginObject()
            while (reader.hasNext()) {
                fromJsonField(gson, reader, gsonIntReader.a(reader))
            }
            reader.endObject()
        }

        @Throws(IOException::class)
        protected fun fromJsonField(gson: Gson, reader: JsonReader, fieldNumber: Int) {
            // The same null check serves all three fields; numbers that match none of them fall to
            // skipValue, which discards the value.
            val peeked = reader.peek() != JsonToken.NULL
            when (fieldNumber) {
                94 -> {
                    if (peeked) {
                        // A boolean version becomes "true" or "false"; a numeric version such as 3
                        // comes back from nextString as "3".
                        filters_version = if (reader.peek() != JsonToken.BOOLEAN) reader.nextString() else reader.nextBoolean().toString()
                    }
                    else {
                        filters_version = null
                        reader.nextNull()
                    }
                }
                243 -> {
                    if (peeked) {
                        // A TypeToken keeps ArrayList's element type, which a plain class literal
                        // would lose, so Gson builds FilterOption items rather than generic maps.
                        trending = gson.getAdapter(FilterDataModelTrendingTypeToken()).read(reader)
                    }
                    else {
                        trending = null
                        reader.nextNull()
                    }
                }
                367 -> {
                    if (peeked) {
                        // A new token object is made on each call; TypeToken compares by type, so
                        // each one stands for the same ArrayList of FilterGroup.
                        filters = gson.getAdapter(FilterDataModelFiltersTypeToken()).read(reader)
                    }
                    else {
                        filters = null
                        reader.nextNull()
                    }
                }
                else -> reader.skipValue()
            }
        }

        @Throws(IOException::class)
        fun toJson(gson: Gson, writer: JsonWriter, gsonIntWriter: d_2) {
            writer.beginObject()
            toJsonBody(gson, writer, gsonIntWriter)
            writer.endObject()
        }

        @Throws(IOException::class)
        protected fun toJsonBody(gson: Gson, writer: JsonWriter, gsonIntWriter: d_2) {
            // always true: each field is written even when it is null
            if ((this as Any) !== filters_version) {
                gsonIntWriter.a(writer, 94)
                writer.value(filters_version)
            }
            if ((this as Any) !== trending) {
                gsonIntWriter.a(writer, 243)
                // Writing uses the same token type as reading, so the element type of the list is
                // kept.
                a_2.a(gson, FilterDataModelTrendingTypeToken(), trending).write(writer, trending)
            }
            if ((this as Any) !== filters) {
                gsonIntWriter.a(writer, 367)
                a_2.a(gson, FilterDataModelFiltersTypeToken(), filters).write(writer, filters)
            }
        }

    }
}
