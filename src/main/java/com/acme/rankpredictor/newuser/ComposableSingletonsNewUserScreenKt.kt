package com.acme.rankpredictor.newuser

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.acme.rankpredictor.inriaSans as InriaSans

// Composable lambdas used by the new-user screen: field labels and the continue button content
object ComposableSingletonsNewUserScreenKt {
    /**
     * The lambdas below are reused as field labels on the new-user screen.
     */
    internal var lambda1: @Composable () -> Unit = {
        Text(
            text = "First Name",
            fontFamily = InriaSans,
        )
    }

    internal var lambda2: @Composable () -> Unit = {
        Text(
            text = "Last Name",
            fontFamily = InriaSans,
        )
    }

    internal var lambda3: @Composable () -> Unit = {
        Text(
            text = "Phone Number",
            fontFamily = InriaSans,
        )
    }

    internal var lambda4: @Composable () -> Unit = {
        Text(
            text = "City",
            fontFamily = InriaSans,
        )
    }

    /**
     * Content for the Continue button. It runs in RowScope, so it sits inside the button's row.
     */
    internal var lambda5: @Composable RowScope.() -> Unit = {
        if (showSignupProgressBar) {
            // While sign-up is running, a 28dp spinner replaces the label. The label comes back
            // once either listener clears showSignupProgressBar.
            CircularProgressIndicator(
                modifier = Modifier
                    .size(28.dp),
                color = MaterialTheme.colorScheme.primary,
                strokeWidth = 4.dp
            )
        } else {
            Text(text = "Continue")
        }
    }
}
