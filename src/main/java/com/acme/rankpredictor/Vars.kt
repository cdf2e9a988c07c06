/*
 * Holds process-wide app state as top-level properties: category and exam option lists, preference
 * key names, cached user profile strings, UI flags, font families, service base addresses and one
 * shared network queue. Flags backed by Compose mutableStateOf or mutableIntStateOf sit behind
 * plain getters and setters, so composables that read them recompose whenever any code assigns
 * them. The plain vars, such as userFirstName, rank and colleges, are not observable, so changing
 * them does not trigger recomposition. Every value lives in memory only, and the sharedPrefs
 * strings are just key names.
 */
package com.acme.rankpredictor

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley

/* For app settings */

const val categoryGeneral = "General"
const val categoryEWS = "EWS"
const val categoryOBC = "OBC"
const val categorySC = "SC"
const val categoryST = "ST"
const val categoryPWD = "Pwd"

val otpLength=6

val otpResendTime=45

val year= 2024

/*  Shared preferences keys and user details */

var sharedPrefsIsLoggedIn = "isLoggedIn"
var sharedPrefsUserRegNo = "nimcetApplicationNo"
var sharedPrefsUserTargetExamName = "targetExamName"
var sharedPrefsUserPhoneNumber = "phoneNumber"
var sharedPrefsFirstName = "firstName"
var sharedPrefsLastName = "lastName"
var sharedPrefsProfileCompleted = "profileCompleted"
var sharedPrefsUserCategory = "category"
var sharedPrefsUserCity = "city"
var sharedPrefsMarks = "marks"
var sharedPrefsAccessToken = "accessToken"
var sharedPrefsRefreshToken = "refreshToken"

var userRegNo = ""
var userTargetExamName = ""
var userPhoneNumber = ""
var userFirstName = ""

var userLastName = ""

var userCategory = ""

var userCity = ""

/**
 * The setter passes the value straight to this Compose state with no checks, and the same holds
 * for each wrapped flag below.
 */
private var _isUserLoggedIn by mutableStateOf(false)

var isUserLoggedIn: Boolean
    get() = _isUserLoggedIn
    set(value) {
        _isUserLoggedIn = value
    }

private var _devIsNewUser by mutableStateOf(true)
var devIsNewUser: Boolean
    get() = _devIsNewUser
    set(value) {
        _devIsNewUser = value
    }

/**
 * Index 0 is categoryGeneral, which matches the starting values of categoryHeader and
 * selectedCategory.
 */
val nimcetCategories = listOf<String>(
        categoryGeneral,
        categoryEWS,
        categoryOBC,
        categorySC,
        categoryST,
        categoryPWD
)

private var _categoryHeader by mutableStateOf(categoryGeneral)
var categoryHeader: String
    get() = _categoryHeader
    set(value) {
        _categoryHeader = value
    }


/**
 * mutableIntStateOf keeps the Int unboxed, unlike the mutableStateOf holders around it.
 */
private var _selectedCategory by mutableIntStateOf(0)
var selectedCategory: Int
    get() = _selectedCategory
    set(value) {
        _selectedCategory = value
    }


private var _otpDialogShowProgressBar by mutableStateOf(false)
var otpDialogShowProgressBar: Boolean
    get() = _otpDialogShowProgressBar
    set(value) {
        _otpDialogShowProgressBar = value
    }


val lalezarFont = FontFamily(Font(R.font.lalezar_regular, FontWeight.Normal, FontStyle.Normal))
val inknutAntiqua = FontFamily(Font(R.font.inknut_antiqua, FontWeight.Normal, FontStyle.Normal))

val inriaSans = FontFamily(Font(R.font.inria_sans_regular, FontWeight.Normal, FontStyle.Normal))

val holtwoodOneSC =
        FontFamily(Font(R.font.holtwood_one_sc, FontWeight.Normal, FontStyle.Normal))

var examsList = arrayOf("NIMCET","CUET","JMI")

/**
 * Starts as a string that is not in nimcetCategories.
 */
private var _selectedDropDownItem by mutableStateOf("Select Category")
var SELECTED_DROP_DOWN_ITEM:String
    get() = _selectedDropDownItem
    set(value) {
        _selectedDropDownItem=value
    }

/**
 * Base addresses of the OTP service and the backend. A run or test on this machine points them at
 * the stand-ins of stubs/.
 */
var otpBaseUrl = "https://2factor.in/API/V1"
var backendBaseUrl = "https://backend.example"
var signupBaseUrl = "https://signup-api.example"

/**
 * Stays null until requestQueue first runs. After that, every call returns this same instance and
 * ignores its context argument.
 */
private var sharedRequestQueue: RequestQueue? = null

/** The app's one Volley queue, started on first use, so its dispatcher threads start only once. */
fun requestQueue(context: Context): RequestQueue =
    sharedRequestQueue ?: Volley.newRequestQueue(context.applicationContext).also { sharedRequestQueue = it }

/**
 * Holds an empty string until assigned.
 */
var rank = ""

var colleges = ""
