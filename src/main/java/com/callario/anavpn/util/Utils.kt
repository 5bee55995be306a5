/*
 * Wraps the platform clipboard; coerceToText also turns a URI or intent clip into text, so clips
 * that are not plain text still return a string.
 */
package com.callario.anavpn.util

import android.content.ClipboardManager
import android.content.Context

object Utils {
    /** The text of the primary clip, or null when the clipboard holds none. */
    fun getClipboard(context: Context): String? {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = clipboard.primaryClip ?: return null
        if (clip.itemCount == 0) return null
        return clip.getItemAt(0).coerceToText(context)?.toString()
    }
}
