/*
 * Lists the server types with their link schemes, which the importer compares against a link's
 * lowercased prefix.
 */
package com.callario.anavpn.dto

/**
 * The server types the app knows, one per server screen, with the scheme of their share links.
 */
enum class EConfigType(val protocolScheme: String) {
    VMESS("vmess://"),
    VLESS("vless://"),
    TROJAN("trojan://"),
    SHADOWSOCKS("ss://"),
    SOCKS("socks://"),
    HYSTERIA2("hysteria2://"),
    WIREGUARD("wireguard://"),
}
