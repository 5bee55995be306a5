/*
 * Turns pasted or fetched text into stored profiles and subscriptions. importBatchConfig walks the
 * lines, and parseLink picks the type from the scheme. parseVmess then reads base64 JSON bodies
 * and parseUri reads user@host:port bodies. Parsing answers null instead of throwing, so a line
 * that fails does not stop the batch. Each saved profile gets a new guid, so importing the same
 * link twice stores two profiles.
 */
package com.callario.anavpn.handler

import com.callario.anavpn.dto.EConfigType
import com.callario.anavpn.dto.ProfileItem
import com.callario.anavpn.dto.SubscriptionItem
import org.json.JSONObject
import java.net.URI
import java.net.URLDecoder
import java.util.Base64

object AngConfigManager {

    /**
     * Imports every line of [server]: share links of the known schemes are saved as profiles
     * tagged with [subid], http(s) URLs are saved as subscriptions, and anything else (including
     * links that cannot be parsed) is skipped. Existing profiles are always kept; [append] is
     * accepted for the callers but not otherwise used.
     *
     * @return the number of profiles added and the number of subscriptions added.
     */
    fun importBatchConfig(server: String?, subid: String, append: Boolean): Pair<Int, Int> {
        var profiles = 0
        var subscriptions = 0
        // Lines are trimmed and blank ones dropped; a null input behaves like empty text and
        // returns (0, 0).
        server.orEmpty().lines().map { it.trim() }.filter { it.isNotEmpty() }.forEach { line ->
            val lower = line.lowercase()
            if (lower.startsWith("http://") || lower.startsWith("https://")) {
                val host = runCatching { URI(line).host }.getOrNull()
                // A URL without a host, or one that URI rejects, is skipped uncounted; the host
                // becomes the subscription's remarks.
                if (!host.isNullOrEmpty()) {
                    MmkvManager.encodeSubscription(SubscriptionItem(remarks = host, url = line))
                    subscriptions++
                }
            } else {
                val profile = parseLink(line, subid)
                if (profile != null) {
                    MmkvManager.encodeServerConfig(profile)
                    profiles++
                }
            }
        }
        return Pair(profiles, subscriptions)
    }

    private fun parseLink(line: String, subid: String): ProfileItem? {
        // The "" default gives an empty scheme when "://" is absent, and "://" alone matches no
        // type, so such a line returns null.
        val scheme = line.substringBefore("://", "").lowercase()
        val type = EConfigType.entries.firstOrNull { it.protocolScheme == "$scheme://" } ?: return null
        val body = line.substring(scheme.length + 3)
        return runCatching {
            if (type == EConfigType.VMESS) parseVmess(body, subid) else parseUri(type, body, subid)
        }.getOrNull()
    }

    private fun parseVmess(body: String, subid: String): ProfileItem? {
        val json = JSONObject(String(decodeBase64(body), Charsets.UTF_8))
        val server = json.optString("add").trim()
        val port = json.optString("port").trim().toIntOrNull()
        // The port is read as text, so both a JSON number such as 443 and the string "443" parse.
        // A missing address or a port outside 1..65535 rejects the link.
        if (server.isEmpty() || port == null || port !in 1..65535) return null
        return ProfileItem(
            configType = EConfigType.VMESS,
            subscriptionId = subid,
            remarks = json.optString("ps"),
            server = server,
            serverPort = port,
            password = json.optString("id"),
        )
    }

    private fun parseUri(type: EConfigType, body: String, subid: String): ProfileItem? {
        val fragment = body.substringAfter('#', "")
        // Only the authority is parsed, so a path or query with unusual characters does no harm.
        val authority = body.substringBefore('#').substringBefore('?').substringBefore('/')
        // The scheme is put back in front so that URI treats the text as a server authority and
        // fills host and port. Without a port, uri.port is -1 and the range check rejects the
        // link.
        val uri = URI("${type.protocolScheme}$authority")
        // IPv6 literals come back in brackets, which are stripped before saving.
        val host = uri.host?.removePrefix("[")?.removeSuffix("]")
        val port = uri.port
        if (host.isNullOrEmpty() || port !in 1..65535) return null
        val userInfo = percentDecode(uri.rawUserInfo.orEmpty())
        val password = when (type) {
            // Shadowsocks and SOCKS user info is tried as base64 first, and the decoded text is
            // used only if it holds ':'; otherwise the raw text is used. Of a "method:password"
            // pair only the part after the first ':' is kept, so "m:p:q" gives "p:q".
            EConfigType.SHADOWSOCKS, EConfigType.SOCKS -> {
                val decoded = runCatching { String(decodeBase64(userInfo), Charsets.UTF_8) }.getOrNull()
                val pair = decoded?.takeIf { it.contains(':') } ?: userInfo
                if (pair.contains(':')) pair.substringAfter(':') else pair
            }
            else -> userInfo
        }
        // Remarks come from the percent-decoded fragment after '#'; a link without '#' gets empty
        // remarks.
        return ProfileItem(
            configType = type,
            subscriptionId = subid,
            remarks = percentDecode(fragment),
            server = host,
            serverPort = port,
            password = password,
        )
    }

    /** Decodes standard or URL-safe base64, with or without padding. */
    private fun decodeBase64(text: String): ByteArray =
        Base64.getDecoder().decode(text.trim().replace('-', '+').replace('_', '/').trimEnd('='))

    /** Decodes %XX escapes as UTF-8, keeping '+' as it is; text with bad escapes is returned unchanged. */
    private fun percentDecode(text: String): String =
        runCatching { URLDecoder.decode(text.replace("+", "%2B"), "UTF-8") }.getOrDefault(text)
}
