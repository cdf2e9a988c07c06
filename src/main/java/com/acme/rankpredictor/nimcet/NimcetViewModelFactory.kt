/*
 * Creates any requested view model by reflection through its public no-argument constructor. A
 * class without one makes creation throw.
 */
package com.acme.rankpredictor.nimcet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class NimcetViewModelFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.getConstructor().newInstance()
    }

}
