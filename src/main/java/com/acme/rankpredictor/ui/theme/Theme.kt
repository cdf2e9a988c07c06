/*
 * Chooses the Material colour scheme and hands it, with the app's Typography, to MaterialTheme
 * around content. Wallpaper-based dynamic colours apply only when dynamicColor is set and the
 * device runs Android 12 or later; otherwise darkTheme picks the stock dark or light scheme.
 */
package com.acme.rankpredictor.ui.theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.talvomex.ktemplate.util.isDarkTheme
import com.talvomex.ktemplate.util.isDynamicColor
import com.talvomex.ktemplate.util.isSystemTheme

/**
 * By default follows the saved choice: the system's setting when isSystemTheme, else isDarkTheme,
 * and wallpaper colours when isDynamicColor on Android 12 and up.
 */
@Composable
fun AcmeRankPredictorTheme(
    darkTheme: Boolean = if (isSystemTheme) isSystemInDarkTheme() else isDarkTheme,
    dynamicColor: Boolean = isDynamicColor,
    content: @Composable () -> Unit
) {
    val colorScheme = when {
        // On older versions the dynamic request is ignored: dynamicColor true on Android 11 with
        // darkTheme true falls through to darkColorScheme.
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }

        darkTheme -> darkColorScheme()
        else -> lightColorScheme()
    }

    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography,
        content = content
    )
}
