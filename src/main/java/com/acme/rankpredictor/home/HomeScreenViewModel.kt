/*
 * Supplies home-screen logic on top of the injected SharedPrefsManager, its only state. It
 * validates typed marks, maps marks and a stored category to a rank band and a college, and
 * returns saved user details; each call reads preferences afresh.
 */
package com.acme.rankpredictor.home

import androidx.lifecycle.ViewModel
import com.acme.rankpredictor.sharedPrefsFirstName
import com.acme.rankpredictor.sharedPrefsUserCategory
import com.acme.rankpredictor.sharedPrefsUserPhoneNumber
import com.acme.rankpredictor.sharedPrefsUserRegNo
import com.talvomex.ktemplate.util.SharedPrefsManager

class HomeScreenViewModel(private val sharedPrefsManager: SharedPrefsManager) : ViewModel() {
    /**
     * Accepts a whole number of one to three digits, optionally ending in exactly ".5": "87.5" and
     * "007" pass, while "87.25", "1000" and an empty string fail.
     */
    fun checkMarksFormat(marks: String): Boolean {
        val regex =
            Regex("^[0-9]{3}\\.5$|^[0-9]{3}$|^[0-9]{2}\\.5$|^[0-9]{2}$|^[0-9]\\.5$|^[0-9]$")
        return regex.matches(marks)
    }

    // Maps the marks and the saved category to a rank range and a likely college
    fun calculateRank(marks: Double): Pair<String, String> {
        // Falls back to General when nothing is stored under this key.
        val category: String = sharedPrefsManager.getString("category", "General")

        // Branches are tried top to bottom and the first match wins, so 550 or more returns the
        // same result for any category. For example, 480 with OBC misses the 550 and 500 tests,
        // then returns ("120-150", "NIT Surathkal").
        if (marks >= 550) {
            return Pair("under 60", "NIT Trichy")
        } else if (category == "General" && marks >= 500) {
            return Pair("60-120", "NIT Surathkal")
        } else if ((category == "OBC" || category == "EWS") && marks >= 500) {
            return Pair("60-120", "NIT Trichy")
        } else if ((category == "SC" || category == "ST") && marks >= 500) {
            return Pair("60-120", "NIT Trichy")
        } else if (category == "General" && marks >= 470) {
            return Pair("120-150", "NIT Allahabad")
        } else if ((category == "OBC" || category == "EWS") && marks >= 470) {
            return Pair("120-150", "NIT Surathkal")
        } else if ((category == "SC" || category == "ST") && marks >= 470) {
            return Pair("120-150", "NIT Trichy")
        } else if (category == "General" && marks >= 450) {
            return Pair("150-250", "NIT Warangal")
        } else if (category == "EWS" && marks >= 450) {
            return Pair("150-250", "NIT Allahabad")
        } else if (category == "OBC" && marks >= 450) {
            return Pair("150-250", "NIT Surathkal")
        } else if ((category == "SC" || category == "ST") && marks >= 450) {
            return Pair("150-250", "NIT Trichy")
        } else if (category == "Pwd") {
            return Pair("TODO", "NIT Trichy")
        } else {
            return Pair("TODO", "TODO")
        }
    }

    /**
     * Each getter returns an empty string when nothing is saved, except the category, which
     * defaults to General.
     */
    fun getUserName():String{
        return sharedPrefsManager.getString(sharedPrefsFirstName,"")
    }
    fun getUserCategory():String{
        return sharedPrefsManager.getString(sharedPrefsUserCategory,"General")
    }
    fun getUserRegNo():String{
        return sharedPrefsManager.getString(sharedPrefsUserRegNo,"")
    }
    fun getUserPhoneNumber():String{
        return sharedPrefsManager.getString(sharedPrefsUserPhoneNumber,"")
    }
}
