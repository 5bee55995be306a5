/*
 * One row of the VPN accounts table, with nullable text fields and its server nested as a
 * ServerEntity.
 */
package com.callario.anavpn.database.entities

data class VpnAccountEntity(
    val id: Int,
    val email: String?,
    val uuid: String?,
    val v2rayLink: String?,
    val subId: String?,
    val subLink: String?,
    val inboundRemark: String?,
    val expiryTime: Long,
    val totalGb: Int,
    val server: ServerEntity?
)
