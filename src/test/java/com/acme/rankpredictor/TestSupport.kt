package com.acme.rankpredictor

import android.app.Application
import android.os.Looper
import androidx.compose.runtime.MutableState
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.talvomex.ktemplate.util.SharedPrefsManager
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

val app: Application get() = ApplicationProvider.getApplicationContext()

val prefs: SharedPrefsManager get() = SharedPrefsManager(app)

/** Runs the main looper, where Volley delivers the stand-ins' answers, until condition holds. */
fun awaitMain(condition: () -> Boolean) {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(20)
    }
    fail("Timed out")
}

/**
 * Closes a test's activity. Compose flushes state changes through posts to the main looper, which
 * Robolectric empties between tests; a flush lost there stalls Compose in every test after it, so
 * the looper is run dry before the test ends.
 */
fun ActivityScenario<*>.end() {
    close()
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * A view model built outside an activity is never cleared, so its countdown runs on. A test hands
 * it this plain holder, so that it writes no Compose state between tests (see end).
 */
fun detachedCountdown(): MutableState<Int> = object : MutableState<Int> {
    override var value = 0
    override fun component1() = value
    override fun component2(): (Int) -> Unit = { value = it }
}

/** The class name of the next activity the app started, or null. */
fun nextStarted(): String? = shadowOf(app).nextStartedActivity?.component?.className

/** Awaits the next activity the app starts and returns its class name. */
fun awaitStarted(): String? {
    var next: String? = null
    awaitMain { next = nextStarted(); next != null }
    return next
}

fun awaitToast(text: String) = awaitMain { ShadowToast.getTextOfLatestToast() == text }

/** Creates a user at the backend stand-in, as the sign-up screen does, and returns its answer. */
fun signUpAtBackend(phone: String, firstName: String = "Asha"): JSONObject {
    val connection = URL("$signupBaseUrl/api/user/signup").openConnection() as HttpURLConnection
    connection.requestMethod = "POST"
    connection.doOutput = true
    connection.outputStream.use {
        it.write(
            JSONObject(mapOf("firstName" to firstName, "lastName" to "Rao", "phone" to phone, "city" to "Pune", "exam" to "NIMCET"))
                .toString().toByteArray()
        )
    }
    return JSONObject(connection.inputStream.readBytes().toString(Charsets.UTF_8))
}
