package com.zalmefen.adr.common.other.analytics.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Date

/**
 * Deleting a session cascades to its events. The composite index serves filters on sessionNumber,
 * alone or together with type.
 */
@Entity( tableName = "sessions_events", foreignKeys = arrayOf(ForeignKey(entity = Session::class, parentColumns = arrayOf("_id"), childColumns = arrayOf("sessionNumber"), onDelete = ForeignKey.CASCADE)), indices = [Index(value = ["sessionNumber", "type"])] )
class Event {
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") @JvmField var id: Int = 0

    @JvmField var type: String? = null

    @JvmField var payload: String? = null

    // Date is stored through the converters registered on AnalyticsDatabase.
    @JvmField var timestamp: Date? = null
}
