package com.acme.rankpredictor.welcome

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.acme.rankpredictor.otpResendTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WelcomeViewModel() {
    var timeLeft: MutableState<Int> = mutableStateOf(otpResendTime)

    init {
        // Counts the remaining time down once per second
        CoroutineScope(Dispatchers.Default).launch {
            while (true) {
                // The decrement runs before the first delay, so the value drops by one as soon as
                // the view model is constructed.
                timeLeft.value -= 1
                delay(1000L)
            }
        }
    }
}
