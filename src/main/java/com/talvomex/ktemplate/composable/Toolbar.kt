/*
 * Draws a top bar row: a back button, the title taking the remaining width, and the caller's
 * infoButton slot at the end, which draws nothing by default. The back button casts context to
 * Activity and finishes it, so context must be an Activity; any other Context throws
 * ClassCastException on the tap.
 */
package com.talvomex.ktemplate.composable

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.acme.rankpredictor.R

/**
 * A back arrow that closes the activity of context, the title, and infoButton at the end.
 */
@Composable
fun Toolbar(context: Context, title: String, infoButton: @Composable () -> Unit = {}) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = { (context as Activity).finish() }) {
            Icon(
                painter = painterResource(id = R.drawable.round_arrow_back_24),
                contentDescription = "Back"
            )
        }
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.titleLarge
        )
        infoButton()
    }
}
