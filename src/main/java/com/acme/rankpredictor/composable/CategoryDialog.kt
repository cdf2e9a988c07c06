/*
 * Shows a dialog for picking one of six category options with radio buttons, and on Confirm saves
 * the pick to shared preferences and copies it into two app-wide values. The highlighted pick is
 * local saveable state seeded from the global selectedCategory index, and only Confirm writes it
 * out before calling onConfirm. Cancel or an outside dismissal calls onDismiss and leaves the
 * stored and global values unchanged.
 */
package com.acme.rankpredictor.composable

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.acme.rankpredictor.categoryHeader
import com.acme.rankpredictor.selectedCategory
import com.talvomex.ktemplate.util.SharedPrefsManager

@Composable
fun CategoryDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    context: Context
) {
    // A new manager is built on each recomposition; only its saveString and getString calls under
    // the key "category" are used here.
    val sharedPrefs = SharedPrefsManager(context)

    val options = listOf("General", "EWS", "OBC", "SC", "ST", "Pwd")
    // selectedCategory must lie in 0..5, or options[selectedCategory] throws. rememberSaveable
    // keeps the user's unconfirmed pick across recomposition and configuration change, so the
    // global index seeds it only on first composition.
    var selectedOption by rememberSaveable { mutableStateOf(options[selectedCategory]) }

    // The option list sits in the title slot, while the icon and text slots are left empty.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(onClick = {
                when(selectedOption){
                    "SC" ->{
                        sharedPrefs.saveString("category", "SC")
                    }
                    "ST" ->{
                        sharedPrefs.saveString("category", "ST")
                    }
                    "EWS" ->{
                        sharedPrefs.saveString("category", "EWS")
                    }
                    "OBC" ->{
                        sharedPrefs.saveString("category", "OBC")
                    }
                    "Pwd" ->{
                        sharedPrefs.saveString("category", "Pwd")
                    }
                    "General" ->{
                        sharedPrefs.saveString("category", "General")
                    }
                }
                categoryHeader = sharedPrefs.getString("category", "General")
                selectedCategory= options.indexOf(categoryHeader)
                onConfirm()
            }) {
                Text("Confirm")
            }
        },
        dismissButton = {
            Button(
                onClick = onDismiss,
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent,
                    contentColor = MaterialTheme.colorScheme.primary,
                    disabledContainerColor = Color.Transparent
                )
            ) {
                Text("Cancel")
            }
        },
        icon = {
        },
        title = {
            Column {
                Text("Select Category", modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center)
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 40.dp),
                    verticalArrangement = Arrangement.Center
                ) {
                // One row per option, in list order. Both the row button and its radio button set
                // the same state, so tapping the label or the circle selects it.
                options.forEach { option ->
                    Button(
                        onClick = { selectedOption = option },
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color.Transparent,
                            contentColor = MaterialTheme.colorScheme.onBackground,
                            disabledContainerColor = Color.Transparent
                        ),
                        shape = RoundedCornerShape(16.dp),
                        contentPadding = ButtonDefaults.TextButtonContentPadding
                    ) {
                        Row {
                            RadioButton(
                                selected = option == selectedOption,
                                onClick = { selectedOption = option }
                            )
                            Text(option)
                        }
                    }
                    // Adds 8 dp of space after every row, including the last.
                    Spacer(modifier = Modifier.size(8.dp))
                }
            }
            }
        },
        text = {
        }
    )
}
