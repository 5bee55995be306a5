/*
 * Keeps the app's state in four MMKV stores opened in multi-process mode, so the UI and the VPN
 * service read the same values. Each profile is stored as JSON under its guid, and the order of
 * the profiles is a JSON array of guids under one key of the main store. The two are written
 * separately and must stay in step.
 */
package com.callario.anavpn.handler

import com.callario.anavpn.dto.ProfileItem
import com.callario.anavpn.dto.SubscriptionItem
import com.tencent.mmkv.MMKV
import org.json.JSONArray
import java.util.UUID

object MmkvManager {
    private const val ID_MAIN = "MAIN"
    private const val ID_PROFILE_FULL_CONFIG = "PROFILE_FULL_CONFIG"
    private const val ID_SUB = "SUB"
    private const val ID_SETTING = "SETTING"

    private const val KEY_SELECTED_SERVER = "SELECTED_SERVER"
    private const val KEY_ANG_CONFIGS = "ANG_CONFIGS"
    private const val KEY_AUTH_TOKEN = "AUTH_TOKEN"

    /**
     * The stores open lazily on first use, so MMKV must be initialized before any method here
     * runs.
     */
    private val mainStorage by lazy { MMKV.mmkvWithID(ID_MAIN, MMKV.MULTI_PROCESS_MODE) }
    private val profileFullStorage by lazy { MMKV.mmkvWithID(ID_PROFILE_FULL_CONFIG, MMKV.MULTI_PROCESS_MODE) }
    private val subStorage by lazy { MMKV.mmkvWithID(ID_SUB, MMKV.MULTI_PROCESS_MODE) }
    val settingsStorage by lazy { MMKV.mmkvWithID(ID_SETTING, MMKV.MULTI_PROCESS_MODE) }

    fun getAuthToken(): String? = mainStorage.decodeString(KEY_AUTH_TOKEN)

    fun setAuthToken(token: String) {
        mainStorage.encode(KEY_AUTH_TOKEN, token)
    }

    fun clearAuthToken() {
        mainStorage.removeValueForKey(KEY_AUTH_TOKEN)
    }

    fun getSelectServer(): String? = mainStorage.decodeString(KEY_SELECTED_SERVER)

    fun setSelectServer(guid: String) {
        mainStorage.encode(KEY_SELECTED_SERVER, guid)
    }

    /** The guids of the saved profiles, in the order they were added. */
    fun decodeAllServerList(): MutableList<String> {
        val json = mainStorage.decodeString(KEY_ANG_CONFIGS) ?: return mutableListOf()
        val array = JSONArray(json)
        return MutableList(array.length()) { array.getString(it) }
    }

    fun decodeServerConfig(guid: String): ProfileItem? {
        if (guid.isBlank()) return null
        val json = profileFullStorage.decodeString(guid) ?: return null
        // A profile whose JSON no longer parses, such as one with an unknown type, reads as null
        // instead of throwing.
        return runCatching { ProfileItem.fromJson(json) }.getOrNull()
    }

    /** Saves the profile under a new guid, adds it to the server list and returns the guid. */
    fun encodeServerConfig(config: ProfileItem): String {
        // Guids are random UUIDs with the dashes removed, 32 hex characters, so every save makes a
        // new entry.
        val guid = UUID.randomUUID().toString().replace("-", "")
        profileFullStorage.encode(guid, config.toJson())
        // The profile is written before its guid enters the list, so the list does not name a guid
        // whose JSON is missing.
        val list = decodeAllServerList()
        list.add(guid)
        mainStorage.encode(KEY_ANG_CONFIGS, JSONArray(list).toString())
        return guid
    }

    fun encodeSubscription(subscription: SubscriptionItem): String {
        val guid = UUID.randomUUID().toString().replace("-", "")
        // Subscriptions are written only to their own store; no list of their guids is kept.
        subStorage.encode(guid, subscription.toJson())
        return guid
    }
}
