/*
 * Drives SettingsActivity under Robolectric by clicking Compose nodes found by their visible text
 * or content description. Each test gets a fresh activity from setUp, and tearDown closes it
 * through end. Each setting is checked twice: once in the in-memory value the app reads
 * (isDarkTheme, themeType, isDynamicColor, isUserLoggedIn) and once as read back through
 * SharedPrefsManager. A change therefore has to be both applied and persisted to pass.
 */
package com.acme.rankpredictor

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.talvomex.ktemplate.activities.settings.SettingsActivity
import com.talvomex.ktemplate.util.ThemeType
import com.talvomex.ktemplate.util.isDarkTheme
import com.talvomex.ktemplate.util.isDynamicColor
import com.talvomex.ktemplate.util.sharedPrefsIsDynamicColor
import com.talvomex.ktemplate.util.sharedPrefsThemeType
import com.talvomex.ktemplate.util.themeType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Settings and the developer options. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * The empty rule launches nothing itself, so node lookups reach whatever Compose content the
     * ActivityScenario from setUp has set.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var scenario: ActivityScenario<SettingsActivity>

    @Before
    fun setUp() {
        scenario = ActivityScenario.launch(SettingsActivity::class.java)
    }

    /**
     * end also runs the main looper dry after closing, so a pending Compose flush cannot stall the
     * next test.
     */
    @After
    fun tearDown() = scenario.end()

    @Test
    fun themeDialogSavesTheChosenTheme() {
        compose.onNodeWithText("App Theme").performClick()
        compose.onNodeWithText("Dark").performClick()
        compose.onNodeWithText("Confirm").performClick()
        // The dialog title being gone shows Confirm closed the dialog. The "Dark" found next can
        // therefore only be the value shown on the settings row.
        compose.onNodeWithText("Select Theme").assertDoesNotExist()
        compose.onNodeWithText("Dark").assertExists()
        assertEquals(true, isDarkTheme)
        assertEquals(ThemeType.DARK.value, themeType)
        // Reading with a -1 fallback checks that the key was written to shared preferences, not
        // only held in themeType.
        assertEquals(ThemeType.DARK.value, prefs.getInt(sharedPrefsThemeType, -1))
    }

    @Test
    fun materialYouSwitchIsSaved() {
        // The starting value is recorded rather than set, so the test holds whichever way the
        // switch begins.
        val before = isDynamicColor
        compose.onNodeWithText("Material You").performClick()
        assertEquals(!before, isDynamicColor)
        // The old value is the fallback, so an unwritten key reads as unchanged and fails the
        // check.
        assertEquals(!before, prefs.getBoolean(sharedPrefsIsDynamicColor, before))
    }

    @Test
    fun infoButtonShowsAboutAndBackCloses() {
        compose.onNodeWithContentDescription("Info Button").performClick()
        compose.onNodeWithText("About the app").assertExists()
        compose.onNodeWithText("Got it").performClick()
        compose.onNodeWithText("About the app").assertDoesNotExist()
        compose.onNodeWithContentDescription("Back").performClick()
        // onActivity runs on the main thread, and isFinishing there shows the Back button called
        // finish.
        scenario.onActivity { assertTrue(it.isFinishing) }
    }

    @Test
    fun developerOptionsSaveTheLoginFlagAndCategory() {
        // The flag is forced to false so the next click is expected to turn it on, in memory and
        // in prefs.
        isUserLoggedIn = false
        compose.onNodeWithText("Logged In").performClick()
        assertEquals(true, prefs.getBoolean(sharedPrefsIsLoggedIn, false))
        assertEquals(true, isUserLoggedIn)
        compose.onNodeWithText("Category").performClick()
        compose.onNodeWithText("SC").performClick()
        compose.onNodeWithText("Confirm").performClick()
        compose.onNodeWithText("Select Category").assertDoesNotExist()
        assertEquals("SC", prefs.getString(sharedPrefsUserCategory))
        // With the dialog closed, "SC" can only be the category shown on the row.
        compose.onNodeWithText("SC").assertExists()
    }
}
