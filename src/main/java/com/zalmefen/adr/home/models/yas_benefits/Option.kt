package com.zalmefen.adr.home.models.yas_benefits

import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.p
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2
import java.io.Serializable

/**
 * Both fields have defaults, so an Option can be built with no arguments. Serializable lets it go
 * through Java serialization.
 */
class Option(@Expose var optionId: Int = 0,
             @Expose var title: String? = null) : Serializable {

    fun fromJson(gson: Gson, reader: JsonReader, jsonIntReader: b_2): Unit {
        reader.c()
        while (reader.e()) {
            val fieldId = jsonIntReader.a(reader)
            fromJsonField(gson, reader, fieldId)
        }
        reader.d()
    }

    protected fun fromJsonField(gson: Gson, reader: JsonReader, fieldId: Int) {
        val jsonToken = reader.f()
        val isNotNull = jsonToken != JsonToken.NULL
        when (fieldId) {
            101 /* optionId */ -> {
                // A NumberFormatException on the number is rethrown wrapped in p instead of
                // escaping as is.
                try {
                    if (isNotNull) {
                        optionId = reader.n()
                    } else {
                        // JSON null leaves optionId unchanged (0 unless set earlier), since an Int
                        // cannot hold null.
                        reader.k()
                    }
                } catch (err: NumberFormatException) {
                    throw p(err)
                }
            }
            108 /* title */ -> {
                if (isNotNull) {
                    if (reader.f() != JsonToken.BOOLEAN) {
                        title = reader.i()
                    } else {
                        title = reader.j().toString()
                    }
                } else {
                    title = null
                    reader.k()
                }
            }
            else -> {
                reader.o()
            }
        }
    }

    fun toJson(gson: Gson, writer: JsonWriter, jsonIntWriter: d_2): Unit {
        writer.c()
        toJsonBody(gson, writer, jsonIntWriter)
        writer.d()
    }

    protected fun toJsonBody(gson: Gson, writer: JsonWriter, jsonIntWriter: d_2): Unit {
        // optionId is written unconditionally, so a value of 0 still appears in the output.
        jsonIntWriter.a(writer, 101)
        writer.a(optionId)
        if ((this as Any) !== title) {
            jsonIntWriter.a(writer, 108)
            writer.b(this.title)
        }
    }
}
