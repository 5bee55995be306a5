package com.callario.anavpn

import com.callario.anavpn.ui.LoginActivity
import com.callario.anavpn.ui.MainActivity
import host.RobolectricHost
import org.junit.Assert.assertTrue
import org.junit.Test

class SmokeTest : AppTestBase() {
    @Test
    fun launches() {
        val first = RobolectricHost.launch()
        assertTrue(first is MainActivity)
        assertTrue(RobolectricHost.openNextActivity() is LoginActivity)
        signIn()
        val main = RobolectricHost.launch()
        assertTrue(main is MainActivity && !main.isFinishing)
    }

    @Test
    fun secondTest() {
        signIn()
        val main = RobolectricHost.launch()
        assertTrue(main is MainActivity && !main.isFinishing)
    }
}
