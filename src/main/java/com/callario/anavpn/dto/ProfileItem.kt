/*
 * Round-trips a profile through org.json: toJson writes every field and fromJson reads them back,
 * so the two must agree on the key names.
 */
package com.callario.anavpn.dto

import org.json.JSONObject

/**
 * A saved server profile, stored as JSON under its guid. password holds the link's user id or
 * password, which the screens match against the account uuid.
 */
data class ProfileItem(
    val configType: EConfigType,
    val subscriptionId: String = "",
    val remarks: String = "",
    val server: String = "",
    val serverPort: Int = 0,
    val password: String = "",
) {
    /**
     * configType is written by enum name, so renaming a constant makes fromJson throw for profiles
     * saved under the old name.
     */
    fun toJson(): String = JSONObject()
        .put("configType", configType.name)
        .put("subscriptionId", subscriptionId)
        .put("remarks", remarks)
        .put("server", server)
        .put("serverPort", serverPort)
        .put("password", password)
        .toString()

    companion object {
        fun fromJson(json: String): ProfileItem {
            val o = JSONObject(json)
            // Only configType is required: getString and valueOf throw if it is missing or
            // unknown, while the opt calls turn absent fields into "" or 0.
            return ProfileItem(
                configType = EConfigType.valueOf(o.getString("configType")),
                subscriptionId = o.optString("subscriptionId"),
                remarks = o.optString("remarks"),
                server = o.optString("server"),
                serverPort = o.optInt("serverPort"),
                password = o.optString("password"),
            )
        }
    }
}
