/*
 * Robolectric tests that launch MainActivity after saving a first name and category, then check
 * the greeting, which exam and settings taps start activities or only toast, and the quick
 * prediction dialog. nextStarted() is compared with the class name of the activity a tap should
 * start, or with null when it should start none.
 */
package com.acme.rankpredictor

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.acme.rankpredictor.home.MainActivity
import com.acme.rankpredictor.nimcet.NimcetActivity
import com.talvomex.ktemplate.activities.settings.SettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The home screen and its quick prediction. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before
    fun setUp() {
        // Saved before launch so MainActivity finds them when it starts.
        prefs.saveString(sharedPrefsFirstName, "Asha")
        prefs.saveString(sharedPrefsUserCategory, "OBC")
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    @After
    fun tearDown() = scenario.end()

    @Test
    fun greetsTheUserAndOpensTheExamsAndSettings() {
        compose.onNodeWithText("Hello, Asha!").assertExists()
        compose.onNodeWithText("NIMCET").performClick()
        assertEquals(NimcetActivity::class.java.name, nextStarted())
        compose.onNodeWithText("CUET").performClick()
        assertEquals("Coming Soon!", ShadowToast.getTextOfLatestToast())
        // Null right after the CUET tap shows it started nothing beyond the toast.
        assertEquals(null, nextStarted())
        compose.onNodeWithContentDescription("Settings").performClick()
        assertEquals(SettingsActivity::class.java.name, nextStarted())
    }

    @Test
    fun quickPredictionShowsTheRankAndCollegeForTheSavedCategory() {
        // 455 with the saved OBC category lands in the same band as 450 does in RulesTest: rank
        // 150-250 and the same college.
        compose.onNodeWithText("Marks").performTextInput("455")
        compose.onNodeWithText("Predict").performClick()
        compose.onNodeWithText("Expected College: NIT Surathkal").assertExists()
        compose.onNodeWithText("Expected Rank: 150-250").assertExists()
        // Okay dismisses the dialog, so its text disappears.
        compose.onNodeWithText("Okay").performClick()
        compose.onNodeWithText("Expected College: NIT Surathkal").assertDoesNotExist()
    }

    @Test
    fun quickPredictionRefusesInvalidMarks() {
        // A quarter mark fails the half-step format, so only the toast appears.
        compose.onNodeWithText("Marks").performTextInput("455.25")
        compose.onNodeWithText("Predict").performClick()
        assertEquals("Marks is invalid", ShadowToast.getTextOfLatestToast())
        compose.onNodeWithText("Congratulations!", substring = true).assertDoesNotExist()
    }
}
