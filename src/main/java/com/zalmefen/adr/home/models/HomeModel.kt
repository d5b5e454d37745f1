/*
 * Converts the home screen payload between JSON and a mutable HomeModel, using numbered field keys
 * instead of property names. fromJson opens an object, turns each key into a number through
 * intReader and passes it to fromJsonField, which fills one property. toJson opens an object, and
 * toJsonBody writes each number followed by its value. Both directions must use the same number
 * for the same property: 93 is title, 280 pending_transaction_deeplink, 335 sections and 146
 * snackbar.
 */
package com.zalmefen.adr.home.models

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2
import java.io.IOException

/**
 * Home screen content: title, pending transaction deeplink, sections and an optional snackbar.
 */
data class HomeModel constructor(
    var title: String?,
    var pending_transaction_deeplink: String?,
    var sections: ArrayList<HomeSectionModel>?,
    var snackbar: SnackbarModel? = null
) {
    /**
     * Every property starts as null so that fromJson can fill the instance one field at a time; a
     * key missing from the JSON keeps its null.
     */
    constructor() : this(null, null, null)

    @Throws(IOException::class)
    fun fromJson(gson: Gson, reader: JsonReader, intReader: b_2) {
        reader.beginObject()
        while (reader.hasNext()) {
            // Each fromJsonField call must consume exactly one value. Otherwise the next key read
            // starts in the middle of a value and the loop loses its place.
            fromJsonField(gson, reader, intReader.a(reader))
        }
        reader.endObject()
    }

    /** Reads the value of the field with the given number; unknown fields are skipped. */
    @Throws(IOException::class)
    protected fun fromJsonField(gson: Gson, reader: JsonReader, fieldNumber: Int) {
        // The token is peeked once, before the switch. A JSON null is consumed with nextNull and
        // clears the property, while an absent key leaves the property unchanged.
        val __elementNotNull = reader.peek() != JsonToken.NULL
        when (fieldNumber) {
            93 -> {
                if (__elementNotNull) {
                    // A boolean token is stored as text, so true becomes "true". Any other token
                    // goes to nextString, which throws on an object or an array.
                    title = if (reader.peek() != JsonToken.BOOLEAN) reader.nextString() else java.lang.Boolean.toString(
                        reader.nextBoolean()
                    )
                } else {
                    title = null
                    reader.nextNull()
                }
            }
            146 -> {
                if (__elementNotNull) {
                    snackbar = gson.getAdapter(SnackbarModel::class.java).read(reader)
                } else {
                    snackbar = null
                    reader.nextNull()
                }
            }
            280 -> {
                if (__elementNotNull) {
                    pending_transaction_deeplink = if (reader.peek() != JsonToken.BOOLEAN) reader.nextString() else java.lang.Boolean.toString(
                        reader.nextBoolean()
                    )
                } else {
                    pending_transaction_deeplink = null
                    reader.nextNull()
                }
            }
            335 -> {
                if (__elementNotNull) {
                    sections = gson
                        .getAdapter(HomeModelsectionsTypeToken())
                        .read(reader)
                } else {
                    sections = null
                    reader.nextNull()
                }
            }
            else -> reader.skipValue()
        }
    }

    @Throws(IOException::class)
    fun toJson(gson: Gson, writer: JsonWriter, intWriter: d_2) {
        writer.beginObject()
        // toJsonBody writes only names and values, so it depends on the object opened here and
        // closed after it.
        toJsonBody(gson, writer, intWriter)
        writer.endObject()
    }

    @Throws(IOException::class)
    protected fun toJsonBody(
        gson: Gson,
        writer: JsonWriter,
        intWriter: d_2
    ) {
        intWriter.a(writer, 93)
        writer.value(title)
        intWriter.a(writer, 280)
        writer.value(pending_transaction_deeplink)
        // The write order differs from the order of the read switch, and reading does not depend
        // on key order.
        intWriter.a(writer, 335)
        val sectionsTypeToken = HomeModelsectionsTypeToken()
        // The list and the nested snackbar model go through adapters from gson, because
        // writer.value only takes primitives and strings.
        a_2.a(gson, sectionsTypeToken, sections).write(writer, sections)
        intWriter.a(writer, 146)
        a_2.a(gson, SnackbarModel::class.java, snackbar).write(writer, snackbar)
    }
}
