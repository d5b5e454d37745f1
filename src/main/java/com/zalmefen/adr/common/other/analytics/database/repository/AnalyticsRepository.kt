package com.zalmefen.adr.common.other.analytics.database.repository

import android.content.Context
import com.zalmefen.adr.common.other.analytics.database.AnalyticsDatabase
import com.zalmefen.adr.common.other.analytics.database.entities.Event

class AnalyticsRepository(private val context: Context) {
    /**
     * Opens the shared database on construction. The !! throws if the DAO getter returns null.
     */
    var dao = AnalyticsDatabase.getDatabase(context).getAnalyticsDao()!!


    suspend fun getLatestEvent(): Event? { return dao.getLatestEvent() }

    /**
     * Deletes the single event whose _id equals the given value.
     */
    suspend fun deleteEvents(sessionCount: Int) { dao.deleteEvent(sessionCount) }
    suspend fun getSessionCount(): Int { return dao.getSessionCount() }

    companion object

}
