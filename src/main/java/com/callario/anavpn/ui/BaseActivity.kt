/*
 * Gives subclass screens a shared layout: content goes into a container under the action bar, a
 * progress bar is shown or hidden by id, and the up arrow finishes the screen.
 */
package com.callario.anavpn.ui

import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.callario.anavpn.R

/**
 * A screen shown under the action bar, with up navigation and a progress bar above its content.
 */
abstract class BaseActivity : AppCompatActivity() {

    fun setContentViewWithToolbar(view: View) {
        setContentView(R.layout.activity_base)
        // The view is added rather than inflated here, so callers inflate their own binding first.
        // This must run before showLoading or hideLoading can find the bar.
        findViewById<FrameLayout>(R.id.content_container).addView(view)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    fun showLoading() {
        findViewById<View>(R.id.progress_bar).isVisible = true
    }

    fun hideLoading() {
        findViewById<View>(R.id.progress_bar).isVisible = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
