/*
 * Context shortcuts for plain and error toasts; the resource-id overloads resolve the string and
 * delegate to the text versions.
 */
package com.callario.anavpn.extension

import android.content.Context
import androidx.annotation.StringRes
import es.dmoral.toasty.Toasty

fun Context.toast(message: CharSequence) {
    Toasty.normal(this, message).show()
}

fun Context.toast(@StringRes message: Int) = toast(getString(message))

fun Context.toastError(message: CharSequence) {
    Toasty.error(this, message).show()
}

fun Context.toastError(@StringRes message: Int) = toastError(getString(message))
