/*
 * Models a point-summary reply made of the shared fields handled by BaseResponse plus a data
 * object of totals and per-category item lists. All of it is read and written by hand with Gson's
 * streaming API. Parsing runs fromJson, then fromJsonField for each key: key 430 fills data
 * through Gson's adapter for PointSummaryData, and any other key is passed to fromJsonBaseField.
 * Writing emits data first and then hands the writer to toJsonBaseBody inside the same object.
 * PointSummaryData repeats the pattern for its own six properties and skips unknown keys.
 */
package com.zalmefen.adr.network.responses

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.zalmefen.adr.common.network.base.BaseResponse
import java.io.IOException
import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

class PointSummaryApiResponse : BaseResponse() {

    /**
     * Null both when the reply carries an explicit null and when the key is absent.
     */
    var data: PointSummaryData? = null

    @Throws(IOException::class)
    fun fromJson(gson: Gson, reader: JsonReader, jsonReader: b_2) {

        reader.beginObject()
        while (reader.hasNext()) {
            // The id comes from jsonReader.a(reader). fromJsonField must consume exactly one value
            // per call to keep this loop aligned with the token stream.
            fromJsonField(gson, reader, jsonReader.a(reader))
        }
        reader.endObject()
    }

    @Throws(IOException::class)
    protected fun fromJsonField(gson: Gson, reader: JsonReader, fieldId: Int) {

        val notNull = reader.peek() != JsonToken.NULL

        // fieldId is the numeric index of the field name read by jsonReader.a()
        when (fieldId) {

            // Key 430 is also the data key in ProfileResponse, ProfileImgUploadResponse and
            // ProfileUpdateResponse.
            430 -> {
                if (notNull) {
                    // Handing the nested object to Gson's adapter for PointSummaryData means the
                    // totals and the three lists are parsed by whatever adapter Gson holds for
                    // that class.
                    data = gson.getAdapter(PointSummaryData::class.java).read(reader) as PointSummaryData
                } else {
                    data = null
                    reader.nextNull()
                }
            }

            else -> fromJsonBaseField(gson, reader, fieldId)
        }
    }

    @Throws(IOException::class)
    fun toJson(gson: Gson, writer: JsonWriter, jsonWriter: d_2) {

        writer.beginObject()
        toJsonBody(gson, writer, jsonWriter)
        writer.endObject()
    }

    @Throws(IOException::class)
    protected fun toJsonBody(gson: Gson, writer: JsonWriter, jsonWriter: d_2) {

        // identity check against this object; true for any field value
        if ((this as Any) !== this.data) {
            jsonWriter.a(writer, 430)
            a_2.a(gson, PointSummaryData::class.java, data)
                    .write(writer, this.data)
        }

        // Base fields are written after data in the same object, so the beginObject and endObject
        // calls in toJson surround both.
        toJsonBaseBody(gson, writer, jsonWriter)
    }

    /**
     * Totals are kept as strings, so a numeric total such as 1500 is read through nextString into
     * "1500" rather than being parsed.
     */
    class PointSummaryData {

        var totalEarned: String? = null
        var totalSpent: String? = null
        var totalBonus: String? = null
        /**
         * bonusSection shares EarnedPointSectionItems as its element type with earnedSection,
         * while spentSection uses SpentPointSectionItems.
         */
        var earnedSection: ArrayList<EarnedPointSectionItems>? = null
        var spentSection: ArrayList<SpentPointSectionItems>? = null
        var bonusSection: ArrayList<EarnedPointSectionItems>? = null

        @Throws(IOException::class)
        fun fromJson(gson: Gson, reader: JsonReader, jsonReader: b_2) {

            reader.beginObject()
            while (reader.hasNext()) {
                fromJsonField(gson, reader, jsonReader.a(reader))
            }
            reader.endObject()
        }

        @Throws(IOException::class)
        protected fun fromJsonField(gson: Gson, reader: JsonReader, fieldId: Int) {

            // Computed before the when because each branch needs the answer before it consumes
            // anything.
            val notNull = reader.peek() != JsonToken.NULL

            when (fieldId) {

                364 -> {
                    if (notNull) {

                        // A boolean token is turned into "true" or "false" because nextString
                        // would throw on it. Strings and numbers come back as text.
                        if (reader.peek() !== JsonToken.BOOLEAN) {
                            totalEarned = reader.nextString()
                        } else {
                            totalEarned = reader.nextBoolean().toString()
                        }
                    } else {
                        totalEarned = null
                        reader.nextNull()
                    }
                }

                12 -> {
                    if (notNull) {

                        if (reader.peek() !== JsonToken.BOOLEAN) {
                            totalSpent = reader.nextString()
                        } else {
                            totalSpent = reader.nextBoolean().toString()
                        }
                    } else {
                        totalSpent = null
                        reader.nextNull()
                    }

                }

                89 -> {
                    if (notNull) {

                        if (reader.peek() !== JsonToken.BOOLEAN) {
                            totalBonus = reader.nextString()
                        } else {
                            totalBonus = reader.nextBoolean().toString()
                        }
                    } else {
                        totalBonus = null
                        reader.nextNull()
                    }
                }

                15 -> {
                    if (notNull) {
                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds a list adapter for EarnedPointSectionItems rather than one for a
                        // raw ArrayList. The unchecked cast relies on that.
                        earnedSection = gson.getAdapter(object : TypeToken<ArrayList<EarnedPointSectionItems>>() {

                        }).read(reader) as ArrayList<EarnedPointSectionItems>
                    } else {
                        earnedSection = null
                        reader.nextNull()
                    }
                }

                36 -> {
                    if (notNull) {
                        // The same pattern applies with SpentPointSectionItems as the element
                        // type. A null token clears the list instead of leaving an earlier one.
                        spentSection = gson.getAdapter(object : TypeToken<ArrayList<SpentPointSectionItems>>() {

                        }).read(reader) as ArrayList<SpentPointSectionItems>
                    } else {
                        spentSection = null
                        reader.nextNull()
                    }
                }

                244 -> {
                    if (notNull) {
                        bonusSection = gson.getAdapter(object : TypeToken<ArrayList<EarnedPointSectionItems>>() {

                        }).read(reader) as ArrayList<EarnedPointSectionItems>
                    } else {
                        bonusSection = null
                        reader.nextNull()
                    }
                }

                else -> reader.skipValue()
            }
        }

        @Throws(IOException::class)
        fun toJson(gson: Gson, writer: JsonWriter, jsonWriter: d_2) {

            writer.beginObject()
            toJsonBody(gson, writer, jsonWriter)
            writer.endObject()
        }

        @Throws(IOException::class)
        protected fun toJsonBody(gson: Gson, writer: JsonWriter, jsonWriter: d_2) {

            // Totals are written first, in the order earned, spent, bonus. A null string is passed
            // straight to writer.value.
            if ((this as Any) !== totalEarned) {
                jsonWriter.a(writer, 364)
                writer.value(totalEarned)
            }

            if ((this as Any) !== totalSpent) {
                jsonWriter.a(writer, 12)
                writer.value(totalSpent)
            }

            if ((this as Any) !== totalBonus) {
                jsonWriter.a(writer, 89)
                writer.value(totalBonus)
            }

            // Each list is written with the adapter returned by a_2.a, built on the same generic
            // TypeToken used when reading, so element types match in both directions.
            if ((this as Any) !== this.earnedSection) {
                jsonWriter.a(writer, 15)
                a_2.a(gson,
                        object : TypeToken<ArrayList<EarnedPointSectionItems>>() {

                        }, earnedSection)
                        .write(writer, this.earnedSection)
            }

            if ((this as Any) !== this.spentSection) {
                jsonWriter.a(writer, 36)
                a_2.a(gson, object : TypeToken<ArrayList<SpentPointSectionItems>>() {

                }, spentSection).write(writer, this.spentSection)
            }

            // bonusSection is written with the EarnedPointSectionItems token, which matches how
            // key 244 is read.
            if ((this as Any) !== this.bonusSection) {
                jsonWriter.a(writer, 244)
                a_2.a(gson,
                        object : TypeToken<ArrayList<EarnedPointSectionItems>>() {

                        }, bonusSection)
                        .write(writer, this.bonusSection)
            }
        }

    }
}
