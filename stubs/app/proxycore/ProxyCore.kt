/*
 * Stand-in for the proxy core that the VPN service runs (a native engine that can't be had here).
 * It "connects" to the profile's address and port, and measures a real delay with a TCP connect
 * to them; nothing is forwarded.
 */
package proxycore

import java.net.InetSocketAddress
import java.net.Socket

class ProxyCore {
    private var endpoint: InetSocketAddress? = null

    val isRunning: Boolean
        get() = endpoint != null

    fun start(address: String, port: Int) {
        require(address.isNotBlank()) { "no server address" }
        require(port in 1..65535) { "bad port $port" }
        endpoint = InetSocketAddress.createUnresolved(address, port)
    }

    fun stop() {
        endpoint = null
    }

    /** The milliseconds a TCP connect to the server takes; throws when nothing answers. */
    fun measureDelay(timeoutMillis: Int = 5000): Long {
        val target = endpoint ?: throw IllegalStateException("core is not running")
        val start = System.nanoTime()
        Socket().use { it.connect(InetSocketAddress(target.hostString, target.port), timeoutMillis) }
        return (System.nanoTime() - start) / 1_000_000
    }
}
