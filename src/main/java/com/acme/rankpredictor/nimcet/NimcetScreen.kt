/*
 * Shows a NIMCET rank-prediction form with marks, category and application-number inputs, a submit
 * button and a swipeable image banner. The inputs live in three remembered string states: the text
 * fields and the dropdown write them, and the button reads them. On every composition, the
 * remaining attempt count is worked out again from the marks saved in shared preferences. On
 * submit, the view model's three checks run first. If all pass and attempts remain, the progress
 * flag is set and addMarks is called; otherwise a toast says the attempts are used up.
 */
package com.acme.rankpredictor.nimcet

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.acme.rankpredictor.extension.toDoubleArray
import com.acme.rankpredictor.inknutAntiqua
import com.acme.rankpredictor.nimcetCategories
import com.talvomex.ktemplate.composable.KDropDownMenu
import com.talvomex.ktemplate.util.MyToast
import com.talvomex.ktemplate.util.SharedPrefsManager

@Composable
fun NimcetScreen(viewModel: NimcetViewModel, context: Context) {
    // These states are held with remember, so they survive recomposition but are reset when the
    // composable leaves composition or the activity is recreated.
    val marksState = remember { mutableStateOf("") }
    val category = remember { mutableStateOf("") }
    var nimcetApplicationNo = remember { mutableStateOf("") }
    val keyboardController = LocalSoftwareKeyboardController.current

    // Every stored mark entry uses up one of the three allowed attempts
    attemptsRemaining =3 - SharedPrefsManager(context).getString(com.acme.rankpredictor.sharedPrefsMarks).toDoubleArray().size

    // Children stack top to bottom and sit at the start edge unless a child's modifier says
    // otherwise.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The padding on an empty Spacer gives it 24.dp on each side, so it takes 48.dp of
        // vertical space above the title.
        Spacer(modifier = Modifier.padding(24.dp))
        Text(
            text = "Predict Rank/College\nfor NIMCET 2024",
            modifier = Modifier.fillMaxWidth(),
            fontFamily = inknutAntiqua,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall
        )
        // The field keeps the value typed on screen, and the same state is trimmed and validated
        // when the button is pressed.
        OutlinedTextField(
            value = marksState.value,
            onValueChange = {
                if (it.all { it.isDigit() || it == '.' } && it.length <= 5) {
                    // A change is kept only if every character is a digit or a dot and the text
                    // has at most 5 characters. For example, "123.5" is accepted but "123.45" is
                    // rejected, and the field keeps its old value. An empty string passes the all
                    // check, so the field can be cleared.
                    marksState.value = it
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            label = { Text("Marks") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true
        )

        Spacer(modifier = Modifier.padding(8.dp))
        // The dropdown writes the chosen option from nimcetCategories into the category state,
        // which the category check reads on submit.
        KDropDownMenu(nimcetCategories,category,"Category")
        Spacer(modifier = Modifier.padding(8.dp))
        OutlinedTextField(
            value = nimcetApplicationNo.value,
            onValueChange = {
                if (it.length <= 10) {

                    // Only the length is limited here, so any characters are allowed. An edit that
                    // would make the text longer than 10 characters is dropped as a whole.
                    nimcetApplicationNo.value = it
                }

            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            label = { Text("Application No") },
            singleLine = true

        )




        // All three checks are computed before they are combined, so each one runs even when an
        // earlier one fails.
        Button(
            onClick = {

                val checkMarksFormat =
                    viewModel.checkMarksFormat(marksState.value.trim(), context)
                val checkCategory = viewModel.checkCategory(category.value.trim(), context)

                val checkApplicationNoFormat =
                    viewModel.checkApplicationNoFormat(nimcetApplicationNo.value.trim(), context)

                if (checkMarksFormat && checkCategory && checkApplicationNoFormat) {
                    // attemptsRemaining is 3 minus the number of stored marks. With two entries
                    // saved, one attempt is left; with three, the toast branch runs.
                    if (attemptsRemaining > 0) {
                        showGetResultProgressBar = true
                        addMarks(
                            marksState.value.toDouble(),
                            category.value,
                            "NIMCET",
                            nimcetApplicationNo.value,
                            context
                        )
                    } else MyToast.show(context, "You have exhausted all attempts")


                }

            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),

            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.primaryContainer,
                contentColor = MaterialTheme.colorScheme.onPrimaryContainer
            )
        ) {
            Text("Get Result")
        }

        // pageCount reads images.size, so each page index from 0 up to size minus one picks the
        // drawable at that position.
        HorizontalPager(
            state = rememberPagerState(initialPage = 0, pageCount = { images.size }),
            modifier = Modifier.fillMaxWidth()
        ) { index ->
            Image(
                painter = painterResource(id = images[index]),
                contentDescription = "Prizes Banner",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .align(Alignment.CenterHorizontally),
                contentScale = ContentScale.FillWidth
            )
        }
    }
}
