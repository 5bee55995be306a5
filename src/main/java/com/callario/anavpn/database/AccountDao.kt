/*
 * Stores one app account and a list of VPN accounts in the two SQLite tables of AppDatabase, and
 * reads them back as entity objects. Each save replaces the whole table rather than merging rows,
 * and clearAll empties both tables. On write, a VPN account's ServerEntity is flattened into
 * server_* columns, and on read it is rebuilt from them. The column names used here must match the
 * schema created in AppDatabase.onCreate.
 */
package com.callario.anavpn.database

import android.content.ContentValues
import com.callario.anavpn.database.entities.AppAccountEntity
import com.callario.anavpn.database.entities.ServerEntity
import com.callario.anavpn.database.entities.VpnAccountEntity

class AccountDao(private val db: AppDatabase) {

    // ─── Seções Conta do App ────────────────────────────────────────────────────

    fun saveAppAccount(account: AppAccountEntity) {
        val values = ContentValues().apply {
            put("id", account.id)
            put("username", account.username)
        }
        val w = db.writableDatabase
        // Deleting every row before inserting leaves at most one account in the table, so the
        // first row that getAppAccount reads is the latest one saved.
        w.delete(AppDatabase.TABLE_APP_ACCOUNT, null, null)
        w.insert(AppDatabase.TABLE_APP_ACCOUNT, null, values)
    }

    fun getAppAccount() : AppAccountEntity? {
        val r = db.readableDatabase
        val cursor = r.query(
            AppDatabase.TABLE_APP_ACCOUNT,
            null, null, null, null, null, null
        )
        // use closes the cursor even when the return below exits early, and an empty table falls
        // through to null.
        cursor.use {
            if (it.moveToFirst()) {
                return AppAccountEntity(
                    id = it.getInt(it.getColumnIndexOrThrow("id")),
                    username = it.getString(it.getColumnIndexOrThrow("username"))
                )
            }
        }
        return null
    }

    // ─── Seções Contas Vpn ────────────────────────────────────────────────────────

    fun saveVpnAccounts(accounts: List<VpnAccountEntity>) {
        val w = db.writableDatabase
        // The delete and all the inserts commit together. If any step throws, endTransaction runs
        // without setTransactionSuccessful and the previous rows stay. An empty list commits an
        // empty table.
        w.beginTransaction()
        try {
            w.delete(AppDatabase.TABLE_VPN_ACCOUNTS, null, null)
            for (account in accounts) {
                val v = ContentValues().apply {
                    put("id", account.id)
                    put("email", account.email)
                    put("uuid", account.uuid)
                    put("v2ray_link", account.v2rayLink)
                    put("sub_id", account.subId)
                    put("sub_link", account.subLink)
                    put("inbound_remark", account.inboundRemark)
                    put("expiry_time", account.expiryTime)
                    put("total_gb", account.totalGb)
                    // A null server stores null in every server_* text and id column and 0 in
                    // server_is_active.
                    put("server_id", account.server?.id)
                    put("server_name", account.server?.name)
                    put("server_url", account.server?.url)
                    put("server_sub_domain", account.server?.subDomain)
                    put("server_is_active", if (account.server?.isActive == true) 1 else 0)
                }
                w.insert(AppDatabase.TABLE_VPN_ACCOUNTS, null, v)
            }
            w.setTransactionSuccessful()
        } finally {
            w.endTransaction()
        }
    }

    /**
     * This removes the app account and all VPN accounts with two separate deletes that are not
     * wrapped in a transaction.
     */
    fun clearAll() {
        val w = db.writableDatabase
        w.delete(AppDatabase.TABLE_APP_ACCOUNT, null, null)
        w.delete(AppDatabase.TABLE_VPN_ACCOUNTS, null, null)
    }

    fun getVpnAccounts() : List<VpnAccountEntity> {
        val list = mutableListOf<VpnAccountEntity>()
        val r = db.readableDatabase
        // No orderBy is passed, so rows come back in whatever order the query returns them, and an
        // empty table gives an empty list.
        r.query(AppDatabase.TABLE_VPN_ACCOUNTS, null, null, null, null, null, null)
            .use { c ->
                while (c.moveToNext()) {
                    // Every row gets a ServerEntity, so server is never null here even if it was
                    // null on save. Such a row reads back with null name, url and subDomain, and
                    // with isActive false.
                    list.add(
                        VpnAccountEntity(
                            id = c.getInt(c.getColumnIndexOrThrow("id")),
                            email = c.getString(c.getColumnIndexOrThrow("email")),
                            uuid = c.getString(c.getColumnIndexOrThrow("uuid")),
                            v2rayLink = c.getString(c.getColumnIndexOrThrow("v2ray_link")),
                            subId = c.getString(c.getColumnIndexOrThrow("sub_id")),
                            subLink = c.getString(c.getColumnIndexOrThrow("sub_link")),
                            inboundRemark = c.getString(c.getColumnIndexOrThrow("inbound_remark")),
                            expiryTime = c.getLong(c.getColumnIndexOrThrow("expiry_time")),
                            totalGb = c.getInt(c.getColumnIndexOrThrow("total_gb")),
                            server = ServerEntity(
                                id = c.getInt(c.getColumnIndexOrThrow("server_id")),
                                name = c.getString(c.getColumnIndexOrThrow("server_name")),
                                url = c.getString(c.getColumnIndexOrThrow("server_url")),
                                subDomain = c.getString(c.getColumnIndexOrThrow("server_sub_domain")),
                                isActive = c.getInt(c.getColumnIndexOrThrow("server_is_active")) == 1
                            )
                        )
                    )
                }
            }
        return list
    }
}
