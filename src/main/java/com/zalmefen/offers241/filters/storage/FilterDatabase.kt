/*
 * Provides a single, lazily built Room database that stores SelectedFilter rows and is reached
 * through filterDao. The companion also holds a shared fixed pool of four threads, created when
 * the companion is first loaded.
 */
package com.zalmefen.offers241.filters.storage

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.zalmefen.offers241.filters.models.SelectedFilter
import com.zalmefen.offers241.filters.storage.dao.FilterDao
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

@Database(entities = [SelectedFilter::class], version = 1, exportSchema = false)
abstract class FilterDatabase : RoomDatabase() {

    abstract fun filterDao(): FilterDao

    companion object {

        private const val THREAD_COUNT = 4

        @Volatile
        private var instance: FilterDatabase? = null

        val executor: ExecutorService = Executors.newFixedThreadPool(THREAD_COUNT)

        fun getDatabase(context: Context): FilterDatabase? {
            // Double-checked locking: the outer check skips the lock once the database exists, and
            // the inner check stops two threads that both saw null from each building one;
            // @Volatile makes the assigned instance visible to other threads.
            if (instance == null) {
                synchronized(FilterDatabase::class.java) {
                    if (instance == null) {
                        // applicationContext keeps the singleton from holding on to an Activity;
                        // because addMigrations registers none, any schema version change drops
                        // and recreates the table through fallbackToDestructiveMigration.
                        instance = Room.databaseBuilder(
                            context.applicationContext,
                            FilterDatabase::class.java,
                            "filter_database"
                        ).addMigrations().fallbackToDestructiveMigration().build()
                    }
                }
            }
            return instance
        }
    }
}
