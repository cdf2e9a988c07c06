/*
 * Registers a new user with Volley and, on success, stores the returned profile and tokens locally
 * and opens the main screen. signUp builds a JSON POST request whose body is produced by getBody,
 * queues it, and hands the reply to one of two listeners. The success listener parses the reply,
 * saves each field through SharedPrefsManager, starts MainActivity and finishes the calling
 * screen. Both listeners clear showSignupProgressBar, which the continue button reads to choose
 * between a spinner and its label. The context must be an Activity, because the success path casts
 * it in order to finish.
 */
package com.acme.rankpredictor.newuser

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import com.acme.rankpredictor.home.MainActivity
import com.acme.rankpredictor.requestQueue
import com.acme.rankpredictor.sharedPrefsAccessToken
import com.acme.rankpredictor.sharedPrefsFirstName
import com.acme.rankpredictor.sharedPrefsIsLoggedIn
import com.acme.rankpredictor.sharedPrefsLastName
import com.acme.rankpredictor.sharedPrefsMarks
import com.acme.rankpredictor.sharedPrefsProfileCompleted
import com.acme.rankpredictor.sharedPrefsRefreshToken
import com.acme.rankpredictor.sharedPrefsUserCity
import com.acme.rankpredictor.sharedPrefsUserPhoneNumber
import com.acme.rankpredictor.sharedPrefsUserTargetExamName
import com.acme.rankpredictor.signupBaseUrl
import com.acme.rankpredictor.welcome.LoginData
import com.acme.rankpredictor.welcome.User
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.talvomex.ktemplate.util.SharedPrefsManager
import org.json.JSONObject

fun signUp(firstName: String, lastName: String, phoneNumber: String, city: String, examName: String, context: Context) {
    val requestQueue = requestQueue(context)

    // Runs when the server answers with a success status. A missing key or a wrong type in the
    // reply makes the JSONObject getters throw JSONException inside this listener, so nothing is
    // saved and the screen stays open.
    val responseListener = Response.Listener<String> { response ->
        // Step-by-step JSON parsing

        // Parsing user object
        val userObject = JSONObject(response).getJSONObject("user")
        val userId = userObject.getString("_id")
        // The phone is read as a number, so a non-numeric value in the reply throws here; it is
        // saved later as its decimal string.
        val phone = userObject.getLong("phone")

        // Parsing marks array
        val marksArray = userObject.getJSONArray("marks")
        val marksList = mutableListOf<Int>()
        for (i in 0 until marksArray.length()) {
            marksList.add(marksArray.getInt(i))
        }

        val updatedAt = userObject.getString("updatedAt")
        val createdAt = userObject.getString("createdAt")
        val version = userObject.getInt("__v")
        val city = userObject.getString("city")
        val exam = userObject.getString("exam")
        val firstName = userObject.getString("firstName")
        val lastName = userObject.getString("lastName")

        // Create User object
        val user = User(version, userId, city, createdAt, exam, firstName, lastName, marksList, phone, updatedAt)
        // The tokens sit at the top level of the reply, beside user, so the response text is
        // parsed again for each token.
        val accessToken = JSONObject(response).getString("accessToken")
        val refreshToken = JSONObject(response).getString("refreshToken")
        // Create LoginData object
        val loginData = LoginData(
            accessToken,
            true,
            refreshToken,
            user
        )

        // The names, city and exam saved here come from the server reply, because these locals
        // shadow the signUp parameters of the same names.
        val sharedPref = SharedPrefsManager(context)
        sharedPref.saveString(sharedPrefsFirstName, firstName)
        sharedPref.saveString(sharedPrefsLastName, lastName)
        sharedPref.saveString(sharedPrefsUserCity, city)
        sharedPref.saveString(sharedPrefsUserPhoneNumber, phone.toString())
        sharedPref.saveString(sharedPrefsUserTargetExamName, exam)
        sharedPref.saveString(sharedPrefsAccessToken, accessToken)
        sharedPref.saveString(sharedPrefsRefreshToken, refreshToken)
        // The marks are saved as the list's toString form, so marks of 12 and 40 are stored as the
        // text "[12, 40]".
        sharedPref.saveString(sharedPrefsMarks, marksList.toString())
        sharedPref.saveBoolean(sharedPrefsProfileCompleted, true)
        sharedPref.saveBoolean(sharedPrefsIsLoggedIn, true)

        // The new screen is started before the current one is finished; the cast throws if context
        // is not an Activity.
        val intent = Intent(context, MainActivity::class.java)
        context.startActivity(intent)
        (context as Activity).finish()

        showSignupProgressBar = false
        // Log the parsed data without the tokens
        Log.d("LoginRequest", "LoginData: user=${loginData.user}")
    }


    val errorListener = Response.ErrorListener { error ->
        showSignupProgressBar = false
        handleErrorResponse(error, context)
    }

    val url = "$signupBaseUrl/api/user/signup"
    // Volley calls getBody when it sends the request, and the body captures the signUp parameters;
    // the phone is sent as the caller's string, not as a number.
    val stringRequest = object : StringRequest(
        Method.POST, url,
        responseListener, errorListener)
    {
        override fun getBodyContentType(): String {
            return "application/json; charset=utf-8"
        }

        override fun getBody(): ByteArray {
            // specify the body
            val requestBody = JSONObject(mapOf(
                "firstName" to firstName,
                "lastName" to lastName,
                "phone" to phoneNumber,
                "city" to city,
                "exam" to examName
            )).toString()
            return requestBody.toByteArray(Charsets.UTF_8)
        }
    }
    // Adding to the queue returns at once; one of the listeners runs later, when the reply
    // arrives.
    requestQueue.add(stringRequest)
}

/**
 * Logs the server's error body as UTF-8 text. When the error carries no network response, the
 * resulting exception is caught and the VolleyError itself is logged instead. The context
 * parameter is not used.
 */
private fun handleErrorResponse(error: VolleyError, context: Context) {
    try {
        val errorData = String(error.networkResponse.data, Charsets.UTF_8)
        Log.d("LoginError", "handleErrorResponse: $errorData")
    } catch (e: Exception) {
        e.printStackTrace()
        Log.e("LoginError", "Error: $error")
    }
}
