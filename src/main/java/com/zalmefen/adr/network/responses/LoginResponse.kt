/*
 * Reads and writes the login response with Gson's streaming API by hand. The outer "data" holds
 * the auth tokens, the user profile and an optional tier. Each level loops over its object, turns
 * keys into integers through jsonIntReader, and dispatches on them. Unknown keys are skipped at
 * the inner levels and handed to the base response at the top. Writing goes the other way: each
 * toJson/writeJson opens the braces and calls a body method that emits the known keys in a fixed
 * order.
 */
package com.zalmefen.adr.network.responses

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.zalmefen.adr.common.models.model.User
import com.zalmefen.adr.common.network.base.BaseResponse
import com.zalmefen.adr.profile.models.profile_card.UserTier
import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2
import java.io.Serializable

class LoginResponse : BaseResponse() {

    /**
     * Null until a "data" value is read, and reset to null when the payload sends "data": null.
     */
    var data: Data? = null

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
        val isNextNonNull = reader.peek() != JsonToken.NULL
        when (ordinal) {
            // The nested Data, and through it AccessToken and User, come from Gson adapters, so
            // how they parse depends on the adapters registered with this Gson instance.
            430 -> if (isNextNonNull) data = gson.getAdapter(com.zalmefen.adr.network.responses.LoginResponse.Data::class.java).read(reader) else {
                data = null
                reader.nextNull()
            }
            else -> fromJsonBaseField(gson, reader, ordinal)
        }
    }

    fun writeJson(gson: Gson, writer: JsonWriter, jsonIntWriter: d_2) {
        writer.beginObject()
        writeJsonBody(gson, writer, jsonIntWriter)
        writer.endObject()
    }

    protected fun writeJsonBody(gson: Gson, writer: JsonWriter, jsonIntWriter: d_2) {
        if (this as Any !== data) {
            jsonIntWriter.a(writer, 430)
            a_2.a(gson, com.zalmefen.adr.network.responses.LoginResponse.Data::class.java, data).write(writer, data)
        }
        toJsonBaseBody(gson, writer, jsonIntWriter)
    }

    /**
     * auth and user_profile default to fresh objects and are never set to null by parsing, so
     * callers can read them without null checks; user_tier is the only nullable part.
     */
    data class Data(

            var auth: LoginResponse.AccessToken = LoginResponse.AccessToken(),
            var user_profile: User = User(),
            var user_tier: UserTier? = null
    ) : Serializable {

        fun fromJson(gson: Gson, reader: JsonReader, jsonIntReader: b_2) {
            reader.beginObject()
            while (reader.hasNext()) {
                val ordinal = jsonIntReader.a(reader)
                fromJsonField(gson, reader, ordinal)
            }
            reader.endObject()
        }

        /**
         * 187 is auth, 158 is user_profile and 239 is user_tier. A JSON null for auth or
         * user_profile keeps the current default object, while a null for user_tier clears it. Any
         * other key is skipped.
         */
        protected fun fromJsonField(gson: Gson, reader: JsonReader, ordinal: Int) {
            val isNextNonNull = reader.peek() != JsonToken.NULL
            when (ordinal) {
                187 -> if (isNextNonNull) auth = gson.getAdapter(com.zalmefen.adr.network.responses.LoginResponse.AccessToken::class.java).read(reader) else reader.nextNull()
                158 -> if (isNextNonNull) user_profile = gson.getAdapter(User::class.java).read(reader) else reader.nextNull()
                239 -> if (isNextNonNull) user_tier = gson.getAdapter(UserTier::class.java).read(reader) else {
                    user_tier = null
                    reader.nextNull()
                }
                else -> reader.skipValue()
            }
        }

        fun toJson(gson: Gson, writer: JsonWriter, jsonIntWriter: d_2) {
            writer.beginObject()
            toJsonBody(gson, writer, jsonIntWriter)
            writer.endObject()
        }

        /**
         * Writes the fields in the order auth, user_profile, user_tier.
         */
        protected fun toJsonBody(gson: Gson, writer: JsonWriter, jsonIntWriter: d_2) {
            if (this as Any !== auth) {
                jsonIntWriter.a(writer, 187)
                a_2.a(gson, com.zalmefen.adr.network.responses.LoginResponse.AccessToken::class.java, auth).write(writer, auth)
            }
            if (this as Any !== user_profile) {
                jsonIntWriter.a(writer, 158)
                a_2.a(gson, User::class.java, user_profile).write(writer, user_profile)
            }
            if (this as Any !== user_tier) {
                jsonIntWriter.a(writer, 239)
                a_2.a(gson, UserTier::class.java, user_tier).write(writer, user_tier)
            }
        }
    }

    /**
     * Keeps all five values, including the expirations, as the raw strings received. Nothing here
     * parses them into times or numbers, and each is null when absent.
     */
    data class AccessToken(

            var access_expiration: String? = null,

            var access_token: String? = null,

            var analytics_token: String? = null,

            var refresh_expiration: String? = null,

            var refresh_token: String? = null) : Serializable {

        fun fromJson(gson: Gson, reader: JsonReader, jsonIntReader: b_2) {
            reader.beginObject()
            while (reader.hasNext()) {
                val ordinal = jsonIntReader.a(reader)
                fromJsonField(gson, reader, ordinal)
            }
            reader.endObject()
        }

        // Boolean JSON values are stored as their string form.
        protected fun fromJsonField(gson: Gson, reader: JsonReader, ordinal: Int) {
            val isNextNonNull = reader.peek() != JsonToken.NULL

            when (ordinal) {
                // nextString also returns a JSON number as its text, so 3600 becomes "3600" and
                // true becomes "true"; an object or array here makes the reader throw.
                98 -> if (isNextNonNull) access_expiration = if (reader.peek() != JsonToken.BOOLEAN)
                    reader.nextString() else
                    java.lang.Boolean.toString(reader.nextBoolean()) else {
                    // A JSON null clears the field, so an earlier value does not survive a null in
                    // a later parse.
                    access_expiration = null
                    reader.nextNull()
                }
                400 -> if (isNextNonNull) access_token = if (reader.peek() != JsonToken.BOOLEAN)
                    reader.nextString() else
                    java.lang.Boolean.toString(reader.nextBoolean()) else {
                    access_token = null
                    reader.nextNull()
                }
                207 -> if (isNextNonNull) analytics_token = if (reader.peek() != JsonToken.BOOLEAN)
                    reader.nextString() else
                    java.lang.Boolean.toString(reader.nextBoolean()) else {
                    analytics_token = null
                    reader.nextNull()
                }
                361 -> if (isNextNonNull) refresh_expiration = if (reader.peek() != JsonToken.BOOLEAN)
                    reader.nextString() else
                    java.lang.Boolean.toString(reader.nextBoolean()) else {
                    refresh_expiration = null
                    reader.nextNull()
                }
                139 -> if (isNextNonNull) refresh_token = if (reader.peek() != JsonToken.BOOLEAN)
                    reader.nextString() else
                    java.lang.Boolean.toString(reader.nextBoolean()) else {
                    refresh_token = null
                    reader.nextNull()
                }
                else -> reader.skipValue()
            }
        }

        fun toJson(gson: Gson, writer: JsonWriter, jsonIntWriter: d_2) {
            writer.beginObject()
            toJsonBody(gson, writer, jsonIntWriter)
            writer.endObject()
        }

        /**
         * Keys are written in the same order as the properties are declared: 98, 400, 207, 361,
         * 139.
         */
        protected fun toJsonBody(gson: Gson, writer: JsonWriter, jsonIntWriter: d_2) {
            if (this as Any !== access_expiration) {
                jsonIntWriter.a(writer, 98)
                writer.value(access_expiration)
            }
            if (this as Any !== access_token) {
                jsonIntWriter.a(writer, 400)
                writer.value(access_token)
            }
            if (this as Any !== analytics_token) {
                jsonIntWriter.a(writer, 207)
                writer.value(analytics_token)
            }
            if (this as Any !== refresh_expiration) {
                jsonIntWriter.a(writer, 361)
                writer.value(refresh_expiration)
            }
            if (this as Any !== refresh_token) {
                jsonIntWriter.a(writer, 139)
                writer.value(refresh_token)
            }
        }
    }
}
