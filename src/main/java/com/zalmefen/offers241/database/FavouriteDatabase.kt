/*
 * Keeps one process-wide Room database for favourites, built lazily on first request and reached
 * through its DAO. No migrations are supplied, so a schema version change drops and recreates the
 * stored data.
 */
package com.zalmefen.offers241.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.zalmefen.offers241.database.dao.FavouriteDao
import com.zalmefen.offers241.models.FavouriteModel
import java.util.concurrent.Executors

@Database(
    entities = [FavouriteModel::class],
    version = 1,
    exportSchema = false
)
abstract class FavouriteDatabase : RoomDatabase() {

    abstract fun getFavouriteDao(): FavouriteDao

    companion object Provider {
        private const val THREAD_COUNT = 4
        private val executor = Executors.newFixedThreadPool(THREAD_COUNT)

        @Volatile
        private var instance: FavouriteDatabase? = null

        /**
         * Double-checked locking: the outer null test skips the lock once the database is built,
         * and the inner test stops two racing threads from both building one. The volatile field
         * makes the built instance visible to other threads.
         */
        fun getInstance(context: Context): FavouriteDatabase? {
            if (instance == null) {
                synchronized(FavouriteDatabase::class.java) {
                    if (instance == null) {
                        instance =
                            Room.databaseBuilder(
                                context.applicationContext,
                                FavouriteDatabase::class.java,
                                "favourite_database"
                            )
                                .addMigrations()
                                .fallbackToDestructiveMigration()
                                .build()
                    }
                }
            }
            return instance
        }
    }
}
