/*
 * Holds one question with its id, text, list of Option answers and the chosen option id, and maps
 * it to and from a JSON object by hand with Gson's streaming API. fromJson reads entries until the
 * object ends, routing each by the int jsonIntReader.a returns. Scalars are read directly, while
 * the options array goes through a Gson adapter. toJson writes questionId, questionTxt, options
 * and selectedOption in that order.
 */
package com.zalmefen.adr.home.models.yas_benefits

import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2
import java.io.Serializable

class QuestionModel : Serializable {

    @Expose
    var questionId: Int = 0

    @Expose
    var questionTxt: String? = null

    var options: ArrayList<Option>? = null

    @Expose
    var selectedOption: Int = 0

    fun fromJson(gson: Gson, reader: JsonReader, jsonIntReader: b_2): Unit {
        reader.beginObject()
        while (reader.hasNext()) {
            val fieldId = jsonIntReader.a(reader)
            fromJsonField(gson, reader, fieldId)
        }
        reader.endObject()
    }

    protected fun fromJsonField(gson: Gson, reader: JsonReader, fieldId: Int) {
        val jsonToken = reader.peek()
        val isNotNull = jsonToken != JsonToken.NULL
        when (fieldId) {
            174 /* questionId */ -> {
                // As in Option, null keeps the current questionId, and a non-integral number such
                // as 2.5 surfaces as JsonSyntaxException.
                try {
                    if (isNotNull) {
                        questionId = reader.nextInt()
                    } else {
                        reader.nextNull()
                    }
                } catch (err: NumberFormatException) {
                    throw JsonSyntaxException(err)
                }
            }
            436 /* questionTxt */ -> {
                if (isNotNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        questionTxt = reader.nextString()
                    } else {
                        questionTxt = reader.nextBoolean().toString()
                    }
                } else {
                    questionTxt = null
                    reader.nextNull()
                }
            }
            384 /* options */ -> {
                if (isNotNull) {
                    // The whole array goes to the adapter Gson returns for
                    // QuestionModeloptionsTypeToken. That adapter must consume the array
                    // completely for the entry loop to stay aligned, and its result is cast to
                    // ArrayList<Option>.
                    val options_typeToken = QuestionModeloptionsTypeToken()
                    options = gson.getAdapter(options_typeToken).read(reader) as ArrayList<Option>
                } else {
                    options = null
                    reader.nextNull()
                }
            }
            130 /* selectedOption */ -> {
                // selectedOption follows the same rule: null keeps the value, which is 0 on a new
                // instance.
                try {
                    if (isNotNull) {
                        selectedOption = reader.nextInt()
                    } else {
                        reader.nextNull()
                    }
                } catch (err: NumberFormatException) {
                    throw JsonSyntaxException(err)
                }
            }
            else -> {
                reader.skipValue()
            }
        }
    }

    fun toJson(gson: Gson, writer: JsonWriter, jsonIntWriter: d_2): Unit {
        writer.beginObject()
        toJsonBody(gson, writer, jsonIntWriter)
        writer.endObject()
    }

    protected fun toJsonBody(gson: Gson, writer: JsonWriter, jsonIntWriter: d_2): Unit {
        // questionId and selectedOption are always written, as the first and last entries.
        jsonIntWriter.a(writer, 174)
        writer.value(questionId)
        if ((this as Any) !== questionTxt) {
            jsonIntWriter.a(writer, 436)
            writer.value(this.questionTxt)
        }
        // This reference check always passes, so options is written even when null. Its adapter
        // comes from a_2.a with the same type token that is used when reading.
        if ((this as Any) !== options) {
            jsonIntWriter.a(writer, 384)
            val options_typeToken = QuestionModeloptionsTypeToken()
            val options = this.options
            val options_typeAdapter = a_2.a(gson, options_typeToken, options)
            options_typeAdapter.write(writer, options)
        }
        jsonIntWriter.a(writer, 130)
        writer.value(selectedOption)
    }
}
