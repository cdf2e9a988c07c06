/*
 * Shows a Material 3 alert dialog with a title, centred body text, an optional icon and one
 * confirm button. The caller supplies the confirm and dismiss callbacks, and both default to doing
 * nothing. The dialog stays on screen until the caller stops composing it, usually from inside one
 * of those callbacks.
 */
package com.talvomex.ktemplate.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign

/**
 * Every parameter has a default, so calling AboutDialog() with no arguments shows the built-in
 * title and text with no icon and no-op callbacks.
 */
@Composable
fun AboutDialog(
    onConfirm: () -> Unit = {},
    onDismiss: () -> Unit = {},
    dialogTitle: String = "About the app",
    dialogText: String =
        "Welcome users! This app was brought to you by an enormous team of exactly 2 people. Yes, you read that right—two whole people! We worked around the clock, sacrificing sleep and sanity to bring this creation to life.\n\nFun Facts:\n\nThe app’s code was written with the dedication and focus usually reserved for marathon runners.\nOur debugging sessions were fueled by caffeine, sheer willpower, and the occasional bout of delirium.\nEach feature was meticulously crafted during countless all-nighters, proving that sleep is overrated.\nThank You for Using Our App!\nWe hope you enjoy using it as much as we enjoyed (most of the time) creating it. If you encounter any bugs, remember: they’re not bugs; they’re unplanned features.\n\nDeveloped by:\n\nAlex, The Frontend Android Developer\nSam, The Backend Developer\n",
    dialogIcon: Int? = null
) {
    // onDismissRequest fires on a back press or a tap outside the dialog, and stays separate from
    // onConfirm, which only the "Got it" button triggers.
    AlertDialog(onDismissRequest = { onDismiss() },
        confirmButton = {
            TextButton(onClick = { onConfirm() }) { Text("Got it") }
        },
        // No icon slot at all when no icon resource is given
        icon = dialogIcon?.let { iconRes ->
            { Icon(painterResource(iconRes), contentDescription = null) }
        },
        title = { Text(text = dialogTitle) },
        text = {
            Column(
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,
            ) {
                // fillMaxWidth lets TextAlign.Center centre each line across the whole dialog
                // width rather than within the text's own wrapped width.
                Text(
                    text = dialogText,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center
                )
            }
        }

    )
}
