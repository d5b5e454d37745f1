/*
 * Immutable value holding a favourite merchant's id, logo and name, with optional outlet id and
 * name.
 */
package com.zalmefen.offers241.models

data class FavouriteModel(
        val merchantId:String,
        val logoSmallUrl:String,
        val merchantName:String,
        val outletId:String?,
        val outletName:String?
)
