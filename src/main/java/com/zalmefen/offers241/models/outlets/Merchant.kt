/*
 * Holds an integer id and two nullable name strings, all serializable.
 */
package com.zalmefen.offers241.models.outlets

import java.io.Serializable

data class Merchant (var id : Int,
                     var name : String?,
                     var name_for_outlet : String?) : Serializable
