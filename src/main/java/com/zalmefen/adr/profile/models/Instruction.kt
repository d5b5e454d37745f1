/*
 * Carries one instruction entry (texts, a link, a shadow flag and two spacings) and can be passed
 * between Android components as a Parcelable. Only the four strings go into the parcel, so after a
 * round trip shadow, topSpace and bottomSpace hold their defaults (false, 0f, 0f).
 */
package com.zalmefen.adr.profile.models

import android.os.Parcel
import android.os.Parcelable

data class Instruction(
    @JvmField var title: String = "",
    @JvmField var text: String = "",
    @JvmField var btnText: String = "",
    @JvmField var url: String = "",
    @JvmField var shadow: Boolean = false,
    @JvmField var topSpace: Float = 0f,
    @JvmField var bottomSpace: Float = 0f
) :
    Parcelable {
    /**
     * Reads the strings in the same order writeToParcel writes them, and turns a null string into
     * an empty one.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(text)
        parcel.writeString(btnText)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Instruction> {
        override fun createFromParcel(parcel: Parcel): Instruction {
            return Instruction(parcel)
        }

        override fun newArray(size: Int): Array<Instruction?> {
            return arrayOfNulls(size)
        }


    }


}
