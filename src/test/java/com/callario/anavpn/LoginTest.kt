/*
 * Drives the sign-in screen through its views under Robolectric: each test fills the username and
 * password fields, clicks the button, then waits for a toast, a finish or a stored token. Success
 * must leave a non-empty token in MmkvManager and a queued MainActivity. Every refusal must leave
 * no token, keep the screen open and let the user retry. The last test runs its own HttpServer and
 * sets anavpn.panel.url to it, so it can choose each status code and body.
 */
package com.callario.anavpn

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.callario.anavpn.api.AccountsApiService
import com.callario.anavpn.handler.MmkvManager
import com.callario.anavpn.ui.LoginActivity
import com.callario.anavpn.ui.MainActivity
import com.sun.net.httpserver.HttpServer
import host.RobolectricHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress

class LoginTest : AppTestBase() {

    private fun openLogin(): LoginActivity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    private fun LoginActivity.submit(username: String, password: String) {
        findViewById<EditText>(R.id.et_username).setText(username)
        findViewById<EditText>(R.id.et_password).setText(password)
        findViewById<Button>(R.id.btn_login).performClick()
    }

    private val LoginActivity.progress: View get() = findViewById(R.id.progress_login)

    @Test
    fun signingInStoresTheTokenAndOpensTheMainScreen() {
        val login = openLogin()
        login.submit("demo", "demo1234")
        // Checked before any waiting, so the spinner must already be visible when performClick
        // returns.
        assertEquals(View.VISIBLE, login.progress.visibility)

        waitUntil { login.isFinishing }
        assertTrue(MmkvManager.getAuthToken()!!.isNotEmpty())
        // openNextActivity gives null when no activity was queued, and null also fails this
        // is-check.
        assertTrue(RobolectricHost.openNextActivity() is MainActivity)
    }

    @Test
    fun aRefusalShowsThePanelsMessageAndTheScreenStays() {
        val login = openLogin()
        login.submit("demo", "wrong")

        waitUntil { latestToast() != null }
        // The toast carries the panel server's own 422 message for a wrong password, unchanged.
        assertEquals("The provided credentials are incorrect.", latestToast())
        assertNull(MmkvManager.getAuthToken())
        assertFalse(login.isFinishing)
        assertEquals(View.GONE, login.progress.visibility)
        assertTrue(login.findViewById<Button>(R.id.btn_login).isEnabled)
    }

    @Test
    fun anEmptyFieldIsRefusedWithoutARequest() {
        // A request would now fail with a connection error, shown as a second toast.
        panel.close()
        val login = openLogin()
        // A username of only spaces counts as empty, as does an empty password.
        for ((username, password) in listOf("   " to "demo1234", "demo" to "")) {
            ShadowToast.reset()
            login.submit(username, password)
            assertEquals("نام کاربری و رمز عبور را وارد کنید", latestToast())
            assertEquals(View.GONE, login.progress.visibility)
            // RobolectricHost.waitUntil returns false when the condition never held within 500 ms,
            // which is the expected outcome here.
            assertFalse(RobolectricHost.waitUntil(500) { ShadowToast.shownToastCount() > 1 })
        }
        assertNull(MmkvManager.getAuthToken())
        assertFalse(login.isFinishing)
    }

    @Test
    fun anUnauthenticatedAnswerSignsOutToAClearedSignInScreen() {
        signIn()
        // forgetTokens drops every token the panel server issued, so the token that signIn stored
        // now gets a 401 with the message Unauthenticated.
        panel.forgetTokens()

        val result = AccountsApiService.fetchNotifications(MmkvManager.getAuthToken()!!)

        assertTrue(result.isFailure)
        assertNull(MmkvManager.getAuthToken())
        // Idles the main looper so any work that the 401 handling posted to the main thread has
        // run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, started.component!!.className)
        // Masking leaves other flags free; both NEW_TASK and CLEAR_TASK must be set, which opens
        // sign-in on a cleared task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
            started.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    @Test
    fun aRefusalWithoutAMessageShowsTheHttpCode() {
        // Answers are taken in request order: the first submit gets 500 with a plain-text body,
        // the second gets 422 with an empty errors object and no message key. Each must show only
        // its status, as HTTP <code>.
        val answers = ArrayDeque(listOf(500 to "Internal Server Error", 422 to """{"errors":{}}"""))
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/api/app/login") { ex ->
                val (code, body) = answers.removeFirst()
                val bytes = body.toByteArray()
                ex.sendResponseHeaders(code, bytes.size.toLong())
                ex.responseBody.use { it.write(bytes) }
            }
            start()
        }
        try {
            System.setProperty("anavpn.panel.url", "http://127.0.0.1:${server.address.port}")
            val login = openLogin()
            for (expected in listOf("HTTP 500", "HTTP 422")) {
                ShadowToast.reset()
                login.submit("demo", "demo1234")
                waitUntil { latestToast() != null }
                assertEquals(expected, latestToast())
            }
            assertNull(MmkvManager.getAuthToken())
        } finally {
            server.stop(0)
        }
    }
}
