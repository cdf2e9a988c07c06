/*
 * Draws the home screen: an image banner pager, a greeting that uses a first name read from shared
 * preferences, a row of exam buttons, and a marks field that asks the view model for a rank and
 * college. The marks text, the dialog flag and the last result live in saveable Compose state, so
 * they survive recreation. A prediction first passes the view model's format check, then parses
 * the marks, stores the returned pair and opens the dialog. Settings and exam screens are opened
 * as separate activities through the passed-in context.
 */
package com.talvomex.nimcetrankpredictor.home

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.acme.rankpredictor.R
import com.acme.rankpredictor.composable.PredictionDialog
import com.acme.rankpredictor.home.HomeScreenViewModel
import com.acme.rankpredictor.home.images
import com.acme.rankpredictor.nimcet.NimcetActivity
import com.acme.rankpredictor.examsList
import com.acme.rankpredictor.inknutAntiqua
import com.acme.rankpredictor.sharedPrefsFirstName
import com.talvomex.ktemplate.activities.settings.SettingsActivity
import com.talvomex.ktemplate.util.MyToast
import com.talvomex.ktemplate.util.SharedPrefsManager

/**
 * ExperimentalFoundationApi covers HorizontalPager and rememberPagerState; ExperimentalLayoutApi
 * covers FlowRow.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalLayoutApi::class)
@Composable
fun HomeScreen(viewModel: HomeScreenViewModel, context: Context) {
    // variables
    var marks by rememberSaveable {
        mutableStateOf("")
    }

    // components
    val controller = LocalSoftwareKeyboardController.current
    // True only between a successful prediction and either dialog callback.
    var showPredictionDialog by rememberSaveable { mutableStateOf(false) }
    // calculateRank's pair: the first element is the rank and the second the college. A Pair can
    // be saved because it is Serializable, so the result survives configuration changes.
    var resultPair by rememberSaveable { mutableStateOf(Pair("", "")) }

    // The page count lambda reads images.size, so the pager has one page per banner and none if
    // the list is empty; it starts on page 0 with no offset.
    val pagerState = rememberPagerState(
        initialPageOffsetFraction = 0f,
        initialPage = 0,
    ) {
        images.size
    }
    // This Box fills the available size and pins the footer text to the bottom center, independent
    // of the Column's layout.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomCenter
    ) {
        Text(
            text = "Contact Us: 000-0000-000 | 000-0000-001   www.coaching.example",
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.onSurfaceVariant),
            color = MaterialTheme.colorScheme.onSecondary,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Shared 8 dp step used by both spacers and the exam buttons' corner radius.
        val padding = 8f
        // Padding on an empty Spacer adds 8 dp on every side, so each spacer takes 16 dp of
        // vertical space.
        Spacer(Modifier.padding(padding.dp))

        // Arrangement.End pushes the single settings icon to the right edge.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            IconButton(onClick = { context.startActivity(Intent(context, SettingsActivity::class.java)) }) {
                Icon(painterResource(R.drawable.outline_settings_24), contentDescription = "Settings")
            }
        }

        // Image Pager
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth()
        ) { page ->
            Image(
                painterResource(images[page]), "Prizes Banner",
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .align(Alignment.CenterHorizontally),
                contentScale = ContentScale.FillWidth
            )
        }

        // ACME text
        val annotatedString = buildAnnotatedString {
            // The red spans mark "M", "E" and "AC" as initials, while the rest keeps the default
            // color; the Text's fontFamily and style still apply to every span.
            append("Welcome to\n")
            append("India's most trusted\n")
            withStyle(style = SpanStyle(color = Color.Red)) {
                append("M")
            }
            append("CA ")
            withStyle(style = SpanStyle(color = Color.Red)) {
                append("E")
            }
            append("ntrance ")
            withStyle(style = SpanStyle(color = Color.Red)) {
                append("AC")
            }
            append("ademy")
        }

        // A new SharedPrefsManager is built and read on each recomposition of this composable.
        val firstName = SharedPrefsManager(context).getString(sharedPrefsFirstName)
        Text(
            text = "Hello, $firstName!",
            modifier = Modifier.fillMaxWidth(),
            fontFamily = inknutAntiqua,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall
        )
        Text(
            text = annotatedString,
            modifier = Modifier.fillMaxWidth(),
            fontFamily = inknutAntiqua,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineMedium
        )

        // Introduction Text
        Text(
            text = "Choose your exam and predict\nyour Rank and College",
            modifier = Modifier.fillMaxWidth(),
            fontFamily = inknutAntiqua,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge
        )

        Spacer(Modifier.padding(padding.dp))

        // Menu
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            horizontalArrangement = Arrangement.Center,
            verticalArrangement = Arrangement.Top,
            maxItemsInEachRow = Int.MAX_VALUE
        ) {
            // Each entry in examsList gets its own button. The comparison is an exact,
            // case-sensitive string match, so only the entry equal to "NIMCET" opens
            // NimcetActivity, and every other entry shows the toast.
            for (exam in examsList) {
                OutlinedButton(
                    onClick = {
                        if (exam == "NIMCET") {
                            context.startActivity(Intent(context, NimcetActivity::class.java))
                        } else {
                            MyToast.show(context, "Coming Soon!")
                        }
                    },
                    modifier = Modifier.padding(4.dp),
                    shape = RoundedCornerShape(padding.dp),
                    border = BorderStroke(
                        1.5.dp,
                        MaterialTheme.colorScheme.onSurfaceVariant
                    )
                ) {
                    Text(
                        text = exam,
                        modifier = Modifier.padding(8.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize = 18.sp
                    )
                }
            }
        }

        // Quick prediction from the marks and the saved category
        Row(
            modifier = Modifier.padding(horizontal = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // KeyboardType.Number only picks the on-screen keyboard and does not filter typed or
            // pasted text, so any string can reach the Predict handler.
            OutlinedTextField(
                value = marks,
                onValueChange = { marks = it },
                modifier = Modifier.weight(1f),
                label = { Text("Marks") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true
            )
            // The keyboard is hidden first, whether or not the marks are accepted. The controller
            // may be null, hence the safe call.
            Button(
                onClick = {
                    controller?.hide()
                    if (viewModel.checkMarksFormat(marks.trim())) {
                        resultPair = viewModel.calculateRank(marks.trim().toDouble())
                        showPredictionDialog = true
                    } else {
                        // On rejection, the previous result and dialog state are left unchanged.
                        MyToast.show(context, "Marks is invalid")
                    }
                },
                modifier = Modifier.padding(start = 8.dp)
            ) {
                Text("Predict")
            }
        }
    }
    // The dialog is emitted outside the Column so it is not laid out with the page content. Both
    // callbacks only clear the flag, and resultPair keeps its last value until the next accepted
    // prediction.
    if (showPredictionDialog) {
        PredictionDialog(
            onConfirm = {
                showPredictionDialog = false
            },
            onDismiss = {
                showPredictionDialog = false
            },
            collegeName = resultPair.second,
            expectedRank = resultPair.first,
        )
    }
}

@Preview
@Composable
fun HomeScreenPreview() {
    // Passes a newly constructed Application both as the context for SharedPrefsManager and as the
    // screen's context.
    HomeScreen(HomeScreenViewModel(SharedPrefsManager(Application())), Application())
}
