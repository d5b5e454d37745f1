/*
 * Reads and writes a registration response with Gson streaming. The outer object holds an optional
 * data member and leaves its other names to BaseResponse. The nested Data carries a user profile,
 * an auth token and a user tier. Reading turns each name into an int id via fieldNameMap and
 * handles it between beginObject and endObject, so names may come in any order. Writing emits the
 * same ids in a fixed order. Nulls are handled per field: the non-nullable profile keeps its
 * default, while the nullable token and tier become null.
 */
package com.zalmefen.adr.network.responses

import com.zalmefen.adr.common.models.model.User
import com.zalmefen.adr.common.network.base.BaseResponse
import com.zalmefen.adr.profile.models.profile_card.UserTier
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

class RegisterResponse : BaseResponse() {

    /**
     * Null until a data entry with a non-null value is read.
     */
    var data: Data? = null

    /**
     * The defaults matter because fromJsonField only overwrites properties whose names appear;
     * absent names leave user_profile as User() and the other two null.
     */
    data class Data(
        var user_profile: User = User(),

        var auth: LoginResponse.AccessToken? = null,

        var user_tier: UserTier? = null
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
            // True unless the next token is JSON null; each branch either reads the value or
            // consumes the null.
            val assignNull = jsonReader.peek() !== JsonToken.NULL
            // Ids other than 158, 187 and 239 are skipped, so unknown names inside data do not
            // stop the read.
            when (fieldId) {
                // user_profile cannot hold null, so {"user_profile": null} is consumed and the
                // existing User stays.
                158 -> if (assignNull) user_profile = gson.getAdapter(User::class.java).read(jsonReader) else {
                    jsonReader.nextNull()
                }
                187 -> if (assignNull) auth = gson.getAdapter(LoginResponse.AccessToken::class.java).read(jsonReader) else {
                    // auth and user_tier are nullable, so a JSON null sets them to null; reading
                    // {"auth": null} after a token was set leaves auth null.
                    auth = null
                    jsonReader.nextNull()
                }
                239 -> if (assignNull) user_tier = gson.getAdapter(UserTier::class.java).read(jsonReader) else {
                    user_tier = null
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

        /**
         * Writes profile, auth and tier in that order, each under the id its reader branch
         * matches, so the output read back through fromJsonField restores the same properties.
         */
        @Throws(IOException::class)
        protected fun toJsonBody(gson: Gson, jsonWriter: JsonWriter, fieldNameMap: d_2) {
            if ((this as Any) !== this.user_profile) {
                fieldNameMap.a(jsonWriter, 158)
                a_2.a(gson, User::class.java, this.user_profile).write(jsonWriter, this.user_profile)
            }
            if ((this as Any) !== this.auth) {
                fieldNameMap.a(jsonWriter, 187)
                a_2.a(gson, LoginResponse.AccessToken::class.java, this.auth).write(jsonWriter, this.auth)
            }
            if ((this as Any) !== this.user_tier) {
                fieldNameMap.a(jsonWriter, 239)
                a_2.a(gson, UserTier::class.java, this.user_tier).write(jsonWriter, this.user_tier)
            }
        }
    }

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
        val assignNull = jsonReader.peek() !== JsonToken.NULL
        // Only id 430 is handled here; every other id goes to fromJsonBaseField from BaseResponse.
        when (fieldId) {
            430 -> if (assignNull) data = gson.getAdapter(Data::class.java).read(jsonReader) else {
                data = null
                jsonReader.nextNull()
            }
            else -> fromJsonBaseField(gson, jsonReader, fieldId)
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
        if ((this as Any) !== this.data) {
            fieldNameMap.a(jsonWriter, 430)
            a_2.a(gson, Data::class.java, this.data).write(jsonWriter, this.data)
        }
        // Base fields follow data in the written object.
        toJsonBaseBody(gson, jsonWriter, fieldNameMap)
    }
}
