package com.zalmefen.adr.common.models.model

class Nationality{
    var id:Int = 0
    var name:String?= null
    var code:String?= null
    var imageUrl:String?= null
}
