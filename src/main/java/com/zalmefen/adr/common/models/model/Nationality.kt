/*
 * Nationality entry; the msisdn_cc and short_name JSON keys map to camel-case fields, and pid
 * defaults to 0.
 */
package com.zalmefen.adr.common.models.model

import com.google.gson.annotations.SerializedName

class Nationality{
    @JvmField var pid:Int = 0
    @SerializedName("msisdn_cc")
    @JvmField var msisdnCc:String?= null
    @JvmField var name:String?= null
    @SerializedName("short_name")
    @JvmField var shortName:String?= null
}
