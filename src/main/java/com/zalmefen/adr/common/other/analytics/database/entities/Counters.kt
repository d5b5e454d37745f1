package com.zalmefen.adr.common.other.analytics.database.entities

// Running session and event numbers kept in memory.
object Counters {
    var sessionNumber: Int = 0

    var eventNumber: Int = 0

    /**
     * Nothing here is persisted, so both numbers start from zero again in a new process.
     */
    fun reset() { sessionNumber = 0;  eventNumber = 0 }
}
