/*
 * Turns the rank range and college list into display strings, returning the text "null" when
 * nothing should be shown. It expects non-empty lists, and getResultString reads two entries.
 */
package com.acme.rankpredictor.result

import androidx.lifecycle.ViewModel

class ResultViewModel : ViewModel() {
    fun getResultString(rankRange: List<Int>): String {
        return if (rankRange[0] == 0) {
            "Under ${rankRange[1]}"
        } else if (rankRange[1] == 90000) {
            "null"
        } else {
            rankRange.joinToString(" - ")
        }
    }

    fun getCollegeString(collegesNames: List<String>): String {
        return if (collegesNames[0] != "null") {
            collegesNames.joinToString(", ")
        } else {
            "null"
        }
    }
}
