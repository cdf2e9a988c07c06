/*
 * Posts the user's marks, category, exam and application number as a JSON body to the backend's
 * marks endpoint, with a bearer header built from the saved access token. On success the reply's
 * rankRange and colleges arrays replace the contents of the shared rankRange and collegesNames
 * lists, its marks array is saved to preferences, showGetResultProgressBar is cleared and
 * ResultActivity is started. On failure only the flag is cleared and the error body logged. The
 * lists are filled before ResultActivity starts, which the result screen relies on.
 */
package com.acme.rankpredictor.nimcet

import android.content.Context
import android.content.Intent
import android.util.Log
import com.acme.rankpredictor.backendBaseUrl
import com.acme.rankpredictor.requestQueue
import com.acme.rankpredictor.result.ResultActivity
import com.acme.rankpredictor.sharedPrefsAccessToken
import com.acme.rankpredictor.sharedPrefsMarks
import com.android.volley.Request
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.talvomex.ktemplate.util.SharedPrefsManager
import org.json.JSONObject

// Sends the marks to the backend, which answers the user's marks with the predicted ranks and colleges
fun addMarks(marks: Double, category: String, exam: String, applicationNo: String, context: Context) {
    val queue = requestQueue(context)
    val sharedPrefsManager = SharedPrefsManager(context)

    val stringRequest = object : StringRequest(
        Request.Method.POST,
        "$backendBaseUrl/api/user/marks",
        { response ->
            val responseJson = JSONObject(response)
            val range = responseJson.getJSONArray("rankRange")
            // Cleared first so a second prediction replaces the previous values instead of
            // appending to them.
            rankRange.clear()
            for (i in 0 until range.length()) {
                rankRange.add(range.getInt(i))
            }
            val colleges = responseJson.getJSONArray("colleges")
            collegesNames.clear()
            for (i in 0 until colleges.length()) {
                collegesNames.add(colleges.getString(i))
            }
            // The reply's marks replace the saved list as a whole: with nothing saved and 520.5
            // sent, the stored text becomes [520.5].
            val marksArray = responseJson.getJSONArray("marks")
            val marksList = mutableListOf<Double>()
            for (i in 0 until marksArray.length()) {
                marksList.add(marksArray.getDouble(i))
            }
            // Stored in the list's text form, e.g. [120.5, 300.0], that toDoubleArray reads
            sharedPrefsManager.saveString(sharedPrefsMarks, marksList.toString())

            showGetResultProgressBar = false
            context.startActivity(Intent(context, ResultActivity::class.java))
        },
        { volleyError ->
            showGetResultProgressBar = false
            handleErrorResponse(volleyError)
        }
    ) {
        // Without this, Volley would label the body as form-encoded.
        override fun getBodyContentType(): String {
            return "application/json; charset=utf-8"
        }

        override fun getHeaders(): MutableMap<String, String> {
            return hashMapOf("Authorization" to "Bearer ${sharedPrefsManager.getString(sharedPrefsAccessToken)}")
        }

        override fun getBody(): ByteArray {
            val params = hashMapOf(
                "marks" to marks,
                "category" to category,
                "exam" to exam,
                "applicationNo" to applicationNo
            )

            return JSONObject(params).toString().toByteArray(Charsets.UTF_8)
        }
    }

    // Queued and sent in the background; addMarks returns at once and the callbacks run later.
    queue.add(stringRequest)
}

private fun handleErrorResponse(volleyError: VolleyError) {
    try {
        // networkResponse is null when no reply came, as on a timeout, so this line throws and the
        // catch logs the error itself.
        val responseString = String(volleyError.networkResponse.data, Charsets.UTF_8)
        Log.d("AddMarksError", "handleErrorResponse: $responseString")
    } catch (e: Exception) {
        e.printStackTrace()
        Log.e("AddMarksError", "Error: $volleyError")
    }
}
