package com.mi.global.user.helper

import android.util.Patterns

/**
 * Tells whether a text is an email address.
 */
object EmailValidator {
    @JvmStatic
    fun isValid(email: String?): Boolean =
        !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()
}
