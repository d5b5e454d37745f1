/*
 * Declares the Room queries for the analytics session and event tables, which are linked only by
 * the session_info_id column. Callers add sessions and events, read the oldest or newest session
 * and its events, and delete a session together with its events in one transaction.
 */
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

    @Insert(onConflict = OnConflictStrategy.ABORT) suspend fun insertEvent(event: Event)

    @Insert(onConflict = OnConflictStrategy.ABORT) suspend fun insertSession(session: Session)

    @Update suspend fun updateSession(session: Session)

    @Query("DELETE from analytics_events where session_info_id=:id") suspend fun deleteEventsForSession(id: Int)

    @Query("DELETE from analytics_sessions where session_info_id=:id") suspend fun deleteSession(id: Int)

    @Query("DELETE from analytics_events where event_id=:id") suspend fun deleteEvent(id: Int)

    /**
     * The session row and its events go together: the transaction makes both deletes succeed or
     * neither.
     */
    @Transaction suspend fun deleteSessionAndEvents(id: Int) {
        // Inside the transaction the order does not matter. If either delete throws, both are
        // rolled back.
        deleteSession(id)
        // A session with no events still succeeds here; the delete just removes zero rows.
        deleteEventsForSession(id)
    }

    /** The oldest session (null when there is none). */
    @Query("SELECT * FROM analytics_sessions ORDER BY session_info_id ASC limit 1")
    suspend fun getFirstSession(): Session?

    @Query("SELECT COUNT(*) from analytics_sessions")
    suspend fun getSessionCount(): Int

    /**
     * Picks the session with the highest id, the reverse order of getFirstSession. It returns null
     * on an empty table.
     */
    @Query("SELECT * FROM analytics_sessions ORDER BY session_info_id DESC limit 1")
    suspend fun getLatestSession(): Session?

    /** The events of one session. */
    @Query("SELECT * FROM analytics_events where session_info_id=:sessionId") suspend fun getEvents(sessionId: Int): List<Event>


}
