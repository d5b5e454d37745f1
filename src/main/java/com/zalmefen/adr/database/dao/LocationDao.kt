/*
 * Room access to the locations table: read rows in ascending position order, insert rows and
 * replace them on conflict, clear the table, and clear then insert atomically.
 */
package com.zalmefen.adr.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.zalmefen.adr.home.models.LocationModel

@Dao
interface LocationDao {

    /**
     * Rows come back ordered by the position column, not by insertion order.
     */
    @Query("SELECT * FROM locations ORDER BY position ASC")
    suspend fun getAll(): List<LocationModel>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(country: ArrayList<LocationModel>?)

    @Query("DELETE from locations")
    suspend fun deleteAll()

    /**
     * One transaction makes the replacement all-or-nothing: if the insert fails, the deleted rows
     * are restored.
     */
    @Transaction
    suspend fun deleteAndInsert(locations: ArrayList<LocationModel>?) {
        deleteAll()
        insertAll(locations)
    }
}
