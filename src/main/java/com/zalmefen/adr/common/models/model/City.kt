/*
 * Gson-mapped city with a name and an id that defaults to -1.
 */
package com.zalmefen.adr.common.models.model

import com.google.gson.annotations.Expose

class City{
    @Expose
    @JvmField var name:String?=null
    @Expose
    @JvmField var id:Int =-1
}
