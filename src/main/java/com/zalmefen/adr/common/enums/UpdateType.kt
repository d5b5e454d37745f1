/*
 * Two update kinds; typeCode 0 or 1 is public, the label stays private.
 */
package com.zalmefen.adr.common.enums

enum class UpdateType(private val label: String, val typeCode:Int){
    FLEXIBLE("flexible",0),
    IMMEDIATE("immediate",1)
}
