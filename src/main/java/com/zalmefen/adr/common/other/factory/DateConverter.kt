package com.zalmefen.adr.common.other.factory

import androidx.room.TypeConverter
import java.util.Date

/**
 * Room converter for Date columns, stored as epoch milliseconds.
 */
class DateConverter {

    @TypeConverter
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

    companion object {
        @TypeConverter
        @JvmStatic
        fun dateToTimestamp(date: Date?): Long? = date?.time
    }
}
