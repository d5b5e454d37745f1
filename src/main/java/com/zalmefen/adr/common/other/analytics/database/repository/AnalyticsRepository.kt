package com.zalmefen.adr.common.other.analytics.database.repository

import android.content.Context
import com.zalmefen.adr.common.other.analytics.database.AnalyticsDatabase
import com.zalmefen.adr.common.other.analytics.database.entities.Event
import com.zalmefen.adr.common.other.analytics.database.entities.Session

class AnalyticsRepository(private val context: Context) {
    /**
     * Opens the shared database on construction. The !! throws if the DAO getter returns null.
     */
    var dao = AnalyticsDatabase.getDatabase(context).getAnalyticsDao()!!


    suspend fun getLatestEvent(): Event? { return dao.getLatestEvent() }

    /**
     * Deletes the session whose id is given, with its events.
     */
    suspend fun deleteEvents(sessionCount: Int) { dao.deleteSessionAndEvents(sessionCount) }
    suspend fun getSessionCount(): Int { return dao.getSessionCount() }
    suspend fun insertEvent(event: Event) { dao.insertEvent(event) }
    suspend fun updateEvent(event: Event) { dao.updateEvent(event) }
    suspend fun insertSession(session: Session) { dao.insertSession(session) }
    suspend fun getFirstEvent(): Event? { return dao.getFirstEvent() }

    /**
     * The stored entries whose status points at the given event id.
     */
    suspend fun getEvents(eventId: Int): List<Session> { return dao.getSessions(eventId) }

    companion object

}
