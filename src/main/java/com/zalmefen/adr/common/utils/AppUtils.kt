/*
 * Stateless helpers for reading flag strings, styling the status bar, converting dp to pixels and
 * turning prices into display text. Every formatter builds a fresh DecimalFormat with English
 * symbols, so the decimal point is always '.' and grouping is ','. Each formatter also uses FLOOR
 * rounding, which rounds toward negative infinity: 1.239 becomes 1.23, but -1.231 becomes -1.24.
 * isGreaterThanTwoPlaces and trimTrailingZeros split on '.' instead of parsing, so they work on
 * the text exactly as given.
 */
package com.zalmefen.adr.common.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.Window
import androidx.core.content.ContextCompat
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object AppUtils {

    /**
     * Only "true" in any letter case, "1" or lowercase "t" give true. Anything else, such as
     * uppercase "T" or "yes", gives false.
     */
    fun parseBoolean(value: String): Boolean {
        return value.equals("true", ignoreCase = true) || value == "1" || value == "t"
    }

    /**
     * For API 21 forward
     * @param colorId color resource id
     */
    fun setStatusBarColor(activity: Activity, colorId: Int) {
        if (Build.VERSION.SDK_INT >= 21) {
            val window: Window = activity.getWindow()
            window.statusBarColor = ContextCompat.getColor(activity,colorId)
        }
    }

    /**
     * For API 23 (Android 6.0) forward
     * Draw black icons
     */
    fun setLightStatusBar(view: View?) {
        if (Build.VERSION.SDK_INT >= 23 && view != null) {
            // Assigning this value replaces every other systemUiVisibility flag on the view, not
            // just the light-status-bar bit.
            view.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    /**
     * For API 23 (Android 6.0) forward
     * Draw white icons
     */
    fun clearLightStatusBar(view: View?) {
        if (Build.VERSION.SDK_INT >= 23 && view != null) {
            // Writing 0 clears every system UI flag on the view, including flags set elsewhere.
            view.systemUiVisibility = 0
        }
    }

    /**
     * capitalize each word of the given string
     * Ex: hello world - Hello World
     */
    fun capitalizeWords(text: String): String {
        // Splits on single spaces only, so tabs or newlines don't start a new word. Each word is
        // lowercased before its first letter is raised, e.g. "hELLO wORLD" becomes "Hello World".
        return text
            .split(" ")
            .joinToString(" ") { it ->
                it.toLowerCase().capitalize()
            }
    }

    /**
     * convert dp value to px
     */
    fun dpToPx(dp: Float, context: Context): Int {
        val displayMetrics = context.resources.displayMetrics
        // densityDpi/160 is the density scale, e.g. 10dp at 480 dpi gives 10*480/160 = 30px. toInt
        // truncates, so 10.5dp at 240 dpi gives 15.75, which becomes 15.
        val px = dp * displayMetrics.densityDpi / 160f
        return px.toInt()
    }

    /**
     * Floor price value and ignores decimal
     * @param price Price
     * @return Formatted currency price without decimal
     */
    fun formatNoDecimal(price: String): String {
        var formattedStr: String
        try {
            // "#,###" keeps no fraction digits, so with FLOOR 1234.99 becomes "1,234" and -1.5
            // becomes "-2".
            val decFormat = DecimalFormat("#,###", DecimalFormatSymbols(Locale.ENGLISH))
            decFormat.setRoundingMode(RoundingMode.FLOOR)

            val priceDouble = price.toDouble()
            formattedStr = decFormat.format(priceDouble)
        } catch (e: NumberFormatException) {
            // Non-numeric input prints the stack trace and yields an empty string.
            e.printStackTrace()
            formattedStr = ""
        }

        return formattedStr
    }

    fun formatTwoDecimalPlaces(price: String): String {
        try {
            // "##.00" always prints two decimals but requires no integer digit, so 0.5 prints as
            // ".50" and 12.349 as "12.34".
            val decFormat = DecimalFormat("##.00", DecimalFormatSymbols(Locale.ENGLISH))
            decFormat.roundingMode = RoundingMode.FLOOR

            // Unparseable text falls back to 0.0, which prints ".00". The catch that returns the
            // raw price is reached only if formatting itself throws.
            val priceDouble = price.toDoubleOrNull() ?: 0.0
            return decFormat.format(priceDouble)
        } catch (e: Exception) {

        }
        return price
    }

    fun formatDouble(price: Double): String {
        try {
            // Same "##.00" FLOOR output as formatTwoDecimalPlaces, e.g. 3.999 gives "3.99".
            val decFormat = DecimalFormat("##.00", DecimalFormatSymbols(Locale.ENGLISH))
            decFormat.roundingMode = RoundingMode.FLOOR

            val priceDouble = price.toString().toDoubleOrNull() ?: 0.0
            return decFormat.format(priceDouble)
        } catch (e: Exception) {

        }
        return price.toString()
    }

    fun formatFloat(price: Float): String {
        try {
            val decFormat = DecimalFormat("##", DecimalFormatSymbols(Locale.ENGLISH))
            decFormat.roundingMode = RoundingMode.FLOOR

            // Going through toString floors the float's short printed digits (7.9f is read as
            // 7.9), so 7.9f gives "7".
            val priceDouble = price.toString().toDoubleOrNull() ?: 0.0
            return decFormat.format(priceDouble)
        } catch (e: Exception) {

        }
        return price.toString()
    }

    fun formatNoDecimalPlace(price: String): String {
        try {
            val decFormat = DecimalFormat("##", DecimalFormatSymbols(Locale.ENGLISH))
            decFormat.roundingMode = RoundingMode.FLOOR

            // The same "##" FLOOR pattern applied to text. Unparseable input becomes 0.0 and
            // prints "0".
            val priceDouble = price.toString().toDoubleOrNull() ?: 0.0
            return decFormat.format(priceDouble)
        } catch (e: Exception) {

        }
        return price.toString()
    }

    fun isGreaterThanTwoPlaces(price: String) : Boolean {
        val priceArray = price.split(".")
        // True only when a '.' exists and the piece after the first '.' is longer than two
        // characters: "1.234" gives true, while "1.23" and "12" give false.
        return (priceArray.size > 1) && priceArray[1].length > 2
    }

    fun trimTrailingZeros(price: String): String {
        var formattedPrice = price
        val priceArray = price.split(".")

        // Text without a '.' is returned unchanged. Otherwise only the whole part and the first
        // fraction piece are rejoined.
        if (priceArray.size > 1 ) {
            val secondPartOfPrice = priceArray[1]

            // The scan stops before index 0, so the first fraction digit always stays: "2.500"
            // becomes "2.5" and "2.000" becomes "2.0".
            var i = secondPartOfPrice.length - 1
            var secondPartPriceToTrim = secondPartOfPrice

            // strip trailing zeros, keeping at least one decimal digit
            while (i > 0) {
                val char = secondPartPriceToTrim[i]
                if (char.toString() == "0") {
                    secondPartPriceToTrim = secondPartPriceToTrim.dropLast(1)
                    i--
                } else {
                    break
                }

            }

            val joinedArray = arrayListOf("")
            joinedArray[0] = priceArray[0]
            joinedArray.add(".")
            joinedArray.add(secondPartPriceToTrim)

            formattedPrice = joinedArray.joinToString("")
        }

        return formattedPrice
    }
}
