package com.zalmefen.adr.common.other.analytics.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * One analytics session: type holds the session id and payload its header JSON. Its events are
 * the Session rows whose status is this id (no foreign key: the DAO deletes both).
 */
@Entity( tableName = "analytics_sessions" )
class Event {
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "session_info_id") @JvmField var id: Int = 0

    @ColumnInfo(name = "events_session_token") @JvmField var type: String? = null

    @ColumnInfo(name = "event_session_json") @JvmField var payload: String? = null

    // Date is stored through the converters registered on AnalyticsDatabase.
    @JvmField var timestamp: Date? = null
}
