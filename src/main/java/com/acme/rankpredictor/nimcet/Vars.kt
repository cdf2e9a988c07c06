/*
 * Holds package-level state shared across screens. Only the first two values are Compose state, so
 * composables reading them recompose on change. The lists are plain and trigger nothing when
 * modified.
 */
package com.acme.rankpredictor.nimcet

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.acme.rankpredictor.R

var attemptsRemaining by mutableStateOf(-1)
var showGetResultProgressBar by mutableStateOf(false)
var rankRange: MutableList<Int> = mutableListOf()
val collegesNames: MutableList<String> = mutableListOf()
/**
 * Resource IDs of four banner drawables, kept in display order.
 */
val images = arrayOf(
    R.drawable.nimcet_banner1,
    R.drawable.nimcet_banner2,
    R.drawable.nimcet_banner3,
    R.drawable.nimcet_banner4,
)
