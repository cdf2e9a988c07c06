/*
 * Holds whether the theme, category and info dialogs are open, as Compose state that callers can
 * read but only the click handlers can change. Confirm and cancel set the same value and neither
 * saves anything, so a choice made in a dialog is not written by this class.
 */
package com.talvomex.ktemplate.activities.settings

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.talvomex.ktemplate.util.SharedPrefsManager

/**
 * Each button click shows its dialog; each confirm or cancel hides it again.
 */
class SettingsViewModel(context: Context) : ViewModel() {

    /**
     * Opens the shared settings preferences file for callers of this view model.
     */
    val sharedPrefsManager = SharedPrefsManager(context)

    // The theme dialog
    var isThemeDialogShown by mutableStateOf(false)
        private set
    var isCategoryDialogShown by mutableStateOf(false)
        private set
    var isInfoDialogShown by mutableStateOf(false)
        private set

    fun onThemeButtonClick() {
        isThemeDialogShown = true
    }

    fun onThemeConfirmClick() {
        isThemeDialogShown = false
    }

    fun onThemeCancelClick() {
        isThemeDialogShown = false
    }

    fun onCategoryButtonClick() {
        isCategoryDialogShown = true
    }

    fun onCategoryConfirmClick() {
        isCategoryDialogShown = false
    }

    fun onCategoryCancelClick() {
        isCategoryDialogShown = false
    }

    fun onInfoButtonClick() {
        isInfoDialogShown = true
    }

    fun onInfoConfirmClick() {
        isInfoDialogShown = false
    }

    fun onInfoCancelClick() {
        isInfoDialogShown = false
    }
}
