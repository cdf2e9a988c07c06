/*
 * Tests WelcomeActivity against the local HTTP server that StandIns opens and points the app's
 * base URLs at. askForOtp and enterOtp type into fields and press the buttons. Answers arrive
 * through Volley on the main looper, so awaitToast and awaitStarted keep running it until the
 * expected toast or activity appears. otpFor reads the OTP the server made for a phone, which lets
 * a test enter the right or a wrong code.
 */
package com.acme.rankpredictor

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.acme.rankpredictor.home.MainActivity
import com.acme.rankpredictor.newuser.NewUserActivity
import com.acme.rankpredictor.welcome.WelcomeActivity
import com.acme.rankpredictor.welcome.WelcomeViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubs.StandIns

/** Asking for an OTP, verifying it and logging in. */
@RunWith(RobolectricTestRunner::class)
class WelcomeTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * This is a field initializer, so the server exists and the URLs point at it before setUp
     * launches the activity.
     */
    private val standIns = StandIns()
    private lateinit var scenario: ActivityScenario<WelcomeActivity>

    @Before
    fun setUp() {
        scenario = ActivityScenario.launch(WelcomeActivity::class.java)
    }

    @After
    fun tearDown() {
        scenario.end()
        // The activity is closed before the server, so no request from it is left facing a closed
        // socket.
        standIns.close()
    }

    private fun askForOtp(phone: String) {
        compose.onNodeWithText("Phone Number").performTextInput(phone)
        compose.onNodeWithText("Get a call for OTP").performClick()
    }

    private fun enterOtp(otp: String) {
        compose.onNodeWithText("Enter OTP").performTextInput(otp)
        compose.onNodeWithText("Activate").performClick()
    }

    @Test
    fun invalidPhoneNumberIsRefused() {
        // This number has ten digits yet is refused, so the check is more than length. The server
        // holding no OTP shows no request was sent.
        askForOtp("5123456789")
        assertEquals("Please enter a valid 10 digit phone number", ShadowToast.getTextOfLatestToast())
        assertEquals(null, standIns.otpFor("5123456789"))
    }

    @Test
    fun validPhoneNumberGetsAnOtpAndStartsTheCountdown() {
        askForOtp("9876543210")
        awaitToast("OTP sent successfully")
        assertNotNull(standIns.otpFor("9876543210"))
        // The number is shown formatted with the +91 prefix and dashes.
        compose.onNodeWithText("OTP sent to +91 987-654-3210").assertExists()
        compose.onNodeWithText("Resend OTP in", substring = true).assertExists()
    }

    @Test
    fun shortOrWrongOtpIsRefused() {
        askForOtp("9876543211")
        awaitToast("OTP sent successfully")
        enterOtp("123")
        assertEquals("Please Enter a valid 6 digit OTP", ShadowToast.getTextOfLatestToast())
        val otp = standIns.otpFor("9876543211")!!
        // Only the last digit is changed, by adding 1 modulo 10, so the code always differs. For
        // example, OTP 123459 becomes 123450.
        compose.onNodeWithText("Enter OTP").performTextReplacement(otp.dropLast(1) + (otp.last() - '0' + 1) % 10)
        compose.onNodeWithText("Activate").performClick()
        awaitToast("Failed to verify OTP")
        // A failed verification must leave the user on this screen.
        assertEquals(null, nextStarted())
    }

    @Test
    fun unknownPhoneGoesToSignUp() {
        askForOtp("9876543212")
        awaitToast("OTP sent successfully")
        enterOtp(standIns.otpFor("9876543212")!!)
        // The OTP matches, but the login lookup returns 404 for an unregistered phone, which sends
        // the user to sign-up.
        assertEquals(NewUserActivity::class.java.name, awaitStarted())
    }

    @Test
    fun knownPhoneLogsInAndIsSaved() {
        // Registering first lets login find the user. "Meera" is then expected back from prefs.
        signUpAtBackend("9876543213", firstName = "Meera")
        askForOtp("9876543213")
        awaitToast("OTP sent successfully")
        enterOtp(standIns.otpFor("9876543213")!!)
        assertEquals(MainActivity::class.java.name, awaitStarted())
        assertEquals("Meera", prefs.getString(sharedPrefsFirstName))
        assertEquals("9876543213", prefs.getString(sharedPrefsUserPhoneNumber))
        assertEquals(true, prefs.getBoolean(sharedPrefsIsLoggedIn, false))
    }

    @Test
    fun countdownStopsWhenTheScreenCloses() {
        lateinit var viewModel: WelcomeViewModel
        // The view model is captured while the activity is alive, since it cannot be reached after
        // end.
        scenario.onActivity { viewModel = it.viewModel }
        scenario.end()
        val left = viewModel.timeLeft.value
        Thread.sleep(1500)
        // After end the view model is cleared. An unchanged value after 1.5 s of real time shows
        // the countdown stopped.
        assertEquals(left, viewModel.timeLeft.value)
    }
}
