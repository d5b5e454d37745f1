package com.zalmefen.adr.common.other.analytics.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** One analytics event: json holds its JSON, sessionId the id of the session it belongs to. */
@Entity( tableName = "analytics_events" )
class Event {
    /**
     * Zero lets Room assign the next id on insert.
     */
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "event_id") @JvmField var id: Int = 0

    @ColumnInfo(name = "event_json") @JvmField var json: String? = null

    /**
     * Stays -1 until a sessionId is set.
     */
    @ColumnInfo(name = "session_info_id") @JvmField var sessionId = -1
}
