package com.zalmefen.adr.common.other.locale

import android.util.Patterns
import java.util.regex.Pattern

class InputValidator {

    companion object {
        /**
         * Accepts only ASCII letters with no whitespace. isValidName strips spaces first, so "Mary
         * Ann" passes while "O'Neil" does not.
         */
        private val namePattern: Pattern = Pattern.compile("^((?!\\s)[a-zA-Z]*)$")
        var specialCharPattern:String = "(?=.*[~}|{'\"`_^\\]\\\\@\\[?>=<;:/.\\-,+*)(&%\$#!])"
        val letterPattern:String ="([a-zA-Z]\\\\s*)+"

        fun isValidEmail(email: String) = Patterns.EMAIL_ADDRESS.matcher(email).matches()


        fun isNumberLongEnough(enteredNumber: String, minimumRequiredNumber: String): Boolean {
            // Spaces in the sample are ignored, so "50 123 4567" requires at least 9 characters.
            return enteredNumber.length >= minimumRequiredNumber.replace(" ", "").length
        }

        fun isFiveDigits(enteredNumber: String): Boolean {
            return enteredNumber.length == 5
        }

        fun isValidName(name: String) = name.isNotBlank() && namePattern.matcher(name.replace(" ", "")).find()

        // this regex ensures that the given string contains at least one digit, one lower case letter, one upper case letter and one special character and is at least 8 characters long
        fun isValidPassword(pass: String) = pass.isNotBlank() && "^.*(?=.{8,}\$)(?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*[~}|{'\"`_^\\]\\\\@\\[?>=<;:/.\\-,+*)(&%\$#!]).*\$".toRegex().find(pass) != null

        fun passwordsMatch(pass:String, confirmPass:String) =pass == confirmPass
     }
}
