/*
 * Builds view models by reflection, handing the shared SharedPrefsManager to a one-parameter
 * constructor; a class without one makes getConstructor throw NoSuchMethodException.
 */
package com.acme.rankpredictor.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.talvomex.ktemplate.util.SharedPrefsManager

class HomeScreenViewModelFactory(private val sharedPrefsManager: SharedPrefsManager) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.getConstructor(SharedPrefsManager::class.java)
            .newInstance(sharedPrefsManager)
    }
}
