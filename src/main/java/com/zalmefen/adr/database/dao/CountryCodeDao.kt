/*
 * Room access to the country_codes table: read all rows, insert rows and replace them on key
 * conflicts, clear the table, and clear then insert inside one transaction.
 */
package com.zalmefen.adr.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.zalmefen.adr.common.models.model.Nationality

@Dao
interface CountryCodeDao {

    @Query("SELECT * FROM country_codes")
    suspend fun getAll(): List<Nationality>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(countryCodes: ArrayList<Nationality>?)

    @Query("DELETE from country_codes")
    suspend fun deleteAll()

    /**
     * Both calls run in one transaction, so if the insert fails, the delete is rolled back with
     * it.
     */
    @Transaction
    suspend fun deleteAndInsert(countryCodes: ArrayList<Nationality>?) {
        deleteAll()
        insertAll(countryCodes)
    }
}
