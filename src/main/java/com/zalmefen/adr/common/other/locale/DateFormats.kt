/*
 * Holds one shared SimpleDateFormat per pattern, each fixed to Locale.ENGLISH so month names stay
 * in English, and exposes them through getters that return the same instances each time. Each
 * format helper parses an input string with one pattern and reformats it with another. Parse
 * failures are caught and printed, then turned into an empty string, the unchanged input, or the
 * current time in the case of the calendar helper. Parsing and formatting use the device's default
 * time zone unless the input carries its own zone.
 */
package com.zalmefen.adr.common.other.locale

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * A re-usable class for storing particular date formats that are re-used throughout the app
 */
class DateFormats {
    companion object {
        /**
         * The trailing z parses a zone such as "GMT+04:00", so the parsed instant is shifted into
         * the device zone when it is formatted.
         */
        private val ISO_DATE_TIME_FORMAT = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.ENGLISH)
        private val REDEMPTION_DATE_TIME_FORMAT =
            SimpleDateFormat("dd/MM/yyyy - HH:mm'T'z", Locale.ENGLISH)
        private val SLASH_ISO_DATE_FORMAT = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)
        private val SLASH_ISO_DATE_FORMAT_ALT = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)
        private val DAY_MONTH_YEAR_FORMAT = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
        private val LONG_DATE_FORMAT = SimpleDateFormat("dd, MMMM yyyy", Locale.ENGLISH)
        private val ISO_DOB_FORMAT = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
        private val MONTH_DAY_YEAR_FORMAT = SimpleDateFormat("MMM dd yyyy", Locale.ENGLISH)
        private val ACCOUNT_DATE_TIME_FORMAT =
            SimpleDateFormat("dd/MM/yyyy - HH:mm", Locale.ENGLISH)
        private val ONLINE_OFFERS_DATE_TIME_FORMAT =
            SimpleDateFormat("dd MMM yyyy • HH:mm", Locale.ENGLISH)
        private val ONLINE_OFFERS_DATE_PARSE_FORMAT =
            SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.ENGLISH)

        /**
         * Month appended:
         * Example:
         * 2018 JUN
         */
        private val YEAR_MONTH_FORMAT = SimpleDateFormat("yyyy MMM", Locale.ENGLISH)

        /**
         * Month first:
         * June 2018
         */
        private val MONTH_YEAR_FORMAT = SimpleDateFormat("MMMM yyyy", Locale.ENGLISH)


        val isoDateTimeFormat: SimpleDateFormat
            get() = ISO_DATE_TIME_FORMAT


        /**
         * A format for storing the Month and Year
         * Example: June 2017
         */
        val monthYearFormat: SimpleDateFormat
            get() = MONTH_YEAR_FORMAT

        val isoDobFormat: SimpleDateFormat
            get() = ISO_DOB_FORMAT


        val accountDateTimeFormat: SimpleDateFormat
            get() = ACCOUNT_DATE_TIME_FORMAT

        val redemptionDateTimeFormat: SimpleDateFormat
            get() = REDEMPTION_DATE_TIME_FORMAT

        val onlineOffersDateTimeFormat: SimpleDateFormat
            get() = ONLINE_OFFERS_DATE_TIME_FORMAT

        val onlineOffersDateParseFormat: SimpleDateFormat
            get() = ONLINE_OFFERS_DATE_PARSE_FORMAT

        val yearMonthFormat: SimpleDateFormat
            get() = YEAR_MONTH_FORMAT

        val slashIsoDateFormat: SimpleDateFormat
            get() = SLASH_ISO_DATE_FORMAT

        val longDateFormat: SimpleDateFormat
            get() = LONG_DATE_FORMAT

        /**
         * Convenience function, which parses into [.isoDateTimeFormat]
         *
         * @param date in string format
         * @return An account format string, formatted according to [.accountDateTimeFormat]
         */
        fun formatAccountDateTime(date: String): String {
            try {
                // Empty input returns "" before any parsing is tried.
                if (date.length == 0) {
                    return ""
                }
                // A new instance with the same pattern as accountDateTimeFormat, used only for
                // this call.
                val outputFormat = SimpleDateFormat("dd/MM/yyyy - HH:mm", Locale.ENGLISH)
                // Example: "2021-03-12T14:05:00GMT" gives "12/03/2021 - 14:05" on a device set to
                // UTC and "12/03/2021 - 18:05" on one set to UTC+4.
                val parsedDate = DateFormats.isoDateTimeFormat.parse(date)
                if (parsedDate != null) {
                    return outputFormat.format(parsedDate)
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return ""
        }

        /**
         * Parsing format : [.redemptionDateTimeFormat]
         *
         * @param isoRedemptionDate - Redemption date
         * @return The redemption date formatted according to [.accountDateTimeFormat]
         */
        fun formatRedemptionDate(isoRedemptionDate: String): String {
            return try {
                // The suffix fills the pattern's literal T and zone field, so the input time is
                // read as UTC. For example, "12/03/2021 - 14:05" becomes "12/03/2021 - 18:05" on a
                // UTC+4 device.
                val date = redemptionDateTimeFormat.parse("$isoRedemptionDate" + "T" + "+00:00")
                accountDateTimeFormat.format(date)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        fun formatOnlineOffersDate(isoRedemptionDate: String): String {
            return try {
                // Example: "05 Jan 2022, 09:15" is returned as "05 Jan 2022 • 09:15". The parse
                // pattern ends at the minutes, so the appended suffix is not read.
                val date = onlineOffersDateParseFormat.parse("$isoRedemptionDate" + "T" + "+00:00")
                onlineOffersDateTimeFormat.format(date)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        fun formatMonthYear(inputDate: String?): String? {
            // Null and empty input are returned as given, so the result is null only when the
            // input is null.
            if (inputDate.isNullOrEmpty()) {
                return inputDate
            }
            return try {
                // Example: "2018 Jun" becomes "June 2018". Any input that fails to parse comes
                // back unchanged.
                monthYearFormat.format(yearMonthFormat.parse(inputDate))
            } catch (e: Exception) {
                e.printStackTrace()
                inputDate
            }
        }

        /**
         * Parsed Format : Year/Month/Day
         */
        fun parseDobCalendar(isoDob: String): Calendar {
            // Starts at the current time, so a failed parse returns the current time instead of
            // throwing.
            val cal = Calendar.getInstance()
            try {
                // Example: "1990/07/15" sets the calendar to 15 July 1990 at midnight in the
                // device zone.
                val dobDate = slashIsoDateFormat.parse(isoDob)
                cal.time = dobDate
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return cal
        }

        /**
         * Parsed Format : Year/Month/Day, output: Day, Month Year
         */
        fun formatDob(isoDob: String): String {
            return try {
                val dobDate = slashIsoDateFormat.parse(isoDob)
                // Example: "1990/07/15" becomes "15, July 1990".
                longDateFormat.format(dobDate)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        /**
         * Parsed Format: yyyy/MM/dd, output: dd/MM/yyyy
         */
        fun formatAccountDob(isoDob: String): String {
            return try {
                val dobDate = slashIsoDateFormat.parse(isoDob)
                // Example: "1990/07/15" becomes "15/07/1990".
                isoDobFormat.format(dobDate)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

    }
}
