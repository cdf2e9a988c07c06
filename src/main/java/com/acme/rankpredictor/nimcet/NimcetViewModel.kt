/*
 * Validates three user inputs: marks, application number and category. Each check returns true
 * when the input passes; on failure it shows a toast and writes a debug log before returning
 * false. The checks are independent and share no state, so callers can run them in any order.
 */
package com.acme.rankpredictor.nimcet

import android.content.Context
import android.util.Log

import androidx.lifecycle.ViewModel

import com.talvomex.ktemplate.util.MyToast

class NimcetViewModel : ViewModel() {

    private val TAG = "NimcetViewModel"

    fun checkMarksFormat(marks: String, context: Context): Boolean {
        // Accepts one to three digits, optionally followed by ".5". For example, "123.5", "45" and
        // "007" match, while "12.25", "1000", "-5" and "" do not.
        val regex = Regex("^[0-9]{3}\\.5$|^[0-9]{3}$|^[0-9]{2}\\.5$|^[0-9]{2}$|^[0-9]\\.5$|^[0-9]$")
        val result = regex.matches(marks)
        if(!result){
            MyToast.show(context, "Marks is invalid")
            Log.d(TAG, "checkMarksFormat: Marks is invalid")
        }
        return result
    }

    fun checkApplicationNoFormat(applicationNo: String, context: Context): Boolean {
        // matches needs the whole string to fit, so this means exactly "NIT24" followed by five
        // digits, case-sensitive. "NIT2412345" passes, while "nit2412345" or "NIT241234" fail.
        val regex = Regex("NIT24[0-9]{5}")
        val result = regex.matches(applicationNo)
        if(!result){
            MyToast.show(context, "Application number is invalid")
            Log.d(TAG, "checkApplicationNoFormat: Application number is invalid")
        }
        return result
    }

    fun checkCategory(category: String, context: Context): Boolean {
        // A whitespace-only category counts as empty here.
        val result = category.isNotBlank()
        if(!result){
            MyToast.show(context, "Category should not be empty")
            Log.d(TAG, "checkCategory: Category should not be empty")
        }
        return result
    }
}
