package com.zalmefen.adr.common.other.analytics.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.zalmefen.adr.common.other.analytics.database.entities.Event
import com.zalmefen.adr.common.other.analytics.database.entities.Session

@Dao
interface AnalyticsDao {

    /**
     * ABORT makes an insert with an existing _id throw instead of replacing the row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT) suspend fun insertSession(session: Session)

    @Insert(onConflict = OnConflictStrategy.ABORT) suspend fun insertEvent(event: Event)

    @Update suspend fun updateEvent(event: Event)

    @Query("DELETE FROM sessions WHERE _id = :id") suspend fun deleteSession(id: Int)

    @Query("DELETE FROM sessions_events WHERE sessionNumber = :id") suspend fun deleteEventsForSession(id: Int)

    @Query("DELETE FROM sessions_events WHERE _id = :id") suspend fun deleteEvent(id: Int)

    /**
     * Events are deleted first so no event still points at a removed session. The transaction
     * makes both deletes succeed or neither.
     */
    @Transaction suspend fun deleteSessionAndEvents(id: Int) {
        deleteEventsForSession(id)
        deleteSession(id)
    }

    /**
     * Returns the lowest-id event only when its sessionNumber is not 1. Returns null when the
     * table is empty or that event belongs to session 1.
     */
    @Query("SELECT * FROM sessions_events WHERE _id = (SELECT MIN(_id) from sessions_events) AND sessionNumber != 1")
    suspend fun getFirstEvent(): Event?

    @Query("SELECT COUNT(*) FROM sessions")
    suspend fun getSessionCount(): Int

    @Query("SELECT * FROM sessions_events WHERE _id = (SELECT MAX(_id) from sessions_events)")
    suspend fun getLatestEvent(): Event?

    @Query("SELECT * FROM sessions ORDER BY _id DESC LIMIT :count") suspend fun getSessions(count: Int): List<Session>


}
