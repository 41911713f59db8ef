/*
 * Shows the current session id as small grey text and copies it to the clipboard when tapped, then
 * shows a confirmation toast. By default the id is read under the key "sessionId" from an
 * encrypted preferences file. The preferences, clipboard and toast function are constructor
 * parameters, so callers can supply their own.
 */
package zenvotra.sdk.coresdk.basecomponent.commonviews.widgets

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import core.R
import zenvotra.sdk.coresdk.basecomponent.showToast

class CoreSessionIdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val sharedPreferences: SharedPreferences = createPreferences(context),
    val clipboard: ClipboardManager = ContextCompat.getSystemService(context, ClipboardManager::class.java) as ClipboardManager,
    val showToast: (String) -> Unit = { context.showToast(it) }
) : AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        setTextColor(Color.GRAY)
        setTextSize(12.0f)
        setOnClickListener(::copySessionId)
    }

    private fun copySessionId(view: View){
        // When no id is stored, an empty string is copied.
        val clip =
            ClipData.newPlainText("Session ID", sharedPreferences.getString("sessionId", ""))
        clipboard.setPrimaryClip(clip)

        val toastMessage = context.getString(R.string.session_id_copied)
        showToast(toastMessage)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The text is read only when the view attaches, so an id stored while the view is on
        // screen does not appear until it is attached again.
        text = "Session Id : ${sharedPreferences.getString("sessionId", "")}"
    }

    companion object {
        fun createPreferences(context: Context): SharedPreferences {
            val masterKey = MasterKey.Builder(context)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()

            // Keys are encrypted with AES-SIV, which is deterministic, so the same key name always
            // maps to the same stored entry. Values use AES-GCM.
            return EncryptedSharedPreferences.create(
                context,
                "SessionIdView",
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        }
    }
}
