/*
 * Declares Room queries on the favourites table: a LiveData list that Room re-emits whenever the
 * table changes, and a delete of every row.
 */
package com.zalmefen.offers241.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.zalmefen.offers241.models.FavouriteModel

@Dao
interface FavouriteDao {

    @Query("SELECT * FROM ${DatabaseStrings.TABLE_FAVOURITES}")
    fun getFavourites(): LiveData<List<FavouriteModel>>

    @Query("DELETE FROM ${DatabaseStrings.TABLE_FAVOURITES}")
    fun deleteAll()
}
