/*
 * Imports newline-separated text with importBatchConfig and checks the returned pair, profiles
 * first and subscriptions second, along with what was stored. Each supported share-link scheme
 * becomes one ProfileItem tagged with the subscription id. HTTP(S) URLs are saved as subscriptions
 * instead, and unusable lines are skipped without storing anything.
 */
package com.callario.anavpn

import com.callario.anavpn.dto.EConfigType
import com.callario.anavpn.dto.ProfileItem
import com.callario.anavpn.handler.AngConfigManager
import com.callario.anavpn.handler.MmkvManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Base64

class ImportTest : AppTestBase() {
    /**
     * Each listed guid is decoded, and !! fails the test if one has no stored config.
     */
    private fun profiles(): List<ProfileItem> = MmkvManager.decodeAllServerList().map { MmkvManager.decodeServerConfig(it)!! }

    /**
     * Standard padded Base64 over the string's default-charset bytes, the form the ss, socks and
     * vmess links use.
     */
    private fun b64(text: String) = Base64.getEncoder().encodeToString(text.toByteArray())

    @Test
    fun eachShareLinkKindBecomesAProfile() {
        // The vmess link carries its fields as Base64 JSON, and the port given as the string
        // "8443" must become the Int 8443.
        val vmess = JSONObject().put("v", "2").put("ps", "VM ess").put("add", "vm.example").put("port", "8443")
            .put("id", "11111111-2222-3333-4444-555555555555").put("net", "ws")
        val text = listOf(
            "vmess://" + b64(vmess.toString()),
            "vless://3f8a1c2e-5b7d-4e9f-8a6c-1d2e3f4a5b6c@vl.example:10443?encryption=none&type=tcp#%D8%B3%D8%B1%D9%88%D8%B1%201",
            "trojan://tr-pass@[2001:db8::1]:443?security=tls&sni=a.example#Tro",
            "ss://" + b64("aes-256-gcm:ss-secret") + "@ss.example:8388#SS",
            "socks://" + b64("user:socks-secret") + "@so.example:1080#Socks",
            "hysteria2://hy-pass@hy.example:4443/?sni=hy.example#Hy2",
            "wireguard://yAnz5TF%2BlXXJte14tji3zlMNq%2Bhd2rYUIgJBgB3fBmk%3D@wg.example:51820?publickey=abc#WG",
        ).joinToString("\n")

        // Seven links give seven profiles and no subscriptions.
        assertEquals(7 to 0, AngConfigManager.importBatchConfig(text, "sub1", true))

        // Profiles keep the input order. The expected values show percent-decoded remarks and the
        // secret, the IPv6 host without its brackets, ss and socks secrets taken after the colon
        // in the decoded user part, and the wireguard key percent-decoded.
        assertEquals(
            listOf(
                ProfileItem(EConfigType.VMESS, "sub1", "VM ess", "vm.example", 8443, "11111111-2222-3333-4444-555555555555"),
                ProfileItem(EConfigType.VLESS, "sub1", "سرور 1", "vl.example", 10443, "3f8a1c2e-5b7d-4e9f-8a6c-1d2e3f4a5b6c"),
                ProfileItem(EConfigType.TROJAN, "sub1", "Tro", "2001:db8::1", 443, "tr-pass"),
                ProfileItem(EConfigType.SHADOWSOCKS, "sub1", "SS", "ss.example", 8388, "ss-secret"),
                ProfileItem(EConfigType.SOCKS, "sub1", "Socks", "so.example", 1080, "socks-secret"),
                ProfileItem(EConfigType.HYSTERIA2, "sub1", "Hy2", "hy.example", 4443, "hy-pass"),
                ProfileItem(EConfigType.WIREGUARD, "sub1", "WG", "wg.example", 51820, "yAnz5TF+lXXJte14tji3zlMNq+hd2rYUIgJBgB3fBmk="),
            ),
            profiles()
        )
    }

    @Test
    fun httpUrlsAreSavedAsSubscriptions() {
        // The second URL has surrounding spaces and an upper-case scheme, and it is still saved
        // with the spaces trimmed and the case kept.
        val text = "https://fra.panel.example/sub/demo7fra101\n  HTTP://sub.example:8080/x?token=1  "

        // Two subscriptions and no profiles.
        assertEquals(0 to 2, AngConfigManager.importBatchConfig(text, "", true))

        assertEquals(emptyList<ProfileItem>(), profiles())
        // MmkvManager has no reader for subscriptions: read the saved ones from their MMKV store.
        val saved = app.getSharedPreferences("mmkv_SUB", 0).all.values.map { JSONObject(it as String).getString("url") }
        assertEquals(setOf("https://fra.panel.example/sub/demo7fra101", "HTTP://sub.example:8080/x?token=1"), saved.toSet())
    }

    @Test
    fun junkUnknownSchemesAndBadLinksAreSkipped() {
        // Each line fails differently: plain text, blank, an unknown scheme, a scheme that only
        // starts like vless, https with no host, a port over 65535, no port, vmess that is not
        // Base64, and vmess JSON without a port. Only the last line is valid.
        val text = listOf(
            "hello world",
            "   ",
            "ftp://files.example/a",
            "vless2://id@h.example:443#X",
            "https://",
            "vless://id@vl.example:99999#BadPort",
            "trojan://pw@tr.example#NoPort",
            "vmess://%%%not-base64%%%",
            "vmess://" + b64("""{"ps":"NoPort","add":"vm.example","id":"x"}"""),
            "trojan://good@tr.example:443#Good",
        ).joinToString("\n")

        assertEquals(1 to 0, AngConfigManager.importBatchConfig(text, "", true))

        assertEquals(listOf("Good"), profiles().map { it.remarks })
        assertEquals(emptyMap<String, Any?>(), app.getSharedPreferences("mmkv_SUB", 0).all)
    }
}
