/*
 * Reads and writes a location-list response by walking Gson's streaming reader and writer by hand
 * instead of using reflection. readJson steps through the outer object, turns each key into an
 * integer with jsonIntReader, and passes that integer to readJsonField. readJsonField hands
 * unknown integers to the base response. The "data" value is read as LocationData through a Gson
 * adapter, and LocationData reads its own two fields the same way. Writing mirrors this: writeJson
 * opens and closes the braces, and writeJsonBody emits "data" before the base fields.
 */
package com.zalmefen.adr.network.responses

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.zalmefen.adr.common.network.base.BaseResponse
import com.zalmefen.adr.home.models.LocationModel
import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2
import java.util.ArrayList

class LocationResponse : BaseResponse() {

    /**
     * Left unassigned when "data" is absent or null. Reading it before any assignment throws
     * UninitializedPropertyAccessException; writeJsonBody skips it while unassigned.
     */
    lateinit var data: LocationData

    /**
     * Expects the reader to be positioned at an object. Every key must have its value consumed by
     * readJsonField, either read, nulled or skipped, or the next hasNext/key lookup starts in the
     * middle of a value.
     */
    fun readJson(gson: Gson, reader: JsonReader, jsonIntReader: b_2) {
        reader.beginObject()
        while (reader.hasNext()) {
            val ordinal = jsonIntReader.a(reader)
            readJsonField(gson, reader, ordinal)
        }
        reader.endObject()
    }

    // 430 is the index of "data"; every other index is handled by the base response.
    protected fun readJsonField(gson: Gson, reader: JsonReader, ordinal: Int) {
        // The null check is taken once before dispatch, so a JSON null is consumed with nextNull
        // instead of being passed to the adapter.
        val isNextNonNull = reader.peek() != JsonToken.NULL
        when (ordinal) {
            430 -> if (isNextNonNull) data = gson.getAdapter(LocationData::class.java).read(reader) else reader.nextNull()
            else -> fromJsonBaseField(gson, reader, ordinal)
        }
    }

    fun writeJson(gson: Gson, writer: JsonWriter, jsonIntWriter: d_2) {
        writer.beginObject()
        writeJsonBody(gson, writer, jsonIntWriter)
        writer.endObject()
    }

    /**
     * Key order in the output is "data" first, then whatever toJsonBaseBody writes; writeJson
     * supplies the enclosing braces, so this body must not open its own object.
     */
    protected fun writeJsonBody(gson: Gson, writer: JsonWriter, jsonIntWriter: d_2) {
        if (this::data.isInitialized && this as Any !== data) {
            jsonIntWriter.a(writer, 430)
            a_2.a(gson, LocationData::class.java, data).write(writer, data)
        }
        toJsonBaseBody(gson, writer, jsonIntWriter)
    }

    class LocationData {

        /**
         * Stays -1 when the payload has no "version" or has it as null, so -1 marks a version that
         * was not received.
         */
        var version = -1
        /**
         * Starts as an empty list, and a JSON null leaves the current list in place, so readers
         * never see a null list.
         */
        var locations: ArrayList<LocationModel> = arrayListOf()

        fun fromJson(gson: Gson, reader: JsonReader, jsonIntReader: b_2) {
            reader.beginObject()
            while (reader.hasNext()) {
                val ordinal = jsonIntReader.a(reader)
                fromJsonField(gson, reader, ordinal)
            }
            reader.endObject()
        }

        /**
         * Integers other than 20 and 470 are skipped with skipValue, so extra server fields do not
         * break parsing.
         */
        protected fun fromJsonField(gson: Gson, reader: JsonReader, ordinal: Int) {
            val isNextNonNull = reader.peek() != JsonToken.NULL
            when (ordinal) {
                20 -> if (isNextNonNull) {
                    try {
                        // nextInt also accepts a quoted integer such as "3", but a value like 1.5
                        // or "abc" throws NumberFormatException, which is rethrown as
                        // JsonSyntaxException so callers get Gson's usual parse error.
                        version = reader.nextInt()
                    } catch (e: NumberFormatException) {
                        throw JsonSyntaxException(e)
                    }
                } else reader.nextNull()
                470 -> if (isNextNonNull)
                    locations = gson.getAdapter(LocationDatalocationsTypeToken()).read(reader)
                else
                    reader.nextNull()
                else -> reader.skipValue()
            }
        }

        fun toJson(gson: Gson, writer: JsonWriter, jsonIntWriter: d_2) {
            writer.beginObject()
            toJsonBody(gson, writer, jsonIntWriter)
            writer.endObject()
        }

        protected fun toJsonBody(gson: Gson, writer: JsonWriter, jsonIntWriter: d_2) {
            // Version is always written, including the -1 default.
            jsonIntWriter.a(writer, 20)
            writer.value(version)

            if (this as Any !== locations) {
                jsonIntWriter.a(writer, 470)
                a_2.a(gson, LocationDatalocationsTypeToken(), locations).write(writer, locations)
            }
        }
    }

    /**
     * Subclassing TypeToken captures the full generic type ArrayList<LocationModel>, so Gson
     * builds an adapter that reads each element as a LocationModel instead of as a generic map.
     */
    open class LocationDatalocationsTypeToken : TypeToken<ArrayList<LocationModel>>()
}
