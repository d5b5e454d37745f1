/*
 * Country with a sort order, name, id, code and its list of City entries.
 */
package com.zalmefen.adr.common.models.model

import com.google.gson.annotations.Expose

class Country{
    @Expose
    @JvmField var sortOrder:Int = 0

    @Expose
    @JvmField var name:String?=null

    @Expose
    @JvmField var id:Int =-1

    @Expose
    @JvmField var code:String ?= null

    /**
     * Because this is lateinit, reading it throws if the JSON had no cities.
     */
    lateinit var cities:ArrayList<City>
}
