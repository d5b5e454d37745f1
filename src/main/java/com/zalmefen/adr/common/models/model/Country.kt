package com.zalmefen.adr.common.models.model

import com.google.gson.annotations.Expose

class Country{
    @Expose
    var sortOrder:Int = 0

    @Expose
    var name:String?=null

    @Expose
    var id:Int =-1

    @Expose
    var code:String ?= null

    /**
     * Reading cities before it is assigned throws.
     */
    lateinit var cities:ArrayList<City>
}
