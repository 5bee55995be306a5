/*
 * Checks storage and helper behaviour. A profile saved with MmkvManager and selected becomes the
 * home card's account, whose server name the card then shows. SettingsChangeManager's one-shot
 * flags each answer true once. The Gregorian-to-Jalali string conversion handles leap years and
 * trailing times, and passes through anything that is not a valid date. Utils reads the primary
 * clip from the clipboard.
 */
package com.callario.anavpn

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import com.callario.anavpn.dto.EConfigType
import com.callario.anavpn.dto.ProfileItem
import com.callario.anavpn.handler.MmkvManager
import com.callario.anavpn.handler.SettingsChangeManager
import com.callario.anavpn.util.Utils
import com.callario.anavpn.util.toJalaliFromGregorianString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class StorageTest : AppTestBase() {

    @Test
    fun storedProfileAndSelectionShowOnTheHomeCard() {
        // The uuid of the stand-in's account 101, whose server is "Frankfurt".
        val profile = ProfileItem(EConfigType.VLESS, remarks = "Office", server = "127.0.0.1",
            serverPort = 10443, password = "3f8a1c2e-5b7d-4e9f-8a6c-1d2e3f4a5b6c")
        // encodeServerConfig returns the guid under which the profile is stored; that guid is what
        // gets selected and read back.
        val guid = MmkvManager.encodeServerConfig(profile)
        MmkvManager.setSelectServer(guid)

        val main = openMain()

        val name = main.findViewById<TextView>(R.id.tv_card_account_name)
        assertEquals("اکانت انتخاب شده: Office", name.text.toString())
        val server = main.findViewById<TextView>(R.id.tv_card_server)
        // The server name appears after the account name, so the test waits for it to become
        // visible.
        waitUntil { server.visibility == View.VISIBLE }
        assertEquals("سرور: Frankfurt", server.text.toString())
        assertEquals(guid, MmkvManager.getSelectServer())
    }

    @Test
    fun eachConsumeAnswersItsOwnMakeOnce() {
        // Each flag is separate: setting one leaves the other false, and each consume returns true
        // once and then clears it.
        SettingsChangeManager.makeRestartService()
        assertFalse(SettingsChangeManager.consumeSetupGroupTab())
        assertTrue(SettingsChangeManager.consumeRestartService())
        assertFalse(SettingsChangeManager.consumeRestartService())

        SettingsChangeManager.makeSetupGroupTab()
        assertFalse(SettingsChangeManager.consumeRestartService())
        assertTrue(SettingsChangeManager.consumeSetupGroupTab())
        assertFalse(SettingsChangeManager.consumeSetupGroupTab())
    }

    @Test
    fun gregorianDatesBecomeJalali() {
        // Nowruz, the turn of the Jalali year; 1403 is a leap year with an Esfand 30.
        assertEquals("1403/12/30", "2025-03-20".toJalaliFromGregorianString())
        // One day later is the first day of the new Jalali year.
        assertEquals("1404/01/01", "2025-03-21".toJalaliFromGregorianString())
        // 1399 is a leap Jalali year; 2024 a leap Gregorian one.
        assertEquals("1399/12/30", "2021-03-20".toJalaliFromGregorianString())
        // The Gregorian leap day and the day after it map to consecutive Jalali days.
        assertEquals("1402/12/10", "2024-02-29".toJalaliFromGregorianString())
        assertEquals("1402/12/11", "2024-03-01".toJalaliFromGregorianString())
        // A date followed by a time, as the panel sends it.
        assertEquals("1404/01/01", "2025-03-21 10:00:00".toJalaliFromGregorianString())
        // Whether the time follows a space or a T with fraction and zone, only the date part is
        // converted.
        assertEquals("1404/01/01", "2025-03-21T10:00:00.000000Z".toJalaliFromGregorianString())
    }

    @Test
    fun textWithoutAValidDateComesBackUnchanged() {
        // Empty text, plain words, a date not at the start, a leap day in a common year, month 13
        // and an extra digit on the day all stay as given.
        for (text in listOf("", "نامحدود", "expires 2025-03-21", "2025-02-29", "2025-13-01", "2025-03-211")) {
            assertEquals(text, text.toJalaliFromGregorianString())
        }
    }

    @Test
    fun clipboardGivesThePrimaryClipText() {
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Nothing is on the clipboard yet, so the helper gives null rather than an empty string.
        assertNull(Utils.getClipboard(app))

        clipboard.setPrimaryClip(ClipData.newPlainText("link", "vless://abc@host:443#x"))
        assertEquals("vless://abc@host:443#x", Utils.getClipboard(app))
    }
}
