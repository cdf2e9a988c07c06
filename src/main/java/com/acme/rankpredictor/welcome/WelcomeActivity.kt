/*
 * Shows the welcome screen inside the app theme, passing WelcomeScreen this activity, its
 * WelcomeViewModel and a SharedPrefsManager.
 */
package com.acme.rankpredictor.welcome

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import com.acme.rankpredictor.ui.theme.AcmeRankPredictorTheme
import com.talvomex.ktemplate.util.SharedPrefsManager

class WelcomeActivity : ComponentActivity() {
    /**
     * viewModels() keeps this instance across configuration changes such as rotation, so its
     * countdown keeps running rather than restarting.
     */
    val viewModel: WelcomeViewModel by viewModels()
    /**
     * Built on first access during composition, when the activity is already a usable Context.
     */
    val sharedPrefsManager: SharedPrefsManager by lazy { SharedPrefsManager(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            AcmeRankPredictorTheme {
                Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
                    WelcomeScreen(this, viewModel, sharedPrefsManager)
                }
            }
        }
    }
}
