/*
 * Launches the home screen: it lazily creates a SharedPrefsManager, obtains HomeScreenViewModel
 * through the factory built on that manager, and renders HomeScreen inside the app theme on a
 * full-size background surface.
 */
package com.acme.rankpredictor.home

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import com.acme.rankpredictor.ui.theme.AcmeRankPredictorTheme
import com.talvomex.ktemplate.util.SharedPrefsManager
import com.talvomex.nimcetrankpredictor.home.HomeScreen

class MainActivity : ComponentActivity() {
    /**
     * Lazy creation defers building the manager until first use, which comes from the view model
     * factory during onCreate.
     */
    private val sharedPrefsManager by lazy { SharedPrefsManager(this) }
    /**
     * The delegate reuses an existing view model across configuration changes, so the factory
     * lambda runs only when none exists.
     */
    private val viewModel by viewModels<HomeScreenViewModel> {
        HomeScreenViewModelFactory(sharedPrefsManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AcmeRankPredictorTheme {
                // A surface container using the 'background' color from the theme
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    HomeScreen(viewModel, this@MainActivity)
                }
            }
        }
    }
}
