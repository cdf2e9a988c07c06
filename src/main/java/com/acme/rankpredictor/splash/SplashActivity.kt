/*
 * Shows a branded splash screen for 1500 ms, then opens either the main screen or the welcome
 * screen depending on a stored login flag. Before navigating, onCreate copies the saved theme
 * type, dynamic-colour flag and login flag from shared preferences into app-wide variables that
 * other screens read. A Handler posts the navigation, and onDestroy clears it. The Compose layout
 * is static: an image, three text lines and a logo, nudged upward with fixed offsets.
 */
package com.acme.rankpredictor.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.acme.rankpredictor.R
import com.acme.rankpredictor.home.MainActivity
import com.acme.rankpredictor.lalezarFont
import com.acme.rankpredictor.isUserLoggedIn
import com.acme.rankpredictor.sharedPrefsIsLoggedIn
import com.acme.rankpredictor.ui.theme.AcmeRankPredictorTheme
import com.acme.rankpredictor.welcome.WelcomeActivity
import com.talvomex.ktemplate.util.SharedPrefsManager
import com.talvomex.ktemplate.util.ThemeType
import com.talvomex.ktemplate.util.darkTheme
import com.talvomex.ktemplate.util.isDarkTheme
import com.talvomex.ktemplate.util.isDynamicColor
import com.talvomex.ktemplate.util.isSystemTheme
import com.talvomex.ktemplate.util.lightTheme
import com.talvomex.ktemplate.util.sharedPrefsIsDynamicColor
import com.talvomex.ktemplate.util.sharedPrefsThemeType
import com.talvomex.ktemplate.util.systemTheme
import com.talvomex.ktemplate.util.themeHeader
import com.talvomex.ktemplate.util.themeType

/**
 * Entry screen with no state of its own beyond the preferences helper and the handler that times
 * the hand-off.
 */
class SplashActivity : ComponentActivity() {
    /**
     * Assigned in onCreate before any preference is read; touching it earlier would throw.
     */
    private lateinit var sharedPrefsManager: SharedPrefsManager
    /**
     * Created during field initialisation, so posted callbacks run on the looper of the thread
     * that built the activity.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hands over from the system splash window to the content set below.
        installSplashScreen()
        enableEdgeToEdge()
        sharedPrefsManager = SharedPrefsManager(this)

        // A missing preference falls back to LIGHT, so a first launch gets the light branch.
        themeType = sharedPrefsManager.getInt(sharedPrefsThemeType, ThemeType.LIGHT.value)
        when (themeType) {
            ThemeType.LIGHT.value -> {
                isDarkTheme = false
                isSystemTheme = false
                themeHeader = lightTheme
            }

            ThemeType.DARK.value -> {
                isDarkTheme = true
                isSystemTheme = false
                themeHeader = darkTheme
            }

            else -> {
                // Any stored value other than LIGHT or DARK selects the system-theme branch.
                isSystemTheme = true
                themeHeader = systemTheme
            }
        }

        // Defaults to off when never saved.
        isDynamicColor =
            sharedPrefsManager.getBoolean(sharedPrefsIsDynamicColor, false)
        // The login flag must be set before the delayed callback reads isUserLoggedIn. A missing
        // preference counts as logged out.
        isUserLoggedIn =
            sharedPrefsManager.getBoolean(
                sharedPrefsIsLoggedIn,
                false
            )
        // The callback runs on this thread's looper after onCreate returns, so setContent below
        // still draws first and the splash stays visible for 1500 ms. onDestroy drops it.
        handler.postDelayed({
            // Both Boolean cases are covered, so exactly one destination starts.
            when (isUserLoggedIn) {
                true -> {
                    startActivity(Intent(this, MainActivity::class.java))
                }

                false -> {
                    startActivity(Intent(this, WelcomeActivity::class.java))
                }
            }

            // Finishing removes the splash from the back stack, so Back on the next screen does
            // not return here.
            this@SplashActivity.finish()
        }, 1500)
        setContent {
            // Offset modifiers move only where an element is drawn, not the space the Column
            // reserves, so spacing stays as measured and each element is shifted up on its own.
            val offset = (-40).dp  // the amount of space (in dp) to move the content by

            AcmeRankPredictorTheme(false, false) {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {

                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // 1. AI Image
                        Image(
                            painter = painterResource(id = R.drawable.ai_splash),
                            contentDescription = "AI",
                            modifier = Modifier.fillMaxWidth(),
                            contentScale = ContentScale.FillWidth
                        )

                        // Read inside the theme block so the typography comes from
                        // AcmeRankPredictorTheme.
                        val headlineLarge = MaterialTheme.typography.headlineLarge

                        // 2. Heading Text
                        Text(
                            text = "Rank & College Predictor",
                            modifier = Modifier
                                .fillMaxWidth()
                                .offset(y = offset),
                            fontSize = 56.sp,
                            fontFamily = lalezarFont,
                            textAlign = TextAlign.Center,
                            lineHeight = 44.sp,
                            style = headlineLarge
                        )

                        // 3. First Subheading
                        Text(
                            text = "Based on Artificial Intelligence",
                            modifier = Modifier
                                .fillMaxWidth()
                                .offset(y = (-68).dp),
                            fontSize = 24.sp,
                            fontFamily = lalezarFont,
                            textAlign = TextAlign.Center,
                        )

                        // 4. Second Subheading
                        Text(
                            text = "Managed by Acme Academy",
                            modifier = Modifier
                                .fillMaxWidth()
                                .offset(y = (-52).dp),
                            fontSize = 24.sp,
                            fontFamily = lalezarFont,
                            textAlign = TextAlign.Center,
                        )

                        // 5. Acme Academy Logo
                        Image(
                            painter = painterResource(id = R.drawable.acme_logo),
                            contentDescription = "Acme Academy",
                            modifier = Modifier
                                .size(120.dp)
                                .align(Alignment.CenterHorizontally)
                                .offset(y = offset)
                        )
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Passing null removes every pending callback on this handler, so leaving before 1500 ms
        // starts no activity and does not call finish again.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
