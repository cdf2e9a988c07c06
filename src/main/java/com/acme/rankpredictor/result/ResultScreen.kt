/*
 * Renders the prediction result as one vertical column: a fixed heading and image, then a rank
 * block and a college block whose visibility depends on how ResultViewModel formats the rankRange
 * and collegesNames lists from the nimcet package. Both lists are read directly during composition
 * rather than passed in. The view model only turns them into strings, using the text "null" to
 * mark that there is nothing to show.
 */
package com.acme.rankpredictor.result

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.acme.rankpredictor.R
import com.acme.rankpredictor.holtwoodOneSC
import com.acme.rankpredictor.inknutAntiqua
import com.acme.rankpredictor.inriaSans
import com.acme.rankpredictor.nimcet.collegesNames
import com.acme.rankpredictor.nimcet.rankRange

@Composable
fun ResultScreen(
    context: Context,
    viewModel: ResultViewModel
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Spacer(modifier = Modifier.height(48.dp))

        // The y offset moves only where the heading is drawn, not its measured size, so it slides
        // 24dp down over the image's top padding without pushing later items down.
        Text(
            text = "On the basis of records A.I. is\npredicting your rank/college",
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .offset(y = 24.dp),
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = inriaSans,
            textAlign = TextAlign.Center
        )

        // Crop scales the drawable to fill the full-width box and clips whatever overflows.
        Image(
            painter = painterResource(R.drawable.ai_rank),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, end = 24.dp, top = 24.dp),
            contentScale = ContentScale.Crop,

            )

        // The rank block is skipped only when getResultString returns the "null" marker, which
        // needs an upper bound of 90000 and a lower bound other than 0; for example, [50000,
        // 90000] hides it, while [0, 90000] still shows "Under 90000".
        if (viewModel.getResultString(rankRange) != "null") {
            Text(
                text = "Your Predicted All India Rank (AIR) could be",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = inriaSans,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(20.dp))

            // This is called again with the same list, so it yields the text the check above
            // tested: [0, 500] gives "Under 500" and [1000, 2000] gives "1000 - 2000".
            val resultString = viewModel.getResultString(rankRange)

            Text(
                text = resultString,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                fontSize = 44.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = holtwoodOneSC,
                lineHeight = 40.sp,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(12.dp))
        }

        Spacer(modifier = Modifier.height(16.dp))

        // getCollegeString compares only the first entry with "null", so this block shows whenever
        // the list does not start with that marker, and an empty list throws on the index.
        if (viewModel.getCollegeString(collegesNames) != "null") {
            Text(
                text = "Your Expected College(s) is/are",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = inriaSans,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(12.dp))

            // Joined with a comma and newline, so each college gets its own line rather than the
            // single-line form getCollegeString builds: ["A", "B"] shows "A," then "B".
            val resultString = collegesNames.joinToString(",\n")

            Text(
                text = resultString,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                fontSize = 34.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = inknutAntiqua,
                lineHeight = 48.sp,
                textAlign = TextAlign.Center
            )
        } else {
            // This branch is shown whenever no college is predicted, whether or not the rank block
            // above appeared.
            Spacer(modifier = Modifier.height(40.dp))
            Text(
                text = "Better luck next time\n\uD83D\uDE1E\uD83D\uDE1E",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp),
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = inknutAntiqua,
                lineHeight = 48.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
