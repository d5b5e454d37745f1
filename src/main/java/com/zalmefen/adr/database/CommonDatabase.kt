/*
 * Room database holding the locations and nationality tables, with DAO accessors and one shared
 * instance built lazily. Holder.getDatabase builds the database from the application context on
 * its first call, stores it in the companion, and returns the stored instance on later calls.
 */
package com.zalmefen.adr.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.zalmefen.adr.common.models.model.Nationality
import com.zalmefen.adr.database.dao.CountryCodeDao
import com.zalmefen.adr.database.dao.LocationDao
import com.zalmefen.adr.home.models.LocationModel

@Database(entities = [LocationModel::class, Nationality::class], version = 1, exportSchema = false)
abstract class CommonDatabase : RoomDatabase() {

    abstract fun locationDao(): LocationDao
    abstract fun countryCodeDao(): CountryCodeDao

    class Holder {
        /**
         * The first check skips locking once an instance exists. The second check, inside the lock
         * on the class, stops two threads that both saw null from each building a database.
         */
        fun getDatabase(context: Context): CommonDatabase {
            val databaseInstance = getInstance()
            if (databaseInstance != null) {
                return databaseInstance
            }
            synchronized(CommonDatabase::class) {
                val existing = getInstance()
                if (existing != null) {
                    return existing
                }
                // Building from the application context keeps the database from holding on to an
                // activity or other short-lived context.
                val databaseInstance2 = Room.databaseBuilder(
                    context.applicationContext,
                    CommonDatabase::class.java, "common_database"

                ).build()
                setInstance(databaseInstance2)
                return databaseInstance2
            }
        }
    }

    companion object {

        val holder = Holder()

        /**
         * Volatile, so a thread reading outside the lock sees an instance that another thread has
         * fully published.
         */
        @Volatile
        private var instance: CommonDatabase? = null

        fun setInstance(databaseInstance: CommonDatabase) {
            instance = databaseInstance
        }

        fun getInstance(): CommonDatabase? {
            return instance
        }
    }
}
