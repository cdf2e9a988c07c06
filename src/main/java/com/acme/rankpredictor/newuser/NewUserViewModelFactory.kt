/*
 * Builds any requested ViewModel class by calling its public no-argument constructor through
 * reflection.
 */
package com.acme.rankpredictor.newuser

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class NewUserViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val cls = modelClass.getConstructor().newInstance()
        return cls
    }
}
