/*
 * Holds the benefits screen content and reads and writes it as JSON through Gson's streaming
 * JsonReader and JsonWriter. fromJson opens an object and hands every member to fromJsonField,
 * which picks a property by the integer that fieldNameMap.a returns. toJson mirrors this:
 * toJsonBody writes each property under the same integer passed to fieldNameMap.a. The integers
 * therefore have to match between the read and write sides, or a value will not survive a round
 * trip. Text properties are read directly, while the two lists go through Gson adapters for their
 * element types.
 */
package com.zalmefen.adr.home.models.yas_benefits

import com.google.gson.annotations.Expose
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
 * Implements Serializable, so Java serialization of an instance also serializes the benefits list
 * and each QuestionModel in questions, and these must then be serializable too.
 */
class YasBenefitsModel : Serializable {
    var identifier: String? = null
    var heading: String? = null
    var title: String? = null
    var description: String? = null
    @Expose
    var benefitsTitle: String? = null
    var benefits: ArrayList<String>? = null
    @Expose
    var btnTxt: String? = null
    var questions: ArrayList<QuestionModel>? = null

    @Throws(IOException::class)
    fun fromJson(gson: Gson, jsonReader: JsonReader, fieldNameMap: b_2) {
        // The reader must be positioned at the start of an object, or beginObject throws.
        jsonReader.beginObject()
        while (jsonReader.hasNext()) {
            // Each member's value is consumed inside fromJsonField, so every pass moves past one
            // member until hasNext is false.
            fromJsonField(gson, jsonReader, fieldNameMap.a(jsonReader))
        }
        jsonReader.endObject()
    }

    @Throws(IOException::class)
    protected fun fromJsonField(gson: Gson, jsonReader: JsonReader, fieldId: Int) {
        // Despite its name, assignNull is true when the next token is not JSON null. A null token
        // clears the property and is consumed by nextNull, which keeps the reader in step.
        val assignNull = jsonReader.peek() !== JsonToken.NULL
        // Any id not listed falls to the else branch, which skips the value with anything nested
        // in it, so unrecognised members are ignored.
        when (fieldId) {
            // A boolean is stored as its text, so true becomes "true". A number is returned as its
            // text by nextString, while an object or array makes nextString throw.
            391 -> if (assignNull) identifier = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                identifier = null
                jsonReader.nextNull()
            }
            166 -> if (assignNull) heading = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                heading = null
                jsonReader.nextNull()
            }
            93 -> if (assignNull) title = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                title = null
                jsonReader.nextNull()
            }
            356 -> if (assignNull) description = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                description = null
                jsonReader.nextNull()
            }
            446 -> if (assignNull) benefitsTitle = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                benefitsTitle = null
                jsonReader.nextNull()
            }
            // The element type is captured in an anonymous TypeToken so that Gson sees
            // ArrayList<String> rather than a raw list.
            349 -> if (assignNull) benefits = gson.getAdapter(object : TypeToken<ArrayList<String>>() {}).read(jsonReader) else {
                benefits = null
                jsonReader.nextNull()
            }
            284 -> if (assignNull) btnTxt = if (jsonReader.peek() === JsonToken.BOOLEAN) jsonReader.nextBoolean().toString() else jsonReader.nextString() else {
                btnTxt = null
                jsonReader.nextNull()
            }
            // Each question object is parsed by whatever adapter Gson returns for QuestionModel.
            62 -> if (assignNull) questions = gson.getAdapter(object : TypeToken<ArrayList<QuestionModel>>() {}).read(jsonReader) else {
                questions = null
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
        // This compares the object with its own property, and the two are never the same
        // reference. The check therefore holds for every value, null included, and each property
        // is passed to the writer on every call.
        if ((this as Any) !== this.identifier) {
            fieldNameMap.a(jsonWriter, 391)
            jsonWriter.value(this.identifier)
        }
        if ((this as Any) !== this.heading) {
            fieldNameMap.a(jsonWriter, 166)
            jsonWriter.value(this.heading)
        }
        if ((this as Any) !== this.title) {
            fieldNameMap.a(jsonWriter, 93)
            jsonWriter.value(this.title)
        }
        if ((this as Any) !== this.description) {
            fieldNameMap.a(jsonWriter, 356)
            jsonWriter.value(this.description)
        }
        if ((this as Any) !== this.benefitsTitle) {
            fieldNameMap.a(jsonWriter, 446)
            jsonWriter.value(this.benefitsTitle)
        }
        if ((this as Any) !== this.benefits) {
            fieldNameMap.a(jsonWriter, 349)
            // Lists are written by the object that a_2.a returns for the given type token and
            // value.
            a_2.a(gson, object : TypeToken<ArrayList<String>>() {}, this.benefits).write(jsonWriter, this.benefits)
        }
        if ((this as Any) !== this.btnTxt) {
            fieldNameMap.a(jsonWriter, 284)
            jsonWriter.value(this.btnTxt)
        }
        if ((this as Any) !== this.questions) {
            fieldNameMap.a(jsonWriter, 62)
            a_2.a(gson, object : TypeToken<ArrayList<QuestionModel>>() {}, this.questions).write(jsonWriter, this.questions)
        }
    }
}
