package com.acme.rankpredictor.welcome

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.acme.rankpredictor.otpResendTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WelcomeViewModel() : ViewModel() {
    var timeLeft: MutableState<Int> = mutableStateOf(otpResendTime)

    init {
        // Counts the remaining time down once per second to zero, until the view model is cleared
        viewModelScope.launch(Dispatchers.Default) {
            while (true) {
                // The decrement runs before the first delay, so the value drops by one as soon as
                // the view model is constructed.
                if (timeLeft.value > 0) timeLeft.value -= 1
                delay(1000L)
            }
        }
    }
}
