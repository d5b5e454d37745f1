package com.zalmefen.adr.common.other.analytics.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity( tableName = "sessions", indices = [Index(value = ["status"])] )
class Session {
    /**
     * Zero lets Room assign the next id on insert.
     */
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") @JvmField var id: Int = 0

    @JvmField var name: String? = null

    /**
     * Stays -1 until a status is set. The column is indexed for lookups by status.
     */
    @JvmField var status = -1
}
