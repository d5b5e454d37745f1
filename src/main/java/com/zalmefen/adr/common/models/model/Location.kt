/*
 * Location with a name and short name; Gson fills the private ids and the is_shukran flag by
 * reflection, and each stays -1 when absent.
 */
package com.zalmefen.adr.common.models.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Location {
    var name: String?=null
    @SerializedName("shortname")
    @Expose
    var shortName: String?=null
    private var areaId = -1
    private var cityId = -1
    private var countryId = -1
    @SerializedName("is_shukran")
    @Expose
    private var isShukran = -1
}
