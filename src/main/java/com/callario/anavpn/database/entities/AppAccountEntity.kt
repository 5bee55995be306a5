/*
 * Holds the single app account row, with its numeric id and username.
 */
package com.callario.anavpn.database.entities

data class AppAccountEntity(
    val id: Int,
    val username: String
)
