/*
 * The login progress flag is backed by Compose state, so composables that read it recompose when
 * it changes.
 */
package com.acme.rankpredictor.welcome

import androidx.compose.runtime.mutableStateOf

private val showLoginProgressBarState = mutableStateOf(false)

var showLoginProgressBar: Boolean
    get() = showLoginProgressBarState.value
    set(value) {
        showLoginProgressBarState.value = value
    }
