package com.zalmefen.adr.common.other.locale

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The manifest's BlueApp is not in the build yet (see pom.xml build.excludes).
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class InputValidatorTest {
    @Test
    fun signUpRulesAcceptOnlyWellFormedInput() {
        assertEquals(
            listOf(true, false, false, false),
            listOf("Abcdef1!", "abcdef1!", "Abcdefg!", "Ab1!").map { InputValidator.isValidPassword(it) }
        )
        assertEquals(listOf(true, false), listOf("a.b@example.com", "a.b@").map { InputValidator.isValidEmail(it) })
        assertEquals(listOf(true, false, false), listOf("Mary Ann", "O'Neil", " ").map { InputValidator.isValidName(it) })
        assertEquals(true, InputValidator.isNumberLongEnough("501234567", "50 123 4567"))
        assertEquals(false, InputValidator.isNumberLongEnough("50123456", "50 123 4567"))
    }
}
