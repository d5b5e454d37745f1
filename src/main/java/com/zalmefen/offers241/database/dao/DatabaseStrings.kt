package com.zalmefen.offers241.database.dao

object DatabaseStrings {
    const val TABLE_FAVOURITES = "favourite_table"
}
