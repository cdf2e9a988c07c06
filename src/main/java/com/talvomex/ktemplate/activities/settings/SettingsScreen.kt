/*
 * Builds the settings page as a Compose column holding a toolbar with an info button, a theme
 * section and developer toggles. Taps on rows and buttons go to SettingsViewModel, whose
 * isCategoryDialogShown, isThemeDialogShown and isInfoDialogShown flags decide which dialogs are
 * drawn after the column. Each dialog's confirm and dismiss callbacks go back to the view model.
 * The switches write straight to top-level variables, and the dynamic colour and login switches
 * also save their new value through a SharedPrefsManager.
 */
package com.talvomex.ktemplate.activities.settings

import android.content.Context
import android.os.Build
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.acme.rankpredictor.R
import com.acme.rankpredictor.composable.CategoryDialog
import com.acme.rankpredictor.devIsNewUser
import com.acme.rankpredictor.categoryHeader
import com.acme.rankpredictor.isUserLoggedIn
import com.acme.rankpredictor.sharedPrefsIsLoggedIn
import com.talvomex.ktemplate.composable.AboutDialog
import com.talvomex.ktemplate.composable.KCardSingle
import com.talvomex.ktemplate.composable.LineHeader
import com.talvomex.ktemplate.composable.ThemeDialog
import com.talvomex.ktemplate.composable.Toolbar
import com.talvomex.ktemplate.util.MyToast
import com.talvomex.ktemplate.util.SharedPrefsManager
import com.talvomex.ktemplate.util.isDynamicColor
import com.talvomex.ktemplate.util.sharedPrefsIsDynamicColor
import com.talvomex.ktemplate.util.themeHeader

@Composable
fun SettingsScreen(viewModel: SettingsViewModel, context: Context){
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Toolbar(context = context, title = "Settings",
            infoButton = {
            androidx.compose.material3.IconButton(onClick = { viewModel.onInfoButtonClick() }, modifier = Modifier.padding(12.dp).size(24.dp).offset(x = (-12).dp)) {
                androidx.compose.material3.Icon(
                    painter = painterResource(id = R.drawable.outline_info_24),
                    contentDescription = "Info Button",
                )
            }
        })
        Spacer(modifier = Modifier.size(16.dp))
        LineHeader(title = "Theme")
        Spacer(modifier = Modifier.size(8.dp))

        // The trailing text comes from the top-level themeHeader, so the row shows whatever that
        // holds when it is composed.
        KCardSingle(painter = painterResource(R.drawable.outline_brightness_24), title = "App Theme", subtitle = "Select theme for the app", isNavigation = true, onClick = { viewModel.onThemeButtonClick() }, text = themeHeader)
        // Only API 31 (Android 12, VERSION_CODES.S) and above get a working switch; on API 30 or
        // lower isAvailable is false and a tap shows the toast instead.
        KCardSingle(painter = painterResource(R.drawable.outline_color_lens_24), title = "Material You", subtitle = "Wallpaper based colors",
            // Shown when the switch is not available on this device
            onUnavailableClick = {
                MyToast.show(context, "Not Available for devices below Android 12")
            },
            isAvailable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S,
            isSwitch = true,
            isChecked = isDynamicColor,
            onCheckChanged = {
                isDynamicColor = it
                viewModel.sharedPrefsManager.saveBoolean(
                    sharedPrefsIsDynamicColor,
                    isDynamicColor
                )
            }
        )

        Spacer(modifier = Modifier.size(16.dp))
        DeveloperOptions(viewModel = viewModel, context = context)
    }

    // The dialogs sit outside the Column so they are not laid out as rows, and more than one can
    // be shown if several flags are true at once.
    if (viewModel.isCategoryDialogShown){
        CategoryDialog(onConfirm = { viewModel.onCategoryConfirmClick() }, onDismiss = { viewModel.onCategoryCancelClick() }, context = context)
    }

    if (viewModel.isThemeDialogShown){
        ThemeDialog(onConfirm = { viewModel.onThemeConfirmClick() }, onDismiss = { viewModel.onThemeCancelClick() }, context = context)
    }

    if (viewModel.isInfoDialogShown){
        AboutDialog(onConfirm = { viewModel.onInfoConfirmClick() }, onDismiss = { viewModel.onInfoCancelClick() }, dialogIcon = R.drawable.outline_info_24)
    }
}

@Composable
fun DeveloperOptions(viewModel: SettingsViewModel, context: Context) {
    LineHeader(title = "Developer Options")
    Spacer(modifier = Modifier.size(8.dp))
    // Only the top-level devIsNewUser is changed here; unlike the other two switches, nothing is
    // saved.
    KCardSingle(
        title = "New User",
        isSwitch = true,
        isChecked = devIsNewUser,
        onCheckChanged = {
            devIsNewUser = it
        }
    )

    KCardSingle(
        title = "Logged In",
        isSwitch = true,
        isChecked = isUserLoggedIn,
        onCheckChanged = {
            SharedPrefsManager(context).saveBoolean(sharedPrefsIsLoggedIn, it)
            isUserLoggedIn = it
        }
    )

    KCardSingle(title = "Category", isNavigation = true, text = categoryHeader, onClick = { viewModel.onCategoryButtonClick() })
}
