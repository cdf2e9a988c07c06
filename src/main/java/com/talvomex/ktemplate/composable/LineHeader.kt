/*
 * Draws a settings group title as a full-width line of primary-coloured titleSmall text, indented
 * 24 dp.
 */
package com.talvomex.ktemplate.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The title of a group of settings.
 */
@Composable
fun LineHeader(title: String) {
    // No vertical padding is added, so spacing above and below is left to the caller.
    Text(
        text = title,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.titleSmall
    )
}
