/*
 * Wraps the analytics DAO so callers can store and read sessions and events without touching Room.
 * Each method forwards to one DAO call, and deleting goes through the DAO transaction so a session
 * and its events go together.
 */
package com.zalmefen.adr.common.other.analytics.database.repository

import android.content.Context
import com.zalmefen.adr.common.other.analytics.database.AnalyticsDatabase
import com.zalmefen.adr.common.other.analytics.database.entities.Event
import com.zalmefen.adr.common.other.analytics.database.entities.Session

class AnalyticsRepository(private val context: Context) {
    /**
     * The DAO is fetched once, when the repository is built, from the shared database. The !!
     * throws if getAnalyticsDao returns null.
     */
    var dao = AnalyticsDatabase.getDatabase(context).getAnalyticsDao()!!


    /**
     * Returns the session with the highest id, or null when none is stored.
     */
    suspend fun getLatestSession(): Session? { return dao.getLatestSession() }

    /**
     * Deletes the session whose id is given, with its events.
     */
    suspend fun deleteEvents(sessionId: Int) { dao.deleteSessionAndEvents(sessionId) }
    /**
     * This is the number of stored sessions. It counts no events.
     */
    suspend fun getSessionCount(): Int { return dao.getSessionCount() }
    suspend fun insertSession(session: Session) { dao.insertSession(session) }
    suspend fun updateSession(session: Session) { dao.updateSession(session) }
    suspend fun insertEvent(event: Event) { dao.insertEvent(event) }
    suspend fun getFirstSession(): Session? { return dao.getFirstSession() }

    /**
     * The stored events whose sessionId points at the given session id.
     */
    suspend fun getEvents(sessionId: Int): List<Event> { return dao.getEvents(sessionId) }

    companion object

}
