/*
 * Phone login runs as a chain of Volley requests: getOTP asks the OTP service to text a code,
 * verifyOTP checks the code the user typed, and a match makes verifyOTP call postLogin against the
 * backend. postLogin then either sends a user whose profile is incomplete to NewUserActivity, or
 * saves the returned profile and tokens through SharedPrefsManager and opens MainActivity. In both
 * cases it finishes the current screen. The callbacks clear the shared Compose flags
 * otpDialogShowProgressBar and showLoginProgressBar, so the spinners stop once a reply arrives.
 * postLogin and handleErrorResponse cast context to Activity, so context must be an Activity
 * there.
 */
package com.acme.rankpredictor.welcome

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import com.acme.rankpredictor.backendBaseUrl
import com.acme.rankpredictor.home.MainActivity
import com.acme.rankpredictor.newuser.NewUserActivity
import com.acme.rankpredictor.otpBaseUrl
import com.acme.rankpredictor.otpDialogShowProgressBar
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
import com.android.volley.Request
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.talvomex.ktemplate.util.MyToast
import com.talvomex.ktemplate.util.SharedPrefsManager
import kotlin.text.Charsets
import org.json.JSONArray
import org.json.JSONObject

/**
 * Sends the phone number to the backend login endpoint. The request runs asynchronously, so this
 * returns before either callback fires, and the outcome shows only through the flags, the stored
 * prefs and the screen switch.
 */
fun postLogin(phoneNumber: String, context: Context) {

    val queue = requestQueue(context)

    val stringRequest = object : StringRequest(
        Request.Method.POST,
        "$backendBaseUrl/api/user/login",
        StringRequest@{ response ->
            val profileCompleted: Boolean = JSONObject(response).getBoolean("profileCompleted")
            // A false profileCompleted ends here. Nothing is stored, the user goes to
            // NewUserActivity, and return@StringRequest leaves only this lambda.
            if (!profileCompleted) {
                val intent2 = Intent(context, NewUserActivity::class.java)
                context.startActivity(intent2)
                (context as Activity).finish()
                showLoginProgressBar = false
                return@StringRequest
            }

            val userResponse = JSONObject(response).getJSONObject("user")
            val id = userResponse.getString("_id")
            val firstName = userResponse.getString("firstName")
            val lastName = userResponse.getString("lastName")
            // phone arrives as a JSON number and is read as Long, because values above 2147483647
            // would not fit an Int.
            val phone = userResponse.getLong("phone")
            val city = userResponse.getString("city")
            val marks: JSONArray = userResponse.getJSONArray("marks")
            val marksList = mutableListOf<Any>()
            // Each mark is read with getInt, so a list [85, 92] becomes marksList [85, 92]. A
            // non-numeric element throws JSONException.
            for (i in 0 until marks.length()) {
                marksList.add(marks.getInt(i))
            }
            val exam = userResponse.getString("exam")
            val createdAt = userResponse.getString("createdAt")
            val updatedAt = userResponse.getString("updatedAt")
            val version = userResponse.getInt("__v")

            val user = User(version, id, city, createdAt, exam, firstName, lastName, marksList, phone, updatedAt)
            val loginData = LoginData(JSONObject(response).getString("accessToken"), profileCompleted, JSONObject(response).getString("refreshToken"), user)
            val sharedPrefsManager = SharedPrefsManager(context)
            sharedPrefsManager.saveString(sharedPrefsFirstName, firstName)
            sharedPrefsManager.saveString(sharedPrefsLastName, lastName)
            sharedPrefsManager.saveString(sharedPrefsUserCity, city)
            sharedPrefsManager.saveString(sharedPrefsUserPhoneNumber, phone.toString())
            sharedPrefsManager.saveString(sharedPrefsUserTargetExamName, exam)
            sharedPrefsManager.saveString(sharedPrefsAccessToken, loginData.accessToken)
            sharedPrefsManager.saveString(sharedPrefsRefreshToken, loginData.refreshToken)
            sharedPrefsManager.saveBoolean(sharedPrefsProfileCompleted, profileCompleted)
            // Marks are saved as the list's toString form, so [85, 92] is stored as the text "[85,
            // 92]". Readers must parse that form back.
            sharedPrefsManager.saveString(sharedPrefsMarks, marksList.toString())
            // The logged-in flag is written after every profile and token value.
            sharedPrefsManager.saveBoolean(sharedPrefsIsLoggedIn, true)

            val intent = Intent(context, MainActivity::class.java)
            context.startActivity(intent)
            (context as Activity).finish()
            // Tokens are masked so they never reach the log
            Log.d("LoginRequest", "LoginData: ${loginData.copy(accessToken = "***", refreshToken = "***")}")

            // This is cleared only after the screen switch, so the dialog's spinner stays up while
            // the response is handled.
            otpDialogShowProgressBar = false
        },
        { volleyError ->
            handleErrorResponse(volleyError, context) // Handle error response
            otpDialogShowProgressBar = false
        }
    ) {
        override fun getBodyContentType(): String {
            return "application/json; charset=utf-8"
        }

        // The body is {"phone":"<number>"}. The phone goes as a JSON string, not a number.
        override fun getBody(): ByteArray {
            val params = hashMapOf(
                "phone" to phoneNumber,
            )

            return JSONObject(params).toString().toByteArray(Charsets.UTF_8)
        }
    }

    queue.add(stringRequest)
}

/**
 * Reads the backend's JSON error body for msg and profileCompleted. A null networkResponse (no
 * reply at all) or a body without either key throws inside the try, and the catch only logs.
 * Because msg is read first, a body without msg never reaches the redirect.
 */
private fun handleErrorResponse(volleyError: VolleyError, context: Context) {
    try {
        val responseString = String(volleyError.networkResponse.data, Charsets.UTF_8)
        val jsonObject = JSONObject(responseString)
        val errorMessage = jsonObject.getString("msg")
        val profileCompleted = jsonObject.getBoolean("profileCompleted")

        // A failed login whose body reports an incomplete profile still goes to NewUserActivity,
        // the same as the success path.
        if(!profileCompleted){
            val intent2 = Intent(context, NewUserActivity::class.java)
            context.startActivity(intent2)
            (context as Activity).finish()
        }

        Log.d("LoginError", "Error message: $errorMessage, Profile completed: $profileCompleted")


    } catch (e: Exception) {
        e.printStackTrace()
        Log.e("LoginError", "Error: $volleyError")
    }
}

//this function will get you the OTP to your registered number
fun getOTP(apiKey: String, phone: String, context: Context){
    // Function to send OTP
    val apiUrl = "$otpBaseUrl/$apiKey/SMS/$phone/AUTOGEN2/:otp_template_name?="

    val queue = requestQueue(context)
    val stringRequest = object : StringRequest(
        Request.Method.POST, apiUrl,
        { response ->
            val responseJson = JSONObject(response)
            // Log only the status; the response carries the OTP itself
            Log.d("GetOTPRequest", "getOTP: status = ${responseJson.optString("Status")}")
            // Only an exact Status of "Success" counts; any other value shows the failure toast. A
            // missing Status throws from getString, even though the log line above used optString.
            if(responseJson.getString("Status") == "Success"){
                MyToast.show(context, "OTP sent successfully")
            }else{
                MyToast.show(context, "Failed to send OTP")
            }
        },
        { volleyError ->
            handleOTPErrorResponse(volleyError, context = context)
        }
    ) {
        override fun getBodyContentType(): String {
            return "application/json; charset=utf-8"
        }

        override fun getBody(): ByteArray {
            val params = hashMapOf(
                "apiKey" to apiKey,
                "phone" to phone
            )

            return JSONObject(params).toString().toByteArray(Charsets.UTF_8)
        }
    }

    // Add the request to the RequestQueue
    queue.add(stringRequest)
}

/**
 * Only logs the error body. It shows no toast and clears no progress flag, so a caller such as
 * verifyOTP resets otpDialogShowProgressBar itself.
 */
fun handleOTPErrorResponse(volleyError: VolleyError?, context: Context) {
    try {
        // A null error or a missing networkResponse throws here and lands in the catch below.
        val responseString = String(volleyError!!.networkResponse.data, Charsets.UTF_8)
        Log.d("OTPError", "handleErrorResponse: $responseString")


    }catch (e: Exception) {
        e.printStackTrace()
        Log.e("OTPError", "Error: $volleyError")
    }
}

//this function will verify the OTP
fun verifyOTP(apiKey: String, phoneNumber: String, otp: String, context: Context) {
    // The phone number and the code travel as path segments of this GET URL.
    val apiUrl = "$otpBaseUrl/$apiKey/SMS/VERIFY3/$phoneNumber/$otp"

    val queue = requestQueue(context)
    val stringRequest = object : StringRequest(
        Request.Method.GET, apiUrl,
        { response ->
            // Log the response
            Log.d("VerifyOTPRequest", "verifyOTP: $response")
            val jsonResponse = JSONObject(response)
                // Success requires Details to equal "OTP Matched" exactly. Only then is postLogin
                // queued, which chains login onto verification.
                if(jsonResponse.getString("Details") == "OTP Matched"){
                    MyToast.show(context, "OTP verified successfully")
                    postLogin(phoneNumber, context)
                }else{
                    MyToast.show(context, "Failed to verify OTP")
                }
            // Runs right after postLogin is queued, so the flag clears before the login reply
            // arrives. postLogin's full-profile and error paths clear it again.
            otpDialogShowProgressBar = false
        },
        { volleyError ->
            handleOTPErrorResponse(volleyError, context = context)
            otpDialogShowProgressBar = false
        }
    ) {
        override fun getBodyContentType(): String {
            return "application/json; charset=utf-8"
        }

        override fun getBody(): ByteArray {
            val params = hashMapOf(
                "apiKey" to apiKey,
                "phone" to phoneNumber,
                "otp" to otp
            )

            return JSONObject(params).toString().toByteArray(Charsets.UTF_8)
        }
    }

    // Add the request to the RequestQueue
    queue.add(stringRequest)
}
