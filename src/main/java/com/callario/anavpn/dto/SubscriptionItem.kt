/*
 * Stores a subscription's label and URL as JSON for MmkvManager to save.
 */
package com.callario.anavpn.dto

import org.json.JSONObject

data class SubscriptionItem(val remarks: String = "", val url: String = "") {
    fun toJson(): String = JSONObject().put("remarks", remarks).put("url", url).toString()
}
