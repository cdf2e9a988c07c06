/*
 * Hosts the settings screen in Compose. It creates the view model through a factory that receives
 * this activity. It then renders SettingsScreen in the app theme on a full-size background
 * surface, passing both the view model and the activity as context.
 */
package com.talvomex.ktemplate.activities.settings

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import com.acme.rankpredictor.ui.theme.AcmeRankPredictorTheme

class SettingsActivity : ComponentActivity() {

    /**
     * The delegate builds the view model on first access and keeps it across configuration
     * changes, so the factory runs once per retained scope.
     */
    internal val  viewModel: SettingsViewModel by viewModels { SettingsViewModelFactory(this)}

    override fun onCreate(savedInstanceState: Bundle?) {
        // The activity's own setup must finish before content is set.
        super.onCreate(savedInstanceState)
        setContent {
            // The theme wraps the surface so MaterialTheme.colorScheme resolves to the app's
            // colors.
            AcmeRankPredictorTheme {
                // A surface container using the 'background' color from the theme
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    (SettingsScreen(viewModel = viewModel, context = this))
                }
            }
        }
    }
}
