/*
 * Hosts the result screen. On creation it enables edge-to-edge drawing, then sets Compose content
 * wrapped in the app theme and a full-size surface painted with the theme background.
 */
package com.acme.rankpredictor.result

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier

import com.acme.rankpredictor.ui.theme.AcmeRankPredictorTheme

class ResultActivity : ComponentActivity() {

    /**
     * Resolved lazily. The factory runs only when the activity's store has no instance yet, so the
     * same view model is kept across configuration changes such as rotation.
     */
    private val viewModel: ResultViewModel by viewModels { ResultViewModelFactory() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            AcmeRankPredictorTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    // No enclosing lambda here has a receiver, so this is the activity itself.
                    ResultScreen(this, viewModel)
                }
            }
        }
    }

}
