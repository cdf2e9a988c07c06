/*
 * Robolectric unit tests that call the view models and extension helpers directly, without
 * launching screens. They pin calculateRank's bands per saved category, the marks format shared by
 * the home and NIMCET view models, and the NIMCET and sign-up field checks with their toasts. They
 * also cover the rank and college strings and the phone-number and saved-marks parsers.
 */
package com.acme.rankpredictor

import android.os.Looper
import com.acme.rankpredictor.extension.formatPhoneNumber
import com.acme.rankpredictor.extension.toDoubleArray
import com.acme.rankpredictor.home.HomeScreenViewModel
import com.acme.rankpredictor.newuser.NewUserViewModel
import com.acme.rankpredictor.nimcet.NimcetViewModel
import com.acme.rankpredictor.result.ResultViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The rules the screens rest on. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    @Test
    fun calculateRankFollowsTheBandsOfTheSavedCategory() {
        // The view model is given prefs, so each calculateRank call uses whatever category is
        // saved at that moment; the loop below switches category between cases that way.
        val viewModel = HomeScreenViewModel(prefs)
        // No saved category counts as General.
        assertEquals(Pair("150-250", "NIT Warangal"), viewModel.calculateRank(450.0))
        // Band edges: 500.0 is the lowest mark in 60-120 for General, 499.5 drops to 120-150, and
        // 450.0 still reaches 150-250. The same marks can give different colleges by category,
        // e.g. 500.0 for General versus EWS and SC.
        val cases = listOf(
            Triple("Pwd", 550.0, Pair("under 60", "NIT Trichy")),
            Triple("General", 500.0, Pair("60-120", "NIT Surathkal")),
            Triple("EWS", 500.0, Pair("60-120", "NIT Trichy")),
            Triple("SC", 500.0, Pair("60-120", "NIT Trichy")),
            Triple("General", 499.5, Pair("120-150", "NIT Allahabad")),
            Triple("OBC", 470.0, Pair("120-150", "NIT Surathkal")),
            Triple("ST", 470.0, Pair("120-150", "NIT Trichy")),
            Triple("EWS", 450.0, Pair("150-250", "NIT Allahabad")),
            Triple("OBC", 450.0, Pair("150-250", "NIT Surathkal")),
            Triple("SC", 450.0, Pair("150-250", "NIT Trichy")),
            Triple("Pwd", 300.0, Pair("TODO", "NIT Trichy")),
            Triple("General", 449.5, Pair("TODO", "TODO"))
        )
        for ((category, marks, expected) in cases) {
            prefs.saveString(sharedPrefsUserCategory, category)
            assertEquals("$category $marks", expected, viewModel.calculateRank(marks))
        }
    }

    @Test
    fun marksFormatTakesWholeOrHalfMarksUpTo999() {
        val home = HomeScreenViewModel(prefs)
        val nimcet = NimcetViewModel()
        // Valid: one to three digits, leading zeros allowed, with an optional .5. Invalid: four
        // digits, .25, .0, empty, a minus sign or a bare trailing dot.
        for (marks in listOf("472.5", "7", "007", "4.5", "999")) {
            assertTrue(marks, home.checkMarksFormat(marks))
            assertTrue(marks, nimcet.checkMarksFormat(marks, app))
        }
        for (marks in listOf("1000", "472.25", "12.0", "", "-5", "4.")) {
            assertFalse(marks, home.checkMarksFormat(marks))
            assertFalse(marks, nimcet.checkMarksFormat(marks, app))
        }
        // Only the NIMCET check takes a context, so the toast comes from it, from its last
        // rejected case.
        assertEquals("Marks is invalid", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun nimcetChecksShowTheirToasts() {
        val viewModel = NimcetViewModel()
        assertTrue(viewModel.checkApplicationNoFormat("NIT2412345", app))
        assertTrue(viewModel.checkCategory("OBC", app))
        assertEquals(0, ShadowToast.shownToastCount())
        // One digit too many, or a lower-case prefix, fails.
        assertFalse(viewModel.checkApplicationNoFormat("NIT24123456", app))
        assertFalse(viewModel.checkApplicationNoFormat("nit2412345", app))
        assertEquals("Application number is invalid", ShadowToast.getTextOfLatestToast())
        // A blank category counts as empty.
        assertFalse(viewModel.checkCategory(" ", app))
        assertEquals("Category should not be empty", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun newUserChecksStopAtTheFirstFailingField() {
        val viewModel = NewUserViewModel()
        viewModel.timeLeft = detachedCountdown()
        // Spaces around a name pass; only a space inside one fails.
        assertTrue(viewModel.checkAllFields(" Ana ", "Rao", "Pune", "NIMCET", app))
        assertEquals(0, ShadowToast.shownToastCount())
        // Every field is bad here, yet only one toast shows, the first name's, because checking
        // stops at the first failure.
        assertFalse(viewModel.checkAllFields("Ana Maria", "", "", "", app))
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals("First name should not be empty or contain spaces", ShadowToast.getTextOfLatestToast())
        assertFalse(viewModel.checkAllFields("Ana", "De Rao", "Pune", "NIMCET", app))
        assertEquals("Last name should not be empty or contain spaces", ShadowToast.getTextOfLatestToast())
        assertFalse(viewModel.checkAllFields("Ana", "Rao", " ", "NIMCET", app))
        assertEquals("City should not be empty", ShadowToast.getTextOfLatestToast())
        assertFalse(viewModel.checkAllFields("Ana", "Rao", "Pune", "", app))
        assertEquals("Target exam name should not be empty", ShadowToast.getTextOfLatestToast())
        // Ten digits starting with 6 pass; a leading 5 or only nine digits fail.
        assertTrue(viewModel.checkPhoneNumber("6123456789"))
        assertFalse(viewModel.checkPhoneNumber("5123456789"))
        assertFalse(viewModel.checkPhoneNumber("912345678"))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun resultStrings() {
        val viewModel = ResultViewModel()
        // A range starting at 0 reads Under N and others read N - M, while [2000, 90000] gives
        // null.
        assertEquals("Under 500", viewModel.getResultString(listOf(0, 500)))
        assertEquals("Under 90000", viewModel.getResultString(listOf(0, 90000)))
        assertEquals("1000 - 2000", viewModel.getResultString(listOf(1000, 2000)))
        assertEquals("null", viewModel.getResultString(listOf(2000, 90000)))
        assertEquals("NIT Trichy, NIT Warangal", viewModel.getCollegeString(listOf("NIT Trichy", "NIT Warangal")))
        // A first college of null makes the whole string null, whatever follows.
        assertEquals("null", viewModel.getCollegeString(listOf("null", "NIT Trichy")))
    }

    @Test
    fun phoneNumbersAndSavedMarksAreReadBack() {
        // Ten digits become +91 followed by groups of three, three and four.
        assertEquals("+91 987-654-3210", formatPhoneNumber("9876543210"))
        // An unset value and a new user's [] both read as no marks.
        assertEquals(listOf<Double>(), "".toDoubleArray())
        assertEquals(listOf<Double>(), "[]".toDoubleArray())
        // The login saves whole marks, the NIMCET screen half marks.
        assertEquals(listOf(120.0, 300.0), "[120, 300]".toDoubleArray())
        assertEquals(listOf(1.0, 2.5), "[1.0, 2.5]".toDoubleArray())
    }
}
