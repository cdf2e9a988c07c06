/*
 * Hosts the new-user screen: on creation it draws edge to edge and sets a Compose tree that puts
 * NewUserScreen inside the app theme and a full-size background surface. The screen receives the
 * activity itself, a lazily built SharedPrefsManager and the view model made by
 * NewUserViewModelFactory.
 */
package com.acme.rankpredictor.newuser

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import com.acme.rankpredictor.ui.theme.AcmeRankPredictorTheme
import com.talvomex.ktemplate.util.SharedPrefsManager

class NewUserActivity : ComponentActivity() {

    /**
     * Kept across configuration changes and cleared when the activity finishes, which stops its
     * resend countdown.
     */
    private val viewModel: NewUserViewModel by viewModels { NewUserViewModelFactory() }

    /**
     * Built on first use, during composition, because it takes the activity as its constructor
     * argument.
     */
    private val sharedPrefsManager by lazy {
        SharedPrefsManager(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            AcmeRankPredictorTheme {
                // A surface container using the 'background' color from the theme
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    NewUserScreen(this, sharedPrefsManager, viewModel)
                }
            }
        }
    }
}
