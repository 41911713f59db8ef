/*
 * Starts the diagnostic UI test as soon as the screen is created and shows the list of Parcelable
 * results it returns as plain text. The launcher is built with getActivityResult, so only a
 * RESULT_OK result updates the text view.
 */
package zenvotra.sdk.coresdk

import android.os.Bundle
import android.os.Parcelable
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import common.R
import zenvotra.sdk.coresdk.basecomponent.getActivityResult
import zenvotra.sdk.coresdk.publicapi.uisdk.DiagnosticUiSdk

class MainActivity : AppCompatActivity() {
    private val diagnosticUiSdk = DiagnosticUiSdk(this)

    private val resultLauncher = getActivityResult(
        onSuccess = { data ->
            data?.let {
                // A missing extra becomes an empty list, so the view then shows "[]" rather than
                // staying blank.
                val result = it.getParcelableArrayListExtra<Parcelable>(DiagnosticUiSdk.DIAGNOSTIC_UISDK_RESULT)
                    .orEmpty()

                textView.text = result.toString()
            }
        }
    )

    lateinit var textView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Text view that shows the results returned by DiagnosticUiSdk
        textView = findViewById(R.id.tv_result_tesss)
        diagnosticUiSdk.startTest(resultLauncher)
    }
}
