/*
 * Robolectric tests of the NIMCET flow through NimcetActivity and addMarks. logIn signs a number
 * up at the backend, saves the returned accessToken for the bearer header and seeds the saved
 * marks. getResult launches the screen, fills in marks, the category from its menu and the
 * application number, and taps Get Result. The checks cover rankRange, collegesNames,
 * showGetResultProgressBar, the marks saved from the reply, toasts and the started activity.
 */
package com.acme.rankpredictor

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.acme.rankpredictor.extension.toDoubleArray
import com.acme.rankpredictor.nimcet.NimcetActivity
import com.acme.rankpredictor.nimcet.collegesNames
import com.acme.rankpredictor.nimcet.rankRange
import com.acme.rankpredictor.nimcet.showGetResultProgressBar
import com.acme.rankpredictor.result.ResultActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubs.StandIns

/** The NIMCET prediction from the backend, three attempts at most. */
@RunWith(RobolectricTestRunner::class)
class NimcetTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val standIns = StandIns()
    private lateinit var scenario: ActivityScenario<NimcetActivity>

    @After
    fun tearDown() {
        scenario.end()
        standIns.close()
    }

    private fun logIn(marks: String) {
        prefs.saveString(sharedPrefsAccessToken, signUpAtBackend("9000000001").getString("accessToken"))
        prefs.saveString(sharedPrefsMarks, marks)
    }

    private fun getResult(marks: String, category: String) {
        // Launched here, so a test that skips getResult must launch scenario itself, because
        // tearDown ends it.
        scenario = ActivityScenario.launch(NimcetActivity::class.java)
        compose.onNodeWithText("Marks").performTextInput(marks)
        compose.onNodeWithText("Category").performClick()
        compose.onNodeWithText(category).performClick()
        compose.onNodeWithText("Application No").performTextInput("NIT2412345")
        compose.onNodeWithText("Get Result").performClick()
    }

    @Test
    fun marksGetThePredictionAndUseAnAttempt() {
        logIn("[]")
        // With no marks saved, 520.5 as OBC gets rank 0 to 60, two colleges, and a saved list of
        // exactly [520.5].
        getResult("520.5", "OBC")
        assertEquals(ResultActivity::class.java.name, awaitStarted())
        assertEquals(listOf(0, 60), rankRange)
        assertEquals(listOf("NIT Trichy", "NIT Warangal"), collegesNames)
        assertEquals(listOf(520.5), prefs.getString(sharedPrefsMarks).toDoubleArray())
        assertEquals(false, showGetResultProgressBar)
    }

    @Test
    fun fourthAttemptIsRefused() {
        // Three saved marks use up the attempts, so a fourth entry gets the toast and starts
        // nothing.
        logIn("[300.0, 310.0, 320.0]")
        getResult("330", "General")
        assertEquals("You have exhausted all attempts", ShadowToast.getTextOfLatestToast())
        assertEquals(null, nextStarted())
    }

    @Test
    fun invalidEntryShowsItsToast() {
        logIn("[]")
        scenario = ActivityScenario.launch(NimcetActivity::class.java)
        compose.onNodeWithText("Marks").performTextInput("330")
        compose.onNodeWithText("Application No").performTextInput("NIT2412345")
        // Category is left unpicked, so its check fails with a toast and the progress flag stays
        // false.
        compose.onNodeWithText("Get Result").performClick()
        assertEquals("Category should not be empty", ShadowToast.getTextOfLatestToast())
        assertEquals(false, showGetResultProgressBar)
    }

    @Test
    fun backendErrorClearsTheProgressFlagAndStays() {
        // Without logIn no token or marks are saved; after the error the marks are still unset,
        // since the error path stores nothing.
        getResult("330", "General")
        awaitMain { !showGetResultProgressBar }
        assertEquals(null, nextStarted())
        assertEquals("", prefs.getString(sharedPrefsMarks))
    }
}
