/*
 * Syncs the panel's accounts into the database and the profile list. fetchAndSave reads the stored
 * token, fetches, saves the app account and the VPN accounts, then imports the link of each
 * account that no profile matches. A missing token or a failed fetch returns before anything is
 * written.
 */
package com.callario.anavpn.api

import android.content.Context
import com.callario.anavpn.database.AccountDao
import com.callario.anavpn.database.AppDatabase
import com.callario.anavpn.handler.AngConfigManager
import com.callario.anavpn.handler.MmkvManager

object AccountsRepository {
    /**
     * Fetches the accounts from the panel, saves them and imports the share link of each account
     * that no profile matches yet. Blocks, so it must run off the main thread. Answers how many
     * profiles were added.
     */
    fun fetchAndSave(context: Context): Result<Int> {
        val token = MmkvManager.getAuthToken()
            ?: return Result.failure(Exception("لطفاً ابتدا وارد شوید"))
        val response = AccountsApiService.fetchAccounts(token).getOrElse { return Result.failure(it) }

        val dao = AccountDao(AppDatabase.getInstance(context))
        dao.saveAppAccount(response.appAccount)
        dao.saveVpnAccounts(response.accounts)

        // A profile matches an account when its password equals the account uuid, as on the
        // screens.
        val profilePasswords = MmkvManager.decodeAllServerList()
            .mapNotNull { MmkvManager.decodeServerConfig(it)?.password }
            .toSet()
        var added = 0
        for (account in response.accounts) {
            val link = account.v2rayLink ?: continue
            if (account.uuid in profilePasswords) continue
            // Only first, the profile count, is summed, and every link is imported with an empty
            // group id. A link holding several lines adds several profiles, while an http(s) line
            // saves a subscription that is not counted.
            added += AngConfigManager.importBatchConfig(link, "", true).first
        }
        return Result.success(added)
    }
}
