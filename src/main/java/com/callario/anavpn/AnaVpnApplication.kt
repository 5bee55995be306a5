/*
 * Sets up app-wide services once per process, before any screen runs. attachBaseContext publishes
 * the instance in a static field so code without a Context can reach it. onCreate then sets up
 * MMKV storage, WorkManager with a custom configuration, the settings and night mode, and the
 * toast style.
 */
package com.callario.anavpn

import android.content.Context
import android.view.Gravity
import androidx.multidex.MultiDexApplication
import androidx.work.Configuration
import androidx.work.WorkManager
import com.callario.anavpn.handler.SettingsManager
import com.tencent.mmkv.MMKV
import es.dmoral.toasty.Toasty

class AnaVpnApplication : MultiDexApplication() {
    companion object {
        lateinit var application: AnaVpnApplication
    }

    // Provide custom configuration
    private val workManagerConfiguration = Configuration.Builder()
        .setDefaultProcessName("com.callario.anavpn:bg")
        .build()

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // This is set before onCreate, so AuthManager can use the application as a Context from
        // the start.
        application = this
    }

    override fun onCreate() {
        super.onCreate()

        MMKV.initialize(this)
        // A manual initialize throws if WorkManager was already initialized, so it must run once
        // per process.
        WorkManager.initialize(this, workManagerConfiguration)

        SettingsManager.initApp(this)
        SettingsManager.setNightMode()

        Toasty.Config.getInstance()
            .setGravity(Gravity.BOTTOM, 0, 300)
            .apply()
    }

}
