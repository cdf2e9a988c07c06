/*
 * Creates view models by reflection, passing each one the single Context this factory holds.
 */
package com.talvomex.ktemplate.activities.settings

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SettingsViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The model class needs a public constructor that takes only a Context, or getConstructor
        // throws NoSuchMethodException.
        return modelClass.getConstructor(Context::class.java).newInstance(context)
    }
}
