/*
 * Drives a phone-number field for a selected country. It shows the country code and uses
 * libphonenumber's mobile example number for that country as the hint and as the length reference,
 * then marks the entry with a valid or invalid icon. validateNumber and validatePhoneWithHint
 * share one pipeline: replace the length filter, strip a leading zero, compare the length with the
 * example number and, if long enough, ask libphonenumber whether the number is valid for the
 * region. They differ in how they show the result. applyCountry must set the hint before
 * validating, because validatePhoneWithHint reads it.
 */
package com.zalmefen.adr.common.other.locale

import android.app.Activity
import android.content.Context
import android.telephony.PhoneNumberUtils
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zalmefen.adr.R
import com.zalmefen.adr.common.models.model.Nationality
import com.zalmefen.adr.common.utils.Logger
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.michaelrocks.libphonenumber.android.Phonenumber

class PhoneInputHelper {

    companion object {

        /**
         * With a null context, no view is touched and true is returned. Otherwise the current text
         * is validated with empty input allowed.
         */
        fun applyCountry(context: Context?, mSelectedCountryCode: Nationality, tvCCS: TextView, etPhoneNo: EditText, tvHint: TextView?): Boolean {

            if (context != null) {
                tvCCS.text = mSelectedCountryCode.msisdnCc

                etPhoneNo.hint = formatPhoneNumber(context, mSelectedCountryCode)

                return validatePhoneWithHint(context, true, etPhoneNo.text.toString(), mSelectedCountryCode, etPhoneNo, tvHint)
            }
            return true
        }

        private fun applyPhoneLengthFilter(
            activityContext: Context?,
            mSelectedCountryCode: Nationality,
            etPhoneNo: EditText
        ) {
            if (activityContext != null) {
                val maxLength = getPhoneLength(activityContext, mSelectedCountryCode)
                Logger.logError("text length : ", maxLength.toString())
                // Replaces every existing input filter with one length limit taken from the
                // example number. With no example number (or a lookup that throws) no limit is set.
                etPhoneNo.filters = if (maxLength > 0) arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength)) else arrayOf()
            }
        }

        // formats the example number of the country, used as the input hint
        fun formatPhoneNumber(context: Context, countryCode: Nationality): String {
            return try {
                val s: String = getExampleNumber(context, countryCode)
                PhoneNumberUtils.formatNumber(s, countryCode.shortName)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        // returns the national part of the country's example number
        fun getExampleNumber(context: Context, countryCode: Nationality): String {
            // nationalNumber is a Long, so the string has no country code, no formatting and no
            // leading zeros. It is empty when the library has no example for the region or throws.
            return try {
                val phoneNumber: Phonenumber.PhoneNumber? = PhoneNumberUtil.createInstance(context).getExampleNumberForType(countryCode.shortName, PhoneNumberUtil.PhoneNumberType.MOBILE)
                phoneNumber?.nationalNumber?.toString() ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        /**
         * Counts only the national digits, so the limit leaves out the country code shown
         * separately in tvCCS.
         */
        private fun getPhoneLength(activityContext: Context, mSelectedCountryCode: Nationality) = getExampleNumber(activityContext, mSelectedCountryCode).length

        /**
         * Only the length is checked, and it must be exactly 5 characters. The icon is made
         * visible in both cases.
         */
        fun validatePinWithIcon(context: Activity, pin: String, ivValidation: ImageView): Boolean {
            val valid = InputValidator.isFiveDigits(pin)
            when {
                valid -> {
                    ivValidation.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_correct))
                    ivValidation.visibility = View.VISIBLE
                }

                else -> {
                    ivValidation.visibility = View.VISIBLE
                    ivValidation.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_invalid))
                }
            }

            return valid
        }

        fun validateNumber(
            activityContext: Context,
            allowEmpty: Boolean,
            phone: String,
            mSelectedCountryCode: Nationality,
            etPhoneNo: EditText,
            hintView: TextView?,
            iconView: ImageView?
        ): Boolean {
            // Runs on every call and replaces any filters set elsewhere on this field.
            applyPhoneLengthFilter(activityContext, mSelectedCountryCode, etPhoneNo)

            // A leading zero is removed and false is returned without touching the icon or hint.
            // replaceFirst works on the untrimmed text, so it removes the first "0" even when
            // leading spaces come before it.
            if (etPhoneNo.text.toString().trim().startsWith("0")) {
                etPhoneNo.setText(etPhoneNo.text.toString().replaceFirst("0", ""))
                return false
            }

            // The minimum length is the example number's length with spaces removed. With a
            // 9-digit example, an 8-digit entry fails here and is never parsed; an empty example
            // lets every entry through to the parser.
            var isPhoneValid: Boolean = InputValidator.isNumberLongEnough(phone, getExampleNumber(activityContext, mSelectedCountryCode))

            try {

                val phoneUtil: PhoneNumberUtil = PhoneNumberUtil.createInstance(activityContext)
                if (isPhoneValid) {
                    val number: Phonenumber.PhoneNumber = phoneUtil.parse(phone, mSelectedCountryCode.shortName)
                    isPhoneValid = phoneUtil.isValidNumber(number)
                }
            } catch (e: Exception) {
                // When parsing throws, isPhoneValid keeps the result of the length check.
                e.printStackTrace()
            }

            when {
                (allowEmpty && phone.isEmpty()) -> {
                    // An empty entry that is allowed counts as valid, and both views are hidden.
                    hintView?.visibility = View.GONE
                    iconView?.visibility = View.GONE
                    isPhoneValid = true
                }

                else -> {
                    iconView?.visibility = View.VISIBLE
                    iconView?.setImageResource(if (isPhoneValid) R.drawable.ic_correct else R.drawable.ic_invalid)
                    hintView?.visibility = if (!isPhoneValid) View.VISIBLE else View.GONE
                }
            }

            return isPhoneValid
        }

        fun validatePhoneWithHint(
            activityContext: Context,
            allowEmpty: Boolean,
            phone: String,
            mSelectedCountryCode: Nationality,
            etPhoneNo: EditText,
            hintView: TextView?
        ): Boolean {
            applyPhoneLengthFilter(activityContext, mSelectedCountryCode, etPhoneNo)

            if (etPhoneNo.text.toString().trim().startsWith("0")) {
                etPhoneNo.setText(etPhoneNo.text.toString().replaceFirst("0", ""))
                return false
            }

            var isPhoneValid: Boolean = InputValidator.isNumberLongEnough(phone, getExampleNumber(activityContext, mSelectedCountryCode))

            // Only spaces are stripped from the hint, so any other separator the formatter
            // inserted counts toward the required length.
            val isPhoneMatchingHint = InputValidator.isNumberLongEnough(phone, etPhoneNo.hint.toString())

            try {

                val phoneUtil: PhoneNumberUtil = PhoneNumberUtil.createInstance(activityContext)
                if (isPhoneValid) {
                    val number: Phonenumber.PhoneNumber = phoneUtil.parse(phone, mSelectedCountryCode.shortName)
                    isPhoneValid = phoneUtil.isValidNumber(number)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // An allowed empty entry, or one still shorter than the hint, returns true with no
            // icon and a hidden hint. The library check decides the result only once the entry is
            // long enough.
            if ((allowEmpty && phone.isEmpty()) || !isPhoneMatchingHint) {
                etPhoneNo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                hintView?.visibility = View.GONE
                return true
            }

            val result = if (isPhoneValid) ContextCompat.getDrawable(activityContext, R.drawable.ic_correct) else ContextCompat.getDrawable(activityContext, R.drawable.ic_invalid)
            // The relative variant places the icon on the end side, which follows the layout
            // direction.
            etPhoneNo.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, result, null)
            hintView?.visibility = if (!isPhoneMatchingHint) View.VISIBLE else View.GONE
            return isPhoneValid
        }



    }
}
