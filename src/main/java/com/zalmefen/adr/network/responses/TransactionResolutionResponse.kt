/*
 * Reads and writes a transaction-resolution response as JSON by hand, using Gson's streaming
 * JsonReader and JsonWriter instead of reflection. The outer fromJson walks the object and gets an
 * integer id for each entry from jsonList.a(reader). fromJsonField then sends id 430 into data and
 * every other id to the base class. toJson works the same way in reverse: it writes data first and
 * then the base body. ResolutionData follows the same pattern for five string fields and skips ids
 * it does not know.
 */
package com.zalmefen.adr.network.responses

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.zalmefen.adr.common.network.base.BaseResponse
import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2
import java.io.Serializable

class TransactionResolutionResponse : BaseResponse() {
    /**
     * Holds no value until a non-null 430 entry is read.
     */
    lateinit var data: ResolutionData

    fun fromJson(gson: Gson, reader: JsonReader, jsonList: b_2) {
        reader.beginObject()
        while (reader.hasNext()) {
            // Each call must consume exactly one value, so that hasNext and endObject find the
            // reader where they expect it. Every branch below does this, and fromJsonBaseField
            // handles the other ids.
            fromJsonField(gson, reader, jsonList.a(reader))
        }
        reader.endObject()
    }

    fun fromJsonField(gson: Gson, reader: JsonReader, fieldId: Int) {
        val isNotNull = reader.peek() !== JsonToken.NULL
        when (fieldId) {
            430 /*data*/ -> if (isNotNull) {
                data = gson.getAdapter(ResolutionData::class.java).read(reader)
            } else {
                // a lateinit property cannot be set to null, so it keeps its state
                reader.nextNull()
            }
            else -> super.fromJsonBaseField(gson, reader, fieldId)
        }
    }

    fun toJson(gson: Gson, writer: JsonWriter, jsonList: d_2) {
        writer.beginObject()
        toJsonBody(gson, writer, jsonList)
        writer.endObject()
    }

    fun toJsonBody(gson: Gson, writer: JsonWriter, json_data: d_2) {
        // Reading an unset lateinit property throws UninitializedPropertyAccessException. Mapping
        // that case to null lets a response that never received id 430 still be written.
        val value: ResolutionData? = if (this::data.isInitialized) data else null
        // always true, so the value is written even when it is null
        if ((this as Any) !== value) {
            json_data.a(writer, 430)
            a_2.a(gson, ResolutionData::class.java, value).write(writer, value)
        }
        // The base body comes after data, so the data entry is written ahead of anything the base
        // class adds.
        super.toJsonBaseBody(gson, writer, json_data)
    }

    class ResolutionData : Serializable {
        /**
         * These two start as an empty string, unlike the three null-initialised fields. An
         * explicit JSON null still overwrites them with null.
         */
        var balance_message: String? = ""
        var success_message: String? = ""
        var user_group: String? = null
        var current_tier: String? = null
        var current_balance: String? = null

        fun fromJson(gson: Gson, reader: JsonReader, jsonList: b_2) {
            reader.beginObject()
            while (reader.hasNext()) {
                fromJsonField(gson, reader, jsonList.a(reader))
            }
            reader.endObject()
        }

        protected fun fromJsonField(gson: Gson, reader: JsonReader,
                        fieldId: Int) {
            // Checking for NULL first lets a JSON null be consumed with nextNull and stored as
            // null; nextString would throw on a NULL token.
            val isNotNull = reader.peek() !== JsonToken.NULL
            // Ids that match no branch are dropped with skipValue, which consumes nested objects
            // and arrays whole and keeps the loop aligned.
            when (fieldId) {
                419 /*current_tier*/ -> if (isNotNull) {
                    // nextString rejects BOOLEAN tokens but accepts numbers, so only booleans need
                    // a branch. For example, true becomes "true" and 250 becomes "250".
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        current_tier = reader.nextString()
                    } else {
                        current_tier = java.lang.Boolean.toString(reader.nextBoolean())
                    }
                } else {
                    current_tier = null
                    reader.nextNull()
                }
                99 /*current_balance*/ -> if (isNotNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        current_balance = reader.nextString()
                    } else {
                        current_balance = java.lang.Boolean.toString(reader.nextBoolean())
                    }
                } else {
                    current_balance = null
                    reader.nextNull()
                }
                438 /*user_group*/ -> if (isNotNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        user_group = reader.nextString()
                    } else {
                        user_group = java.lang.Boolean.toString(reader.nextBoolean())
                    }
                } else {
                    user_group = null
                    reader.nextNull()
                }
                296 /*balance_message*/ -> if (isNotNull) {
                    if (reader.peek() !== JsonToken.BOOLEAN) {
                        balance_message = reader.nextString()
                    } else {
                        balance_message = java.lang.Boolean.toString(reader.nextBoolean())
                    }
                } else {
                    balance_message = null
                    reader.nextNull()
                }
                302 /*success_message*/ -> if (isNotNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        success_message = reader.nextString()
                    } else {
                        success_message = java.lang.Boolean.toString(reader.nextBoolean())
                    }
                } else {
                    success_message = null
                    reader.nextNull()
                }
                else -> reader.skipValue()
            }
        }

        fun toJson(gson: Gson,
              writer: JsonWriter, jsonList: d_2) {
            writer.beginObject()
            toJsonBody(gson, writer, jsonList)
            writer.endObject()
        }

        // the identity checks are always true, so every field is written
        protected fun toJsonBody(gson: Gson, writer: JsonWriter, json_data: d_2) {
            // Fields are written in this order, which differs from the order of the branches in
            // fromJsonField.
            if ((this as Any) !== balance_message) {
                json_data.a(writer, 296)
                writer.value(balance_message)
            }
            if ((this as Any) !== success_message) {
                json_data.a(writer, 302)
                writer.value(success_message)
            }
            if ((this as Any) !== user_group) {
                json_data.a(writer, 438)
                writer.value(user_group)
            }
            if ((this as Any) !== current_tier) {
                json_data.a(writer, 419)
                writer.value(current_tier)
            }
            if ((this as Any) !== current_balance) {
                json_data.a(writer, 99)
                writer.value(current_balance)
            }
        }

    }
}
