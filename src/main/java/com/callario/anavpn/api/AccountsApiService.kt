/*
 * Turns the panel's HTTP JSON API into blocking calls that each return a Kotlin Result. login
 * yields a token; each fetch method sends that token as a Bearer header and maps the JSON into
 * entities or the nested data classes. All calls share one lazily built OkHttpClient, whose
 * interceptor checks every response and triggers a global logout when it sees the text
 * Unauthenticated. Each method catches Exception, so network, HTTP-status and parsing problems all
 * come back as Result.failure instead of being thrown. A fetch can only run once the caller holds
 * a token from login.
 */
package com.callario.anavpn.api

import com.callario.anavpn.AuthManager
import com.callario.anavpn.database.entities.AppAccountEntity
import com.callario.anavpn.database.entities.ServerEntity
import com.callario.anavpn.database.entities.VpnAccountEntity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.util.concurrent.TimeUnit

object AccountsApiService {

    /** The panel address: the JVM system property anavpn.panel.url, else the operator's panel. */
    private val BASE_URL: String
        get() = System.getProperty("anavpn.panel.url") ?: "https://panel.example"

    /**
     * Built on first use and then shared by every call, with 15-second connect and read timeouts.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val response = chain.proceed(chain.request())
                try {
                    // peekBody copies at most 256 bytes without consuming the body, so the caller
                    // can still read it in full afterwards. Only the start of the body is
                    // searched.
                    val body = response.peekBody(256).string()
                    if (body.contains("Unauthenticated")) {
                        // This fires on any status code, success included, as long as the peeked
                        // text contains the word.
                        AuthManager.performGlobalLogout()
                    }
                } catch (_: Exception) {}
                // The response passes on unchanged, even when peeking failed and the exception was
                // swallowed.
                response
            }
            .build()
    }

    // ─── Data Models ───

    data class AccountsResponse(
        val appAccount: AppAccountEntity,
        val accounts: List<VpnAccountEntity>
    )

    /**
     * createdAt holds the server's text as received; it is not parsed.
     */
    data class NotificationItem(
        val id: Int,
        val title: String,
        val body: String,
        val createdAt: String
    )

    /**
     * These fields are filled from three JSON objects: data, data.traffic and data.status.
     */
    data class AccountInfoData(
        val email: String,
        val isActive: Boolean,
        val expiryInDays: Int,
        val expiryDate: String,
        val totalGB: Double,
        val usedGB: Double,
        val remainingGB: Double
    )

    /**
     * Signs in and answers the panel's token. Blocks, so it must run off the main thread. A refusal
     * answers the panel's message, else the HTTP code. Nothing is thrown.
     */
    fun login(username: String, password: String): Result<String> {
        return try {
            // JSONObject escapes quotes and other special characters in the credentials, so the
            // JSON stays valid.
            val body = JSONObject().put("username", username).put("password", password).toString()
            val request = Request.Builder()
                .url("$BASE_URL/api/app/login")
                .post(body.toRequestBody("application/json; charset=utf-8".toMediaType()))
                .build()

            val response = client.newCall(request).execute()
            // string() reads and closes the body. A missing body becomes an empty string, and
            // parsing that later throws, which ends as a failure.
            val bodyStr = response.body?.string() ?: ""

            if (response.isSuccessful) {
                // A success with no token key makes getString throw, and the call reports a
                // failure.
                Result.success(JSONObject(bodyStr).getString("token"))
            } else {
                // An error page that is not JSON, such as HTML, gives null here instead of
                // throwing.
                val json = try { JSONObject(bodyStr) } catch (_: Exception) { null }
                // For a 401 whose body is {"message":""}, the empty text is discarded and the
                // failure reads "HTTP 401".
                val msg = json?.optString("message")?.takeIf { it.isNotEmpty() } ?: "HTTP ${response.code}"
                Result.failure(Exception(msg))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Fetches the app account and its VPN accounts. Blocking, so it must run off the main thread.
     */
    fun fetchAccounts(token: String): Result<AccountsResponse> {
        return try {
            val request = Request.Builder()
                .url("$BASE_URL/api/app/accounts")
                .header("Authorization", "Bearer $token")
                .get()
                .build()

            val response = client.newCall(request).execute()
            val bodyStr = response.body?.string() ?: ""

            if (response.isSuccessful) {
                val json = JSONObject(bodyStr)

                // app_account, its id and username, and each account id use get*, so a missing key
                // fails the whole call. The other fields use opt* and fall back to defaults; a JSON
                // null text field is stored as null, not as the text "null".
                val appAccountJson = json.getJSONObject("app_account")
                val appAccount = AppAccountEntity(
                    id = appAccountJson.getInt("id"),
                    username = appAccountJson.getString("username")
                )

                val accountsArray = json.getJSONArray("accounts")
                val accountsList = mutableListOf<VpnAccountEntity>()

                for (i in 0 until accountsArray.length()) {
                    val obj = accountsArray.getJSONObject(i)
                    // optJSONObject gives null when server is absent, null or not an object, and
                    // the account then has no server.
                    val serverJson = obj.optJSONObject("server")

                    val vpnAccount = VpnAccountEntity(
                        id = obj.getInt("id"),
                        email = if (obj.isNull("email")) null else obj.optString("email").takeIf { it.isNotEmpty() },
                        uuid = if (obj.isNull("uuid")) null else obj.optString("uuid").takeIf { it.isNotEmpty() },
                        v2rayLink = if (obj.isNull("v2ray_link")) null else obj.optString("v2ray_link").takeIf { it.isNotEmpty() },
                        subId = if (obj.isNull("sub_id")) null else obj.optString("sub_id").takeIf { it.isNotEmpty() },
                        subLink = if (obj.isNull("sub_link")) null else obj.optString("sub_link"),
                        inboundRemark = if (obj.isNull("inbound_remark")) null else obj.optString("inbound_remark").takeIf { it.isNotEmpty() },
                        expiryTime = obj.optLong("expiry_time"),
                        totalGb = obj.optInt("total_gb"),
                        server = if (serverJson != null) {
                            // A missing id defaults to 0, and a missing is_active to false. An
                            // empty sub_domain stays as an empty string.
                            ServerEntity(
                                id = serverJson.optInt("id"),
                                name = if (serverJson.isNull("name")) null else serverJson.optString("name").takeIf { it.isNotEmpty() },
                                url = if (serverJson.isNull("url")) null else serverJson.optString("url").takeIf { it.isNotEmpty() },
                                subDomain = if (serverJson.isNull("sub_domain")) null else serverJson.optString("sub_domain"),
                                isActive = serverJson.optBoolean("is_active")
                            )
                        } else null
                    )
                    accountsList.add(vpnAccount)
                }

                Result.success(AccountsResponse(appAccount, accountsList))
            } else {
                // Any non-2xx status reports only the code; the body's message is not read here.
                Result.failure(Exception("HTTP ${response.code}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Fetches details for one account by id. The panel can refuse at two levels: through the HTTP
     * status, or through a false success flag inside a 2xx reply.
     */
    fun fetchAccountInfo(token: String, accountId: Int): Result<AccountInfoData> {
        return try {
            val request = Request.Builder()
                .url("$BASE_URL/api/app/accounts/$accountId/info")
                .header("Authorization", "Bearer $token")
                .get()
                .build()

            val response = client.newCall(request).execute()
            val bodyStr = response.body?.string() ?: ""

            if (response.isSuccessful) {
                val json = JSONObject(bodyStr)
                // A missing success key counts as false, so a 2xx reply without it is a failure.
                if (json.optBoolean("success", false)) {
                    // data, traffic and status are all required. If any is missing, get* throws
                    // and the call ends as a failure. The fields inside them fall back to opt*
                    // defaults.
                    val data = json.getJSONObject("data")
                    val traffic = data.getJSONObject("traffic")
                    val status = data.getJSONObject("status")
                    Result.success(
                        AccountInfoData(
                            email = data.optString("email"),
                            isActive = status.optBoolean("active"),
                            expiryInDays = data.optInt("expiryInDays"),
                            expiryDate = data.optString("expiryDate"),
                            totalGB = data.optDouble("totalGB"),
                            usedGB = traffic.optDouble("usedGB"),
                            remainingGB = traffic.optDouble("remainingGB")
                        )
                    )
                } else {
                    // A 2xx reply with success false answers the panel's message, or a fixed text
                    // when there is no message key.
                    val msg = json.optString("message", "خطا در دریافت اطلاعات")
                    Result.failure(Exception(msg))
                }
            } else {
                val json = try { JSONObject(bodyStr) } catch (_: Exception) { null }
                // An error body that is not JSON falls back to the HTTP status code.
                val msg = json?.optString("message") ?: "HTTP ${response.code}"
                Result.failure(Exception(msg))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Fetches the user's notifications in the order the panel lists them.
     */
    fun fetchNotifications(token: String): Result<List<NotificationItem>> {
        return try {
            val request = Request.Builder()
                .url("$BASE_URL/api/app/notifications")
                .header("Authorization", "Bearer $token")
                .get()
                .build()

            val response = client.newCall(request).execute()
            val bodyStr = response.body?.string() ?: ""

            if (response.isSuccessful) {
                val json = JSONObject(bodyStr)
                // A missing notifications key throws and fails the call. An empty array gives an
                // empty list.
                val notificationsArray = json.getJSONArray("notifications")
                val notificationsList = mutableListOf<NotificationItem>()

                for (i in 0 until notificationsArray.length()) {
                    val obj = notificationsArray.getJSONObject(i)
                    notificationsList.add(
                        NotificationItem(
                            id = obj.getInt("id"),
                            title = obj.optString("title"),
                            body = obj.optString("body"),
                            createdAt = obj.optString("created_at")
                        )
                    )
                }
                Result.success(notificationsList)
            } else {
                val json = try { JSONObject(bodyStr) } catch (_: Exception) { null }
                val msg = json?.optString("message") ?: "HTTP ${response.code}"
                Result.failure(Exception(msg))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
