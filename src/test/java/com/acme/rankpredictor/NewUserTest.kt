/*
 * Robolectric tests of sign-up through NewUserActivity, launched after userPhoneNumber is set so
 * the screen shows that number. fillInAndContinue types the names and city, picks NIMCET from the
 * exam menu and taps Continue. The tests then check preferences, toasts, the showSignupProgressBar
 * flag and which activity starts. standIns lives for one test and is closed after the scenario
 * ends.
 */
package com.acme.rankpredictor

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import com.acme.rankpredictor.home.MainActivity
import com.acme.rankpredictor.newuser.NewUserActivity
import com.acme.rankpredictor.newuser.NewUserViewModel
import com.acme.rankpredictor.newuser.showSignupProgressBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubs.StandIns

/** Signing up. */
@RunWith(RobolectricTestRunner::class)
class NewUserTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val standIns = StandIns()
    private lateinit var scenario: ActivityScenario<NewUserActivity>

    @Before
    fun setUp() {
        userPhoneNumber = "9123456780"
        scenario = ActivityScenario.launch(NewUserActivity::class.java)
    }

    @After
    fun tearDown() {
        scenario.end()
        standIns.close()
    }

    private fun fillInAndContinue(firstName: String) {
        compose.onNodeWithText("First Name").performTextInput(firstName)
        compose.onNodeWithText("Last Name").performTextInput("Rao")
        compose.onNodeWithText("City").performTextInput("Pune")
        // The first tap opens the exam menu; the second picks NIMCET from it.
        compose.onNodeWithText("Target Exam Name").performClick()
        compose.onNodeWithText("NIMCET").performClick()
        compose.onNodeWithText("Continue").performClick()
    }

    @Test
    fun signUpCreatesTheUserAndOpensHome() {
        compose.onNodeWithText("9123456780").assertExists()
        fillInAndContinue("Asha")
        assertEquals(MainActivity::class.java.name, awaitStarted())
        assertEquals("Asha", prefs.getString(sharedPrefsFirstName))
        assertEquals("NIMCET", prefs.getString(sharedPrefsUserTargetExamName))
        assertEquals("[]", prefs.getString(sharedPrefsMarks))
        assertEquals(true, prefs.getBoolean(sharedPrefsIsLoggedIn, false))
    }

    @Test
    fun invalidNameShowsItsToastAndSendsNothing() {
        // A first name with a space fails the first check, so the spinner flag stays false and
        // nothing opens.
        fillInAndContinue("Asha Devi")
        assertEquals("First name should not be empty or contain spaces", ShadowToast.getTextOfLatestToast())
        assertFalse(showSignupProgressBar)
        assertEquals(null, nextStarted())
    }

    @Test
    fun backendErrorClearsTheSpinnerAndStays() {
        // Signing the same number up first makes the screen's own sign-up fail at the backend.
        signUpAtBackend("9123456780")
        fillInAndContinue("Asha")
        awaitMain { !showSignupProgressBar }
        compose.onNodeWithText("Continue").assertExists()
        assertEquals(null, nextStarted())
    }

    @Test
    fun countdownStopsWhenTheScreenCloses() {
        lateinit var viewModel: NewUserViewModel
        // The view model is taken before the scenario ends; ending destroys the activity and
        // clears the view model, after which timeLeft must stay put for 1.5 s.
        scenario.onActivity { viewModel = ViewModelProvider(it)[NewUserViewModel::class.java] }
        scenario.end()
        val left = viewModel.timeLeft.value
        Thread.sleep(1500)
        assertEquals(left, viewModel.timeLeft.value)
    }
}
