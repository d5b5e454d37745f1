/*
 * Response wrapper whose data holds an id and two lists: "countries" holds Nationality entries and
 * "countries_nationalities" holds Country entries.
 */
package com.zalmefen.adr.common.models.model

import com.google.gson.annotations.SerializedName
import com.zalmefen.adr.common.network.base.BaseResponse

class CountriesResponse:BaseResponse() {
    lateinit var data: CountriesData

    class CountriesData {
        @JvmField var id: Int = -1
        lateinit var countries: ArrayList<Nationality>
        @SerializedName("countries_nationalities")
        lateinit var countriesNationalities: ArrayList<Country>
    }
}
