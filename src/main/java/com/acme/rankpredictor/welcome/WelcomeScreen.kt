/*
 * Renders a welcome screen that collects a 10-digit phone number and starts an OTP login. The
 * number is held in remembered state that the text field's filter keeps to digits only. A valid
 * button click copies it into userPhoneNumber, raises showLoginProgressBar and opens OtpDialog.
 * The first valid click in a countdown calls getOTP and sets viewModel.timeLeft to otpResendTime,
 * and getOtpClicked then blocks repeat requests until the button label sees timeLeft no longer
 * above 0. Submitting the dialog saves the number through sharedPrefsManager and sets
 * otpDialogShowProgressBar.
 */
package com.acme.rankpredictor.welcome

import android.app.Application
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.acme.rankpredictor.R
import com.acme.rankpredictor.inknutAntiqua
import com.acme.rankpredictor.otpDialogShowProgressBar
import com.acme.rankpredictor.otpResendTime
import com.acme.rankpredictor.sharedPrefsUserPhoneNumber
import com.acme.rankpredictor.userFirstName
import com.acme.rankpredictor.userPhoneNumber
import com.acme.rankpredictor.composable.OtpDialog
import com.talvomex.ktemplate.util.MyToast
import com.talvomex.ktemplate.util.SharedPrefsManager

@Composable
fun WelcomeScreen(context: Context, viewModel: WelcomeViewModel, sharedPrefsManager: SharedPrefsManager) {
    // The controller can be null, which is why onDone uses a safe call to hide the keyboard.
    val controller = LocalSoftwareKeyboardController.current
    // True while OtpDialog is composed: a valid click sets it, and onDismiss is the only thing
    // that clears it.
    val showOtpDialog = remember { mutableStateOf(false) }
    // Marks that an OTP was already requested in the current countdown. It blocks repeat getOTP
    // calls and switches the button label to the resend countdown.
    val getOtpClicked = remember { mutableStateOf(false) }
    // Always an empty string or up to 10 digits, because onValueChange drops any other edit.
    val phoneNumber = remember { mutableStateOf("") }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 84.dp)
                .padding(horizontal = 36.dp, vertical = 4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Image(
                painter = painterResource(id = R.drawable.acme_logo),
                contentDescription = "ACME Rank Predictor",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 80.dp)
                    .align(Alignment.CenterHorizontally),
                contentScale = ContentScale.FillWidth
            )
            Spacer(modifier = Modifier.padding(8.dp))
            // Whitespace-only names count as blank, so they also get the generic greeting.
            val text = if (userFirstName.isBlank()) "Hi there!!" else "Hi $userFirstName!"
            Text(
                text = text,
                modifier = Modifier
                    .fillMaxWidth(),
                fontSize = 32.sp,
                fontFamily = inknutAntiqua,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelLarge
            )
            Text(
                text = "Predict your rank and college",
                modifier = Modifier
                    .fillMaxWidth(),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = inknutAntiqua,
                textAlign = TextAlign.Center,
                lineHeight = 16.sp,
                style = MaterialTheme.typography.labelMedium
            )
            val keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            )
            // Keyed on controller so the onDone lambda is rebuilt if a different controller
            // instance is provided.
            val keyboardActions = remember(controller) {
                KeyboardActions(onDone = { controller?.hide() })
            }
            // Accept only digits, at most 10 of them
            val onValueChange =  remember(phoneNumber) {
                { it: String ->
                    if (it.all { char -> char.isDigit() } && it.length <= 10)
                        // A rejected edit leaves the field unchanged. For example, pasting 11
                        // digits or typing "98-76" keeps the old text. An empty string passes the
                        // all check, so the field can still be cleared.
                        phoneNumber.value = it
                } }
            OutlinedTextField(
                value = phoneNumber.value,
                onValueChange = onValueChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
                label = {
                    Text("Phone Number")
                },
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = true,
            )
            val buttonColor = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.primaryContainer,
                contentColor = MaterialTheme.colorScheme.onPrimaryContainer
            )
            // A valid number has exactly 10 characters and starts with 6, 7, 8 or 9. For example,
            // "9876543210" passes, while "5876543210" and "987654321" show the error toast.
            Button(
                onClick = {
                    if (
                        phoneNumber.value.length == 10 &&
                        (phoneNumber.value.startsWith("6") ||
                        phoneNumber.value.startsWith("7") ||
                        phoneNumber.value.startsWith("8") ||
                        phoneNumber.value.startsWith("9"))
                    ) {
                        // These three assignments run on every valid click, including during the
                        // countdown, so the dialog can be reopened without a new OTP request.
                        showOtpDialog.value = true
                        userPhoneNumber = phoneNumber.value
                        showLoginProgressBar = true
                        // Only the first click of each countdown asks for an OTP, resets
                        // timeLeft to otpResendTime and shows the "OTP sent" toast.
                        if (getOtpClicked.value.not()) {
                            getOTP("<OTP_API_KEY>", phoneNumber.value, context)
                            // Starts the countdown, so the label reads "Resend OTP in N sec" for
                            // as long as timeLeft stays above 0.
                            viewModel.timeLeft.value = otpResendTime
                            getOtpClicked.value = true
                            MyToast.show(context, "OTP sent to ${phoneNumber.value}")
                        }
                    } else {
                        MyToast.show(
                            context,
                            "Please enter a valid 10 digit phone number"
                        )
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
                colors = buttonColor
            ) {
                // The label is chosen on every recomposition. For example, getOtpClicked true with
                // timeLeft 30 gives "Resend OTP in 30 sec". Once timeLeft is 0 or less, the else
                // branch clears getOtpClicked, so the next valid click requests a new OTP.
                val otpClickedButtonText = if (getOtpClicked.value && viewModel.timeLeft.value > 0) {
                    "Resend OTP in ${viewModel.timeLeft.value} sec"
                } else {
                    getOtpClicked.value = false
                    val text = "Get a call for OTP"
                    text
                }
                Text(text = otpClickedButtonText, fontSize = 18.sp)
            }
        }
        // The dialog shows the number from the current field state and stays until onDismiss runs.
        if (showOtpDialog.value) {
            // phoneNumber.value is read when the dialog submits, not when it opened. The number is
            // stored under the sharedPrefsUserPhoneNumber key and also written to userPhoneNumber.
            val onSubmit: () -> Unit = {
                sharedPrefsManager.saveString(sharedPrefsUserPhoneNumber, phoneNumber.value)
                userPhoneNumber = phoneNumber.value
                otpDialogShowProgressBar = true
            }
            // Keyed on the state holder, which remember keeps stable, so the same dismiss lambda
            // is reused across recompositions.
            val onDismiss : () -> Unit = remember(showOtpDialog) { {
                showOtpDialog.value = false
            } }
            OtpDialog(context, phoneNumber.value, onSubmit, onDismiss)
        }
    }
}

@Preview(showBackground = true)
@Composable
fun WelcomeScreenPreview() {
    // The preview passes a bare Application as the context, plus a new WelcomeViewModel and
    // SharedPrefsManager, so nothing carries over between previews.
    WelcomeScreen(Application(),WelcomeViewModel(), SharedPrefsManager(Application()))
}
