/*
 * Draws one clickable settings card whose taps go to the caller's callbacks; no checked state is
 * held here. The card checks availability first, then isSwitch, then isNavigation, so a row with
 * both flags acts and looks like a switch. Both the tap and the switch only report the wanted new
 * value through onCheckChanged, and the caller must pass back the new isChecked for the switch to
 * move.
 */
package com.talvomex.ktemplate.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

/**
 * One settings row: an optional icon, the title and subtitle, and at the end either text (a
 * navigation row, whose tap calls onClick) or a switch. An unavailable row calls
 * onUnavailableClick instead and its switch is disabled.
 */
@Composable
fun KCardSingle(
    painter: Painter? = null,
    title: String,
    subtitle: String? = null,
    isNavigation: Boolean = false,
    text: String = "",
    onClick: () -> Unit = {},
    isSwitch: Boolean = false,
    isChecked: Boolean = false,
    onCheckChanged: (Boolean) -> Unit = {},
    isAvailable: Boolean = true,
    onUnavailableClick: () -> Unit = {}
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp)
            .clickable {
                // E.g. isAvailable false with isSwitch true calls only onUnavailableClick and
                // reports no change; with none of the flags set, a tap does nothing.
                when {
                    !isAvailable -> onUnavailableClick()
                    // Sends the opposite of the current isChecked, just as a tap on the switch
                    // itself would.
                    isSwitch -> onCheckChanged(!isChecked)
                    isNavigation -> onClick()
                }
            }
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (painter != null) {
                Icon(painter = painter, contentDescription = null, modifier = Modifier.size(24.dp))
            }
            // weight(1f) gives the text the remaining width, pushing the switch or text to the end
            // edge.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 12.dp)
            ) {
                Text(text = title, style = MaterialTheme.typography.titleMedium)
                if (subtitle != null) {
                    Text(text = subtitle, style = MaterialTheme.typography.bodySmall)
                }
            }
            if (isSwitch) {
                Switch(checked = isChecked, onCheckedChange = onCheckChanged, enabled = isAvailable)
            } else if (isNavigation) {
                Text(text = text, color = MaterialTheme.colorScheme.primary)
            }
        }
    }
}
