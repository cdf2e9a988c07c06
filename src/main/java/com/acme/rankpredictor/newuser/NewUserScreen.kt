/*
 * Collects a new user's first name, last name, city and target exam, and shows the phone number
 * already held in userPhoneNumber as a read-only field. Each editable field keeps its text in
 * remembered Compose state, which is rebuilt on every keystroke. Pressing the button passes the
 * raw values to viewModel.checkAllFields. Only when that returns true does it trim the values,
 * write them to shared preferences, copy them into the module-level user variables, raise
 * showSignupProgressBar and call signUp, in that order.
 */
package com.acme.rankpredictor.newuser

import android.app.Application
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.acme.rankpredictor.inknutAntiqua
import com.acme.rankpredictor.inriaSans
import com.acme.rankpredictor.sharedPrefsFirstName
import com.acme.rankpredictor.sharedPrefsLastName
import com.acme.rankpredictor.sharedPrefsUserCity
import com.acme.rankpredictor.sharedPrefsUserTargetExamName
import com.acme.rankpredictor.userCity
import com.acme.rankpredictor.userFirstName
import com.acme.rankpredictor.userLastName
import com.acme.rankpredictor.userPhoneNumber
import com.acme.rankpredictor.userTargetExamName
import com.talvomex.ktemplate.composable.KDropDownMenu
import com.talvomex.ktemplate.util.SharedPrefsManager

/**
 * The caller supplies context, sharedPrefsManager and viewModel. The screen only reads them,
 * except that sharedPrefsManager receives the four saveString calls on a successful submit.
 */
@Composable
fun NewUserScreen(context: Context, sharedPrefsManager: SharedPrefsManager, viewModel: NewUserViewModel){
    // remember keeps these values across recompositions, but they are not saved across
    // configuration changes, so rotating the device clears the entered text. Each starts empty, so
    // an untouched field submits as an empty string.
    var firstName by remember { mutableStateOf<String>("") }
    var lastName by remember { mutableStateOf<String>("") }
    var city by remember { mutableStateOf<String>("") }
    // kept as a state object because the drop down menu updates it directly
    var targetExamName = remember { mutableStateOf<String>("") }

    // The outer column fills the screen. The inner column stacks two padding modifiers: its top
    // inset is 84dp + 4dp = 88dp, its sides are 36dp each, and its bottom is 4dp.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //inner column
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 0.dp, top = 84.dp, end = 0.dp, bottom = 0.dp)
                .padding(start = 36.dp, top = 4.dp, end = 36.dp, bottom = 4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Hi, Let's get started!",
                modifier = Modifier.fillMaxWidth(),
                fontWeight = FontWeight.Bold,
                fontFamily = inknutAntiqua,
                textAlign = TextAlign.Center,
                style = TextStyle(fontSize = 24.sp),
            )
            // padding on an empty Spacer pads every side, so padding(8.dp) takes up 16dp of height
            // here, and padding(16.dp) below takes 32dp.
            Spacer(modifier = Modifier.padding(8.dp))
            Text(
                text = "Please fill up the following details to continue.",
                modifier = Modifier.fillMaxWidth(),
                fontFamily = inriaSans,
                textAlign = TextAlign.Center,
                style = TextStyle(fontSize = 16.sp),
            )
            Spacer(modifier = Modifier.padding(16.dp))
            // Both name fields use weight(1f), so they split the row's free width equally after
            // the Spacer's 4dp (2dp on each side) is taken out.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ){
                //first name
                OutlinedTextField(
                    value = firstName,
                    onValueChange = {
                        firstName = it
                                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    label = ComposableSingletonsNewUserScreenKt.firstNameLabel,
                    maxLines = 1,
                )
                //spacer
                Spacer(modifier = Modifier.padding(2.dp))
                //last name
                OutlinedTextField(
                    value = lastName,
                    onValueChange = {
                        lastName = it
                                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    label = ComposableSingletonsNewUserScreenKt.lastNameLabel,
                    maxLines = 1
                )
            }
            //spacer
            Spacer(modifier = Modifier.padding(8.dp))
            //phone number
            OutlinedTextField(
                value = userPhoneNumber,
                onValueChange = {

                },
                modifier = Modifier
                    .fillMaxWidth(),
                readOnly = true,
                label = ComposableSingletonsNewUserScreenKt.phoneNumberLabel,
                maxLines = 1
            )
            //spacer
            Spacer(modifier = Modifier.padding(8.dp))
            //city
            OutlinedTextField(
                value = city,
                onValueChange = {
                    city = it
                                },
                modifier = Modifier
                    .fillMaxWidth(),
                label = ComposableSingletonsNewUserScreenKt.cityLabel,
                maxLines = 1
            )
            //spacer
            Spacer(modifier = Modifier.padding(8.dp))
            //target exam name
            KDropDownMenu(
                list = examList,
                text = targetExamName,
                label = "Target Exam Name",
                modifier = Modifier
                    .fillMaxWidth(),
                elevation = 0.dp
            )

            //spacer
            Spacer(modifier = Modifier.padding(16.dp))
            // The values passed to checkAllFields are untrimmed, so it sees any leading or
            // trailing spaces. Everything saved or sent after it is trimmed, while the on-screen
            // state keeps the raw text. Nothing happens on a false result beyond what
            // checkAllFields itself does.
            Button(
                onClick = {
                    val checkAllFields = viewModel.checkAllFields(firstName, lastName, city, targetExamName.value, context)
                    if (checkAllFields){
                        //initiate sign up
                        sharedPrefsManager.saveString(sharedPrefsFirstName, firstName.trim())
                        // Each value is trimmed again at each use rather than once into a local.
                        // For example, " Pune " becomes "Pune" in preferences, in userCity and in
                        // the signUp argument alike.
                        sharedPrefsManager.saveString(sharedPrefsLastName, lastName.trim())
                        sharedPrefsManager.saveString(sharedPrefsUserCity, city.trim())
                        sharedPrefsManager.saveString(sharedPrefsUserTargetExamName, targetExamName.value.trim())

                        // The preferences and the in-memory user variables are both updated before
                        // signUp is called, so they already hold the new values whatever signUp
                        // then does.
                        userFirstName = firstName.trim()
                        userLastName = lastName.trim()
                        userCity = city.trim()
                        userTargetExamName = targetExamName.value.trim()

                        // The progress flag is set before signUp is invoked, so it is already true
                        // when that call starts.
                        showSignupProgressBar = true
                        // The phone number comes from userPhoneNumber, trimmed, not from any field
                        // state, because its text field is read-only and its onValueChange ignores
                        // input.
                        signUp(
                            firstName = firstName.trim(),
                            lastName = lastName.trim(),
                            phoneNumber = userPhoneNumber.trim(),
                            city = city.trim(),
                            examName = targetExamName.value.trim(),
                            context = context
                        )
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                shape = MaterialTheme.shapes.medium,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.primaryContainer,
                    contentColor = MaterialTheme.colorScheme.onPrimaryContainer,
                ),
                content = ComposableSingletonsNewUserScreenKt.continueButtonContent
            )
        }
    }
}

@Preview
@Composable
fun NewUserScreenPreview(){
    // The preview builds the screen from freshly constructed Application objects and a new
    // NewUserViewModel, not from a running app's context.
    NewUserScreen(Application(), SharedPrefsManager(Application()), viewModel = NewUserViewModel())
}
