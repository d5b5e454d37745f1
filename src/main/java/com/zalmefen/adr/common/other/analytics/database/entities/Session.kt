package com.zalmefen.adr.common.other.analytics.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * One analytics session: token holds the session id and json its header JSON. Its events are
 * the Event rows whose sessionId is this id (no foreign key: the DAO deletes both).
 */
@Entity( tableName = "analytics_sessions" )
class Session {
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "session_info_id") @JvmField var id: Int = 0

    @ColumnInfo(name = "events_session_token") @JvmField var token: String? = null

    @ColumnInfo(name = "event_session_json") @JvmField var json: String? = null

    // Date is stored through the converters registered on AnalyticsDatabase.
    @JvmField var timestamp: Date? = null
}
