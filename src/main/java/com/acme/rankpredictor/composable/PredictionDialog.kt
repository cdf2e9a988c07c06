/*
 * Shows a Material 3 alert dialog that reports a predicted college and rank in centred text, with
 * one confirm button. The confirm button calls onConfirm, and a dismiss request calls onDismiss.
 * The function holds no state, so the dialog stays on screen until the caller stops composing it.
 */
package com.acme.rankpredictor.composable

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * collegeName and expectedRank are placed into their labels verbatim, with no formatting or
 * checks.
 */
@Composable
fun PredictionDialog(
    onConfirm: () -> Unit = {},
    onDismiss: () -> Unit = {},
    dialogTitle: String = "Congratulations!\uD83C\uDF89\uD83C\uDF8A",
    collegeName: String,
    expectedRank: String,
    confirmText: String = "Okay",
    dialogIcon: Int? = null
) {
    // onDismissRequest fires on a back press or a tap outside the dialog, never on the confirm
    // button.
    AlertDialog(
        onDismissRequest = { onDismiss() },
        confirmButton = {
            TextButton(
                onClick = { onConfirm() }) {
                Text(text = confirmText)
            }
        },
        icon = dialogIcon?.let {
            {
                // This lambda exists only when dialogIcon is non-null; with null, the icon slot is
                // null and no icon is drawn.
                Icon(
                    painter = painterResource(id = it),
                    contentDescription = null
                )
            }
        },
        title = {
            Text(dialogTitle, modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center)
        },
        text = {
            Column {
                Text(
                    "Expected College: $collegeName",
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center
                )
                // The empty Spacer gets 4.dp padding on every side, so it leaves an 8.dp gap
                // between the two lines.
                Spacer(modifier = Modifier.padding(4.dp))
                Text(
                    "Expected Rank: $expectedRank",
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
    )
}
