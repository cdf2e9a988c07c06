/*
 * Holds one composable lambda that draws the outline info drawable as an icon, with a null content
 * description so accessibility services treat it as decorative.
 */
package com.talvomex.ktemplate.activities.settings

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.acme.rankpredictor.R

/**
 * Keeping the lambda in an object means it is created once and the same instance is reused
 * wherever it is referenced.
 */
internal object ComposableSingletonsSettingsScreenKt {
    // Info icon shown on the settings screen
    internal val infoIcon: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.outline_info_24),
            contentDescription = null
        )
    }
}
