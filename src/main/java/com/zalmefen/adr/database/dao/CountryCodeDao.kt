package com.zalmefen.adr.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.zalmefen.adr.common.models.model.Nationality

@Dao
interface CountryCodeDao {

    @Query("SELECT * FROM country_code")
    @JvmSuppressWildcards
    suspend fun getCountryCodes(): List<Nationality>

    /**
     * Rows with a matching primary key are overwritten, not duplicated.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCountryCodes(countryCodes: ArrayList<Nationality>?)

    @Query("DELETE FROM country_code")
    suspend fun deleteCountryCodes()

    /**
     * Delete and insert run in one transaction, so readers never see the emptied table, and a
     * failed insert rolls back the delete.
     */
    @Transaction
    suspend fun deleteAndInsert(countryCodes: ArrayList<Nationality>?) {
        deleteCountryCodes()
        insertCountryCodes(countryCodes)
    }
}
