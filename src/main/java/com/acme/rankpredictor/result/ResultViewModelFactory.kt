/*
 * Builds any requested view model by reflectively calling its public no-argument constructor,
 * which ResultViewModel has.
 */
package com.acme.rankpredictor.result

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ResultViewModelFactory(
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.getConstructor().newInstance()
    }
}
