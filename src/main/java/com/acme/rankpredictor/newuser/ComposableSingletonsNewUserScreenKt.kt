/*
 * Holds the composable lambdas for the new-user form: four text-field labels drawn in the
 * inriaSans font, and the content of the continue button. The labels are fixed text. The button
 * content reads the shared showSignupProgressBar flag, which signUp clears when its request
 * finishes, to choose between a spinner and the word Continue.
 */
package com.acme.rankpredictor.newuser

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.acme.rankpredictor.inriaSans

// Composable lambdas used by the new-user screen: field labels and the continue button content
object ComposableSingletonsNewUserScreenKt {
    internal var firstNameLabel: @Composable () -> Unit = {
        Text(
            text = "First Name",
            fontFamily = inriaSans,
        )
    }

    internal var lastNameLabel: @Composable () -> Unit = {
        Text(
            text = "Last Name",
            fontFamily = inriaSans,
        )
    }

    internal var phoneNumberLabel: @Composable () -> Unit = {
        Text(
            text = "Phone Number",
            fontFamily = inriaSans,
        )
    }

    internal var cityLabel: @Composable () -> Unit = {
        Text(
            text = "City",
            fontFamily = inriaSans,
        )
    }

    /**
     * Runs in the button's RowScope. While showSignupProgressBar is true, a 28 dp spinner with a 4
     * dp stroke, drawn in the theme's primary color, takes the place of the text.
     */
    internal var continueButtonContent: @Composable RowScope.() -> Unit = {
        if (showSignupProgressBar) {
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
