/*
 * Shows a modal dialog that asks for a one-time code sent to a given phone number and passes that
 * code on for checking. The typed code lives in remembered state. The text field filters each edit
 * into that state, and the Activate button reads it. A code of exactly otpLength digits goes to
 * verifyOTP together with the phone number and context, and onConfirm follows; a shorter code only
 * raises a toast. Dismissing the dialog only calls onDismiss, so showing and hiding it is left to
 * the caller.
 */
package com.acme.rankpredictor.composable

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.acme.rankpredictor.R
import com.acme.rankpredictor.otpLength
import com.acme.rankpredictor.extension.formatPhoneNumber
import com.acme.rankpredictor.welcome.verifyOTP
import com.talvomex.ktemplate.util.MyToast

/**
 * dialogIcon is a drawable resource id drawn at 32 dp above the title; onConfirm and onDismiss
 * default to doing nothing.
 */
@Composable
fun OtpDialog(
    context: Context,
    phoneNumber: String,
    onConfirm: () -> Unit = {},
    onDismiss: () -> Unit = {},
    dialogIcon: Int = R.drawable.outline_key_24
) {
    // Starts empty and survives recomposition but not removal of the dialog from composition, so
    // reopening the dialog clears the code.
    var otp by remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = { onDismiss() },
        confirmButton = {
            Button(
                onClick = {
                    if (otp.length != otpLength) {
                        // The text field caps input at otpLength digits, so this branch only
                        // covers codes that are too short, for example 4 typed digits when
                        // otpLength is 6.
                        MyToast.show(context, "Please Enter a valid $otpLength digit OTP")
                    } else {
                        verifyOTP(
                            apiKey = "YOUR_API_KEY",
                            phoneNumber = phoneNumber,
                            otp = otp,
                            context = context
                        )
                        // Runs right after verifyOTP returns, without reading any result from it,
                        // so the caller learns only that a full-length code was submitted.
                        onConfirm()
                    }
                },
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.primaryContainer,
                    contentColor = MaterialTheme.colorScheme.onPrimaryContainer,
                ),
            ) { Text(text = "Activate") }
        },
        icon = {
            Icon(
                painterResource(id = dialogIcon),
                contentDescription = null,
                modifier = Modifier.size(32.dp)
            )
        },
        title = {
            Text(
                buildAnnotatedString {
                    // The two spans give a plain prefix followed by the phone number in bold, all
                    // in one 18 sp title.
                    withStyle( SpanStyle(fontWeight = FontWeight.Normal)) {
                        append("OTP sent to ")
                    }
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)){
                        append(formatPhoneNumber(phoneNumber))
                    }
                },
                fontSize = 18.sp
            )
        },
        text = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The filter rejects a whole edit rather than trimming it, so pasting 12a4 or a
                // code longer than otpLength leaves the previous value unchanged. The number
                // keyboard only suggests digits, so this check is what keeps the state to digits.
                OutlinedTextField(
                    value = otp,
                    onValueChange = { if (it.all { char -> char.isDigit() } && it.length <= otpLength) otp = it },
                    label = { Text("Enter OTP") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    keyboardActions = KeyboardActions.Default
                )
            }
        }
    )
}
