/*
 * Shows text as a short toast on the given context, from a stateless object.
 */
package com.talvomex.ktemplate.util

import android.content.Context
import android.widget.Toast

object MyToast {
    fun show(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
