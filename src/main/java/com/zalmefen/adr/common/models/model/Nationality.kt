package com.zalmefen.adr.common.models.model

class Nationality{
    @JvmField var id:Int = 0
    @JvmField var name:String?= null
    @JvmField var code:String?= null
    @JvmField var imageUrl:String?= null
}
