/*
 * Lets the user pick one string from list through a read-only text field with a dropdown anchored
 * to it. The pick is written straight into the caller's MutableState text, so the caller reads the
 * choice there and the field redraws from it; only whether the menu is open is kept locally.
 */
package com.talvomex.ktemplate.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A read-only field showing text; a tap on it opens a menu of list, and the pick is written into
 * text.
 */
@Composable
fun KDropDownMenu(
    list: List<String>,
    text: MutableState<String>,
    label: String,
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 20.dp),
    elevation: Dp = MenuDefaults.ShadowElevation
) {
    // remember keeps the open flag across recompositions; it resets to closed when the field
    // leaves composition.
    var expanded by remember { mutableStateOf(false) }
    Box(modifier = modifier) {
        OutlinedTextField(
            value = text.value,
            onValueChange = {},
            modifier = Modifier.fillMaxWidth(),
            readOnly = true,
            label = { Text(label) },
            singleLine = true
        )
        // A read-only field still takes the taps, so a cover over it opens the menu.
        Box(
            modifier = Modifier
                .matchParentSize()
                .clickable { expanded = true }
        )
        // A tap outside or back closes the menu without changing text.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            shadowElevation = elevation
        ) {
            // An empty list opens an empty menu; duplicate entries each appear and write the same
            // text.
            list.forEach { item ->
                DropdownMenuItem(
                    text = { Text(item) },
                    onClick = {
                        text.value = item
                        expanded = false
                    }
                )
            }
        }
    }
}
