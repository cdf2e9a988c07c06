/*
 * Package-level Compose state for the signup progress bar, plus the exam names.
 */
package com.acme.rankpredictor.newuser

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

var showSignupProgressBar by mutableStateOf(false)

var examList = listOf("NIMCET", "CUET", "JMI")
