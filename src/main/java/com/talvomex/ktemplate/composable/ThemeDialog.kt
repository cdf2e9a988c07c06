/*
 * Shows a modal dialog for picking one of three theme options and applies the pick only when
 * Confirm is pressed. The pending pick lives in saveable local state seeded from the global
 * themeType, so it survives recreation but changes nothing on its own. Confirm writes the pick to
 * shared preferences and to the shared theme globals, then calls onConfirm. Cancel and outside
 * dismissal only call onDismiss, so hiding the dialog is left to the caller.
 */
package com.talvomex.ktemplate.composable

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.talvomex.ktemplate.util.SharedPrefsManager
import com.talvomex.ktemplate.util.ThemeType
import com.talvomex.ktemplate.util.darkTheme
import com.talvomex.ktemplate.util.isDarkTheme
import com.talvomex.ktemplate.util.isSystemTheme
import com.talvomex.ktemplate.util.lightTheme
import com.talvomex.ktemplate.util.sharedPrefsThemeType
import com.talvomex.ktemplate.util.systemTheme
import com.talvomex.ktemplate.util.themeHeader
import com.talvomex.ktemplate.util.themeType

@Composable
fun ThemeDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    context: Context
) {
    // A new manager is built on each recomposition; it is used only inside the Confirm handler to
    // persist the pick.
    val manager = SharedPrefsManager(context)
    // The list order matters because themeType is read as an index into it on the next line.
    val themes = listOf(
        lightTheme,
        darkTheme,
        systemTheme,
    )
    // themeType must be 0, 1 or 2 here or the lookup throws IndexOutOfBoundsException;
    // rememberSaveable keeps the chosen string across configuration changes.
    var selectedOption by rememberSaveable { mutableStateOf(themes[themeType]) }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(onClick = {
                when(selectedOption){
                    "Light" -> {
                        // Branches match the literals "Light" and "Dark", so they run only when
                        // the option texts equal those strings; any other text falls to the else
                        // branch.
                        isDarkTheme = false
                        isSystemTheme = false
                        // The int stored under sharedPrefsThemeType is the same value assigned to
                        // themeType below, so persisted and in-memory state stay equal after
                        // Confirm.
                        manager.saveInt(sharedPrefsThemeType, ThemeType.LIGHT.value)
                        themeHeader = lightTheme
                        themeType = ThemeType.LIGHT.value
                    }
                    "Dark" -> {
                        isDarkTheme = true
                        isSystemTheme = false
                        manager.saveInt(sharedPrefsThemeType, ThemeType.DARK.value)
                        themeHeader = darkTheme
                        themeType = ThemeType.DARK.value
                    }
                    else -> {
                        // Only isSystemTheme is set in this branch; isDarkTheme keeps whatever
                        // value it held before.
                        isSystemTheme = true
                        manager.saveInt(sharedPrefsThemeType, ThemeType.SYSTEM.value)
                        themeHeader = systemTheme
                        themeType = ThemeType.SYSTEM.value
                    }
                }
                onConfirm()
            }) {
                Text("Confirm")
            }
        },
        dismissButton = {
            Button(
                onClick = onDismiss,
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent,
                    contentColor = MaterialTheme.colorScheme.primary,
                    disabledContainerColor = Color.Transparent
                )
            ) {
                // Cancel changes no globals or preferences, so any pick made in the dialog is
                // dropped.
                Text("Cancel")
            }
        },
        icon = {
            },
        text = {
        },
        title = {
            Column {
                // The title slot holds both the heading and the option list, because the text and
                // icon slots are left empty.
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = "Select Theme",
                    textAlign = TextAlign.Center
                )
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 40.dp),
                    verticalArrangement = Arrangement.Center
                ){
                    // Each option is a full-width transparent button; tapping the button or its
                    // radio sets the same pending pick.
                    themes.forEach { themeOption ->
                        Button(
                            onClick = { selectedOption = themeOption },
                            modifier = Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(16.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Color.Transparent,
                                contentColor = MaterialTheme.colorScheme.onBackground,
                                disabledContainerColor = Color.Transparent
                            ),
                            contentPadding = ButtonDefaults.TextButtonContentPadding
                        ) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // The radio is marked by string equality with the pending pick, so
                                // exactly one option shows as selected when the texts are
                                // distinct.
                                RadioButton(
                                    selected = (themeOption == selectedOption),
                                    onClick = { selectedOption = themeOption }
                                )
                                Text(themeOption)
                            }
                        }
                        Spacer(modifier = Modifier.size(8.dp))
                    }
                }
            }
        })
}
