/*
 * Checks where SplashActivity sends the user after its delay. nextAfterSplash sets up a splash and
 * advances the main looper clock so its posted work runs. It then requires the splash to be
 * finishing and returns the class of the activity it started. A login flag saved beforehand leads
 * to MainActivity, and empty prefs lead to WelcomeActivity.
 */
package com.acme.rankpredictor

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.acme.rankpredictor.home.MainActivity
import com.acme.rankpredictor.splash.SplashActivity
import com.acme.rankpredictor.welcome.WelcomeActivity
import com.talvomex.ktemplate.util.SharedPrefsManager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private fun nextAfterSplash(): String? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Robolectric's main looper only moves when told, so this runs whatever the splash posted
        // within 1500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertTrue(splash.isFinishing)
        return shadowOf(splash).nextStartedActivity.component?.className
    }

    @Test
    fun opensWelcomeWhenNothingIsSaved() {
        assertEquals(WelcomeActivity::class.java.name, nextAfterSplash())
    }

    @Test
    fun opensMainWhenLoggedIn() {
        // The flag is written before the activity is built, so the splash finds it when it
        // decides.
        SharedPrefsManager(ApplicationProvider.getApplicationContext()).saveBoolean(sharedPrefsIsLoggedIn, true)
        assertEquals(MainActivity::class.java.name, nextAfterSplash())
    }

    @Test
    fun leavingBeforeTheDelayOpensNothing() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        splash.get().finish()
        // The activity is taken through its whole teardown before the delay passes. Nothing
        // started afterwards shows the pending navigation was dropped.
        splash.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals(null, shadowOf(splash.get()).nextStartedActivity)
    }
}
