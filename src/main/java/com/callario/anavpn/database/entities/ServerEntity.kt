/*
 * Server details nested in a VPN account and stored in that account's server_* columns.
 */
package com.callario.anavpn.database.entities

data class ServerEntity(
    val id: Int,
    val name: String?,
    val url: String?,
    val subDomain: String?,
    val isActive: Boolean
)
