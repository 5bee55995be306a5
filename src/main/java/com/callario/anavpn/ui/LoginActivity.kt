/*
 * Signs in with a username and password. The request runs on the IO dispatcher. The main thread
 * then restores the form and either stores the token and opens MainActivity or shows the error.
 */
package com.callario.anavpn.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.callario.anavpn.R
import com.callario.anavpn.api.AccountsApiService
import com.callario.anavpn.databinding.ActivityLoginBinding
import com.callario.anavpn.extension.toastError
import com.callario.anavpn.handler.MmkvManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginActivity : AppCompatActivity() {
    private val binding by lazy { ActivityLoginBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.btnLogin.setOnClickListener { login() }
    }

    private fun login() {
        // The username is trimmed, but the password is sent exactly as typed.
        val username = binding.etUsername.text.toString().trim()
        val password = binding.etPassword.text.toString()
        // An empty field is refused before any request is sent.
        if (username.isEmpty() || password.isEmpty()) {
            toastError("نام کاربری و رمز عبور را وارد کنید")
            return
        }
        binding.progressLogin.isVisible = true
        // Disabling the button keeps a second tap from sending another request while one is in
        // flight.
        binding.btnLogin.isEnabled = false
        // lifecycleScope cancels the work when the activity is destroyed, so no result is applied
        // to a destroyed screen.
        lifecycleScope.launch(Dispatchers.IO) {
            val result = AccountsApiService.login(username, password)
            withContext(Dispatchers.Main) {
                binding.progressLogin.isVisible = false
                binding.btnLogin.isEnabled = true
                result.onSuccess { token ->
                    MmkvManager.setAuthToken(token)
                    startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                    // finish removes the sign-in screen, so back does not return to it.
                    finish()
                }.onFailure { toastError(it.message ?: getString(R.string.toast_failure)) }
            }
        }
    }
}
