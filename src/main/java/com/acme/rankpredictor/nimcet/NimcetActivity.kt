/*
 * Opens the NIMCET screen inside the app theme, on a full-size background surface drawn edge to
 * edge, with a NimcetViewModel built by NimcetViewModelFactory.
 */
package com.acme.rankpredictor.nimcet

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

class NimcetActivity : ComponentActivity() {

    /**
     * Scoped to the activity, so it outlives configuration changes.
     */
    private val viewModel: NimcetViewModel by viewModels { NimcetViewModelFactory() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            AcmeRankPredictorTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    // this is the activity, since none of the enclosing lambdas has a receiver.
                    NimcetScreen(viewModel, this)
                }
            }
        }
    }
}
