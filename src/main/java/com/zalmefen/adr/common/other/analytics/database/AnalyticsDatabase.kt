/*
 * Defines the Room database that holds analytics sessions and events, and hands out one shared
 * instance of it. getDatabase builds it lazily, the first time it is called, and callers reach the
 * DAO through that single instance.
 */
package com.zalmefen.adr.common.other.analytics.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.zalmefen.adr.common.other.analytics.database.dao.AnalyticsDao
import com.zalmefen.adr.common.other.factory.DateConverter
import com.zalmefen.adr.common.other.analytics.database.entities.Event
import com.zalmefen.adr.common.other.analytics.database.entities.Session

@Database( entities = [Session::class, Event::class], version = 1, exportSchema = false )
@TypeConverters(DateConverter::class)
abstract class AnalyticsDatabase : RoomDatabase() {
    abstract fun getAnalyticsDao() : AnalyticsDao?

    companion object {
        @Volatile private var instance: AnalyticsDatabase? = null

        // The read outside the lock returns quickly once the database exists. The second read
        // inside the lock stops two threads that both saw null from building two databases.
        fun getDatabase(context: Context) = instance ?: synchronized(AnalyticsDatabase::class) {
            instance ?: run {
                // Builds with the application context so the singleton holds no Activity. If the
                // schema version changes without a migration, the tables are dropped and
                // recreated.
                val databaseOld = Room.databaseBuilder(
                        context.applicationContext,
                        AnalyticsDatabase::class.java, "analytics_database").fallbackToDestructiveMigration().build()

                instance = databaseOld
                databaseOld
            }
        }
    }

}
