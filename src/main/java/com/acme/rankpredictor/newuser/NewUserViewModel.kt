/*
 * Holds the new-user form's resend countdown and its field checks. A coroutine started at
 * construction lowers timeLeft once per second. The checks return whether a value passes, and most
 * of them show a toast on failure.
 */
package com.acme.rankpredictor.newuser

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.acme.rankpredictor.otpResendTime
import com.talvomex.ktemplate.util.MyToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NewUserViewModel : ViewModel() {

    var timeLeft: MutableState<Int> = mutableStateOf(otpResendTime)

    init {
        // Counts the resend timer down once per second, until the view model is cleared
        viewModelScope.launch(Dispatchers.Default) {
            while (true) {
                // Stops at zero instead of going negative, but the loop keeps running, so setting
                // a new positive value restarts the count.
                if (timeLeft.value > 0) timeLeft.value -= 1
                delay(1000L)
            }
        }
    }

    fun checkFirstName(firstName: String, context: Context): Boolean {
        // A blank value fails, and so does any space left after trimming: " Ann " passes, but
        // "Mary Ann" fails.
        val result =
            firstName.isNotBlank() && !firstName.trim().contains((" "))
        if (!result) {
            MyToast.show(context, "First name should not be empty or contain spaces")
        }
        return result
    }

    fun checkLastName(lastName: String, context: Context): Boolean {
        val result =
            lastName.isNotBlank() && !lastName.trim().contains((" "))
        if (!result) {
            MyToast.show(context, "Last name should not be empty or contain spaces")
        }
        return result
    }

    fun checkPhoneNumber(phoneNumber: String): Boolean {
        // Length is tested first, so an empty string never reaches phoneNumber[0]. Unlike the
        // other checks, this one shows no toast.
        return phoneNumber.length == 10 && (phoneNumber[0] == '9' || phoneNumber[0] == '8' || phoneNumber[0] == '7' || phoneNumber[0] == '6')
    }

    fun checkCity(city: String, context: Context): Boolean {
        val result = city.isNotBlank()
        if (!result) {
            MyToast.show(context, "City should not be empty")
        }
        return result
    }

    fun checkTargetExamName(targetExamName: String, context: Context): Boolean {
        val result = targetExamName.isNotBlank()
        if (!result) {
            MyToast.show(context, "Target exam name should not be empty")
        }
        return result
    }

    fun checkAllFields(firstName: String, lastName: String, city: String, targetExamName: String, context: Context): Boolean {
        // && stops at the first failing check, so only the earliest bad field gets a toast. The
        // phone number is not checked here.
        return checkFirstName(firstName, context) && checkLastName(lastName, context) &&
            checkCity(city, context) && checkTargetExamName(targetExamName, context)
    }

}
