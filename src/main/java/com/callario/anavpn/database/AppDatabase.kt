/*
 * Opens the app's SQLite file through one shared helper and defines the two tables that AccountDao
 * reads and writes. Callers obtain it through getInstance. onCreate builds the schema on first
 * open, and onUpgrade rebuilds it from scratch.
 */
package com.callario.anavpn.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class AppDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    companion object {
        private const val DATABASE_NAME = "anavpn.db"
        /**
         * Raising this number makes SQLiteOpenHelper call onUpgrade, which drops both tables and
         * erases every stored account.
         */
        private const val DATABASE_VERSION = 1

        const val TABLE_APP_ACCOUNT = "app_account"
        const val TABLE_VPN_ACCOUNTS = "vpn_accounts"

        @Volatile private var instance: AppDatabase? = null

        fun getInstance(context: Context): AppDatabase {
            // Double-checked locking: the volatile read skips the lock once the helper exists, and
            // the second check inside synchronized stops two threads from each building a helper.
            return instance ?: synchronized(this) {
                // applicationContext keeps the singleton from holding on to the caller's Activity
                // or Service.
                instance ?: AppDatabase(context.applicationContext).also { instance = it }
            }
        }
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("""
            CREATE TABLE IF NOT EXISTS $TABLE_APP_ACCOUNT (
                id INTEGER PRIMARY KEY,
                username TEXT NOT NULL
            )
        """.trimIndent())

        // Server fields are flattened into server_* columns, and server_is_active is stored as 0
        // or 1.
        db.execSQL("""
            CREATE TABLE IF NOT EXISTS $TABLE_VPN_ACCOUNTS (
                id INTEGER PRIMARY KEY,
                email TEXT,
                uuid TEXT,
                v2ray_link TEXT,
                sub_id TEXT,
                sub_link TEXT,
                inbound_remark TEXT,
                expiry_time INTEGER NOT NULL DEFAULT 0,
                total_gb INTEGER NOT NULL DEFAULT 0,
                server_id INTEGER,
                server_name TEXT,
                server_url TEXT,
                server_sub_domain TEXT,
                server_is_active INTEGER NOT NULL DEFAULT 0
            )
        """.trimIndent())
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $TABLE_APP_ACCOUNT")
        db.execSQL("DROP TABLE IF EXISTS $TABLE_VPN_ACCOUNTS")
        onCreate(db)
    }
}
