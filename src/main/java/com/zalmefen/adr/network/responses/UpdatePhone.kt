/*
 * Parses and writes a phone-update response whose only field, data, is a field-less
 * ResendPhoneData, and lets the object cross Android Parcels. fromJson sends id 430 into data and
 * other ids to the base class, and toJson writes data and then the base body. Parceling carries
 * only a presence marker: writeToParcel writes 1, and Creator turns any nonzero int into a new,
 * empty UpdatePhone.
 */
package com.zalmefen.adr.network.responses

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.zalmefen.adr.common.network.base.BaseResponse
import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

class UpdatePhone : BaseResponse(), Parcelable {
    var data: ResendPhoneData? = null
        /**
         * Only fromJsonField in this class assigns data; outside code can read it but not replace
         * it.
         */
        private set

    /**
     * Has no fields: its reader skips every entry and its writer emits an empty object. For
     * example, {"x":1} read in and written back out becomes {}.
     */
    class ResendPhoneData {
        fun fromJson(gson: Gson, reader: JsonReader, jsonList: b_2) {
            reader.beginObject()
            while (reader.hasNext()) {
                fromJsonField(gson, reader, jsonList.a(reader))
            }
            reader.endObject()
        }

        protected fun fromJsonField(gson: Gson, reader: JsonReader, fieldId: Int) {
            reader.skipValue()
        }

        fun toJson(gson: Gson, writer: JsonWriter, jsonList: d_2) {
            writer.beginObject()
            toJsonBody(gson, writer, jsonList)
            writer.endObject()
        }

        protected fun toJsonBody(gson: Gson, writer: JsonWriter, json_data: d_2) {}
    }

    fun fromJson(gson: Gson, reader: JsonReader, jsonList: b_2) {
        reader.beginObject()
        while (reader.hasNext()) {
            fromJsonField(gson, reader, jsonList.a(reader))
        }
        reader.endObject()
    }

    fun fromJsonField(gson: Gson, reader: JsonReader, fieldId: Int) {
        val isNotNull = reader.peek() !== JsonToken.NULL
        when (fieldId) {
            430 /*data*/ -> if (isNotNull) {
                data = gson.getAdapter(ResendPhoneData::class.java).read(reader)
            } else {
                data = null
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
        // always true, so data is written even when it is null
        if ((this as Any) !== data) {
            json_data.a(writer, 430)
            a_2.a(gson, ResendPhoneData::class.java, data).write(writer, data)
        }
        super.toJsonBaseBody(gson, writer, json_data)
    }

    class Creator : Parcelable.Creator<UpdatePhone> {
        override fun createFromParcel(`in`: Parcel): UpdatePhone? {
            // Reads the single int that writeToParcel stored. A value of 0 gives null, and any
            // other value gives a fresh UpdatePhone whose data is null, because nothing else was
            // parceled.
            if (`in`.readInt() != 0) {
                return UpdatePhone()
            }
            return null
        }

        override fun newArray(size: Int): Array<UpdatePhone?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This marker is all that goes into the parcel, so createFromParcel must read exactly one
        // int to stay in step.
        parcel.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpdatePhone> = Creator()
    }
}
