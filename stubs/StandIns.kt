/*
 * Stand-ins for the two outside services, for the tests and the start on this machine (README):
 * - the OTP service, a sign-in service, gets a plain stand-in: it makes a 6-digit OTP per phone,
 *   prints it for the person testing, and checks it;
 * - the app's backend gets a small working replacement that keeps its users while it runs: login
 *   by phone, sign-up, and marks with a prediction worked out by a small table of its own.
 * One HTTP server on 127.0.0.1 serves both, and points the app's base addresses (Vars.kt) at
 * itself.
 */
package stubs

import com.acme.rankpredictor.backendBaseUrl
import com.acme.rankpredictor.otpBaseUrl
import com.acme.rankpredictor.signupBaseUrl
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.SecureRandom
import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.thread
import org.json.JSONArray
import org.json.JSONObject

class StandIns : AutoCloseable {
    private val server = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
    private val random = SecureRandom()
    private val otps = ConcurrentHashMap<String, String>()
    private val users = ConcurrentHashMap<Long, JSONObject>()
    private val phonesByToken = ConcurrentHashMap<String, Long>()

    init {
        // A plain HTTP/1.1 server: the app sends its OTP key placeholder ("<OTP_API_KEY>") raw in
        // the path, which stricter servers refuse.
        thread(isDaemon = true) {
            while (!server.isClosed) {
                try {
                    server.accept().use { serve(it) }
                } catch (e: IOException) {
                    // closed, or the client went away
                }
            }
        }
        val baseUrl = "http://127.0.0.1:${server.localPort}"
        otpBaseUrl = "$baseUrl/API/V1"
        backendBaseUrl = baseUrl
        signupBaseUrl = baseUrl
    }

    /** The OTP last made for phone, as the person testing reads it in the output. */
    fun otpFor(phone: String): String? = otps[phone]

    override fun close() = server.close()

    private fun serve(socket: Socket) {
        val input = socket.getInputStream().buffered()
        val readLine = {
            generateSequence { input.read().takeIf { it >= 0 && it != '\n'.code }?.toByte() }
                .toList().toByteArray().toString(Charsets.UTF_8).trimEnd('\r')
        }
        val (method, target) = readLine().split(" ") + listOf("", "")
        val headers = generateSequence { readLine().takeIf { it.isNotEmpty() } }
            .associate { it.substringBefore(":").trim().lowercase() to it.substringAfter(":").trim() }
        val body = input.readNBytes(headers["content-length"]?.toInt() ?: 0).toString(Charsets.UTF_8)
        val (status, answer) = try {
            answer(method, target.substringBefore("?"), headers, body)
        } catch (e: Exception) {
            500 to JSONObject().put("msg", e.toString())
        }
        val bytes = answer.toString().toByteArray(Charsets.UTF_8)
        socket.getOutputStream().run {
            write(("HTTP/1.1 $status\r\nContent-Type: application/json; charset=utf-8\r\n" +
                "Content-Length: ${bytes.size}\r\nConnection: close\r\n\r\n").toByteArray())
            write(bytes)
            flush()
        }
    }

    private fun answer(method: String, target: String, headers: Map<String, String>, body: String): Pair<Int, JSONObject> {
        val path = target.split("/")
        val json = if (body.isBlank()) JSONObject() else JSONObject(body)
        return when {
            // /API/V1/<key>/SMS/<phone>/AUTOGEN2/<template>
            path.getOrNull(6) == "AUTOGEN2" -> sendOtp(path[5])
            // /API/V1/<key>/SMS/VERIFY3/<phone>/<otp>
            path.getOrNull(5) == "VERIFY3" -> verifyOtp(path[6], path[7])
            method == "POST" && target == "/api/user/login" -> login(json)
            method == "POST" && target == "/api/user/signup" -> signUp(json)
            method == "POST" && target == "/api/user/marks" -> addMarks(headers["authorization"].orEmpty(), json)
            else -> 404 to JSONObject().put("msg", "Not found")
        }
    }

    private fun sendOtp(phone: String): Pair<Int, JSONObject> {
        val otp = "%06d".format(random.nextInt(1_000_000))
        otps[phone] = otp
        println("OTP stand-in: the OTP for $phone is $otp")
        return 200 to JSONObject().put("Status", "Success").put("Details", UUID.randomUUID().toString())
            .put("OTP", otp)
    }

    private fun verifyOtp(phone: String, otp: String): Pair<Int, JSONObject> {
        val matched = otps[phone] == otp
        if (matched) otps.remove(phone)
        return 200 to JSONObject().put("Status", if (matched) "Success" else "Error")
            .put("Details", if (matched) "OTP Matched" else "OTP Mismatch")
    }

    private fun login(json: JSONObject): Pair<Int, JSONObject> {
        val user = json.optString("phone").toLongOrNull()?.let { users[it] }
            ?: return 404 to JSONObject().put("msg", "User not found").put("profileCompleted", false)
        return 200 to withTokens(user).put("profileCompleted", true)
    }

    private fun signUp(json: JSONObject): Pair<Int, JSONObject> {
        val fields = listOf("firstName", "lastName", "phone", "city", "exam")
        val missing = fields.filter { json.optString(it).isBlank() }
        val phone = json.optString("phone").toLongOrNull()
        if (missing.isNotEmpty() || phone == null) {
            return 400 to JSONObject().put("msg", "Missing or invalid: ${missing.ifEmpty { listOf("phone") }}")
        }
        val now = Instant.now().toString()
        val user = JSONObject().put("_id", UUID.randomUUID().toString().replace("-", "").take(24))
            .put("phone", phone).put("marks", JSONArray()).put("createdAt", now).put("updatedAt", now)
            .put("__v", 0)
        fields.filter { it != "phone" }.forEach { user.put(it, json.getString(it)) }
        if (users.putIfAbsent(phone, user) != null) {
            return 409 to JSONObject().put("msg", "User already exists")
        }
        return 201 to withTokens(user)
    }

    private fun addMarks(authorization: String, json: JSONObject): Pair<Int, JSONObject> {
        val user = phonesByToken[authorization.removePrefix("Bearer ")]?.let { users[it] }
            ?: return 401 to JSONObject().put("msg", "Invalid access token")
        val marks = json.getDouble("marks")
        synchronized(user) {
            user.getJSONArray("marks").put(marks)
            user.put("updatedAt", Instant.now().toString())
        }
        val relaxed = marks + (relaxation[json.optString("category")] ?: 0.0)
        val band = bands.firstOrNull { relaxed >= it.first }
        return 200 to JSONObject().put("marks", user.getJSONArray("marks"))
            .put("rankRange", JSONArray(band?.second ?: listOf(2000, 90000)))
            .put("colleges", JSONArray(band?.third ?: listOf("null")))
    }

    private fun withTokens(user: JSONObject): JSONObject {
        val accessToken = UUID.randomUUID().toString()
        phonesByToken[accessToken] = user.getLong("phone")
        return JSONObject().put("user", user).put("accessToken", accessToken)
            .put("refreshToken", UUID.randomUUID().toString())
    }

    private companion object {
        /** Marks added for a category before the bands are read. */
        val relaxation = mapOf("EWS" to 20.0, "OBC" to 30.0, "SC" to 60.0, "ST" to 60.0, "Pwd" to 80.0)

        /** Least marks, rank range, colleges; below the last band no rank can be given. */
        val bands = listOf(
            Triple(550.0, listOf(0, 60), listOf("NIT Trichy", "NIT Warangal")),
            Triple(500.0, listOf(60, 120), listOf("NIT Surathkal", "NIT Allahabad")),
            Triple(450.0, listOf(120, 250), listOf("NIT Allahabad", "NIT Bhopal")),
            Triple(400.0, listOf(250, 500), listOf("NIT Calicut")),
            Triple(300.0, listOf(500, 1000), listOf("NIT Jamshedpur")),
            Triple(200.0, listOf(1000, 2000), listOf("null"))
        )
    }
}
