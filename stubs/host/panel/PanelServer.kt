// A plain stand-in for the operator's panel (a sign-in and accounts service), used by the tests
// and the start run. It serves on 127.0.0.1 (ephemeral port) from the data file.
package panel

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.io.Closeable
import java.io.File
import java.net.InetSocketAddress
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class PanelServer(
    dataFile: File = File(System.getProperty("panel.data") ?: "stubs/panel-data.json")
) : Closeable {

    private val users: JSONArray = JSONObject(dataFile.readText(Charsets.UTF_8)).getJSONArray("users")
    private val tokens = ConcurrentHashMap<String, String>() // token -> username
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    val baseUrl: String
        get() = "http://127.0.0.1:${checkNotNull(server) { "PanelServer not started" }.address.port}"

    fun start(): PanelServer {
        val pool = Executors.newCachedThreadPool { r -> Thread(r, "panel-stub").apply { isDaemon = true } }
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.executor = pool
        http.createContext("/") { ex -> handle(ex) }
        http.start()
        executor = pool
        server = http
        return this
    }

    fun forgetTokens() = tokens.clear()

    override fun close() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    // ─── Routing ───

    private fun handle(ex: HttpExchange) {
        try {
            val (status, body) = try {
                route(ex.requestMethod.uppercase(), ex.requestURI.path.trimEnd('/'), ex)
            } catch (_: Exception) {
                500 to message("Server error.")
            }
            val bytes = body.toString().toByteArray(Charsets.UTF_8)
            ex.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
            ex.sendResponseHeaders(status, bytes.size.toLong())
            ex.responseBody.write(bytes)
        } finally {
            ex.close()
        }
    }

    private fun route(method: String, path: String, ex: HttpExchange): Pair<Int, JSONObject> {
        if (method == "POST" && path == "/api/app/login") return login(ex)
        val info = INFO_PATH.matchEntire(path)
        val known = path == "/api/app/accounts" || path == "/api/app/notifications" || info != null
        if (method != "GET" || !known) return 404 to message("Not found.")
        val user = userFor(ex) ?: return 401 to message("Unauthenticated.")
        return when {
            info != null -> 200 to accountInfo(user, info.groupValues[1])
            path == "/api/app/accounts" -> 200 to accounts(user)
            else -> 200 to JSONObject().put("notifications", notifications(user))
        }
    }

    // ─── Endpoints ───

    private fun login(ex: HttpExchange): Pair<Int, JSONObject> {
        val body = try {
            JSONObject(ex.requestBody.readBytes().toString(Charsets.UTF_8))
        } catch (_: Exception) {
            JSONObject()
        }
        val username = body.optString("username")
        val password = body.optString("password")
        if (username.isEmpty() || password.isEmpty()) {
            return 422 to message("The username and password fields are required.")
        }
        val user = findUser(username)
        if (user == null || user.optString("password") != password) {
            return 422 to message("The provided credentials are incorrect.")
        }
        val token = UUID.randomUUID().toString()
        tokens[token] = username
        return 200 to JSONObject().put("token", token)
    }

    private fun accounts(user: JSONObject): JSONObject = JSONObject()
        .put("app_account", user.getJSONObject("app_account"))
        .put("accounts", pick(user.optJSONArray("accounts"), ACCOUNT_KEYS))

    private fun accountInfo(user: JSONObject, idText: String): JSONObject {
        val id = idText.toIntOrNull()
        var acc: JSONObject? = null
        forEach(user.optJSONArray("accounts")) { if (id != null && it.optInt("id") == id) acc = it }
        val account = acc ?: return JSONObject().put("success", false).put("message", "Account not found.")

        val nowMs = System.currentTimeMillis()
        val expiryMs = account.optLong("expiry_time")
        val totalGb = account.optDouble("total_gb", 0.0)
        val usedGb = account.optDouble("used_gb", 0.0)
        val remainingGb = (totalGb - usedGb).coerceAtLeast(0.0)
        val active = account.optBoolean("active") && expiryMs > nowMs && remainingGb > 0.0

        val data = JSONObject()
            .put("email", account.optString("email"))
            .put("expiryInDays", ((expiryMs - nowMs) / DAY_MS).coerceAtLeast(0L).toInt())
            .put("expiryDate", DATE_FORMAT.format(Instant.ofEpochMilli(expiryMs)))
            .put("totalGB", totalGb)
            .put("traffic", JSONObject().put("usedGB", usedGb).put("remainingGB", remainingGb))
            .put("status", JSONObject().put("active", active))
        return JSONObject().put("success", true).put("data", data)
    }

    private fun notifications(user: JSONObject): JSONArray = pick(user.optJSONArray("notifications"), NOTIFICATION_KEYS)

    /** The objects of the array with only the given keys, as the panel answers them. */
    private fun pick(array: JSONArray?, keys: List<String>): JSONArray {
        val list = JSONArray()
        forEach(array) { item ->
            val out = JSONObject()
            for (key in keys) out.put(key, item.opt(key) ?: JSONObject.NULL)
            list.put(out)
        }
        return list
    }

    // ─── Helpers ───

    private fun userFor(ex: HttpExchange): JSONObject? {
        val header = ex.requestHeaders.getFirst("Authorization") ?: return null
        if (!header.startsWith("Bearer ")) return null
        val username = tokens[header.removePrefix("Bearer ").trim()] ?: return null
        return findUser(username)
    }

    private fun findUser(username: String): JSONObject? {
        var found: JSONObject? = null
        forEach(users) { if (found == null && it.optString("username") == username) found = it }
        return found
    }

    private fun forEach(array: JSONArray?, action: (JSONObject) -> Unit) {
        if (array == null) return
        for (i in 0 until array.length()) array.optJSONObject(i)?.let(action)
    }

    private fun message(text: String): JSONObject = JSONObject().put("message", text)

    private companion object {
        const val DAY_MS = 86_400_000L
        val INFO_PATH = Regex("/api/app/accounts/([^/]+)/info")
        val DATE_FORMAT: DateTimeFormatter =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC)
        val ACCOUNT_KEYS = listOf(
            "id", "email", "uuid", "v2ray_link", "sub_id", "sub_link",
            "inbound_remark", "expiry_time", "total_gb", "server"
        )
        val NOTIFICATION_KEYS = listOf("id", "title", "body", "created_at")
    }
}
