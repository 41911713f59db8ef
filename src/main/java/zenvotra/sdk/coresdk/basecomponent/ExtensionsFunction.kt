/*
 * Shared Kotlin extensions for the SDK's screens. They cover test-status conversion and summary
 * checks over lists of BaseTestParams, theme attribute lookup, visibility and styled clickable
 * text, debounced click handling, activity-result registration and image loading. The click
 * helpers turn a view's clicks into a callbackFlow, debounce it by 150 ms and collect it in the
 * context's coroutine scope, so the listener stays installed while that collection runs. Statuses
 * travel as the strings "testing", "fail" and "pass", and the list helpers decide what a summary
 * shows by reading testModel.testStatus.
 */
package zenvotra.sdk.coresdk.basecomponent

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.AttrRes
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import common.ClickableTextSpan
import zenvotra.sdk.coresdk.Event
import zenvotra.sdk.coresdk.TestListAdapter2
import common.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import zenvotra.sdk.coresdk.publicapi.models.base_behaviour.BaseTestParams
import zenvotra.sdk.coresdk.publicapi.models.base_behaviour.TestStatus
import zenvotra.sdk.coresdk.publicapi.models.base_behaviour.TestTypeEnum
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

@Keep
fun Context.showToast(msg: String) {
    Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
}

/**
 * TESTING and NOT_TESTED also become "fail", so a round trip through convertToTestStatus turns
 * them into FAILED.
 */
@Keep
fun TestStatus.convertToStatusString(): String =
    if (this is TestStatus.PASSED) "pass" else "fail"

/**
 * JvmOverloads gives Java callers a no-argument form. Matching is case-sensitive, so "Pass" maps
 * to NOT_TESTED, and the duration is kept only for "pass".
 */
@Keep
@JvmOverloads
fun String.convertToTestStatus(durationMillis: Long? = null): TestStatus {
    return when (this) {
        "testing" -> TestStatus.TESTING()
        "fail" -> TestStatus.FAILED()
        "pass" -> TestStatus.PASSED(value = durationMillis)
        else -> TestStatus.NOT_TESTED()
    }
}

/**
 * True when any item is not PASSED, so TESTING and NOT_TESTED count as failures; an empty list
 * gives false.
 */
@Keep
fun List<BaseTestParams>.isHaveFail() =
    this.any {
        it.testModel.testStatus !is TestStatus.PASSED
    }

@Keep
fun AppCompatActivity.getAttrColor(@AttrRes attrColor: Int): Int {
    val typedValue = TypedValue()
    // With resolveRefs true, theme references are followed to the final value; an attribute that
    // does not resolve leaves data at its default of 0.
    this.theme.resolveAttribute(attrColor, typedValue, true)
    return typedValue.data
}

fun View.setVisibleOrInvisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

fun View.setVisibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

// Makes the first occurrence of clickableWordString inside textContent bold, colored and clickable
fun TextView.setClickableWord(
    textContent: String,
    clickableWordString: String,
    wordColor: Int,
    onClickAction: () -> Unit
) {
    // If the word is absent, the TextView is left untouched and is not even set to textContent.
    val startIndex = textContent.indexOf(clickableWordString)
    if (startIndex >= 0) {
        val spannable = SpannableString(textContent)
        val clickableSpan = ClickableTextSpan { onClickAction() }
        val endIndex = startIndex + clickableWordString.length
        spannable.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(wordColor), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Clears the highlight that would otherwise be drawn behind the span when it is tapped.
        highlightColor = Color.TRANSPARENT
        text = spannable
        movementMethod = LinkMovementMethod.getInstance()
    }
}

@Keep
fun AppCompatActivity.openWifiSetting(launcher: ActivityResultLauncher<Intent>) {
    // Below Android 10 nothing is launched, so the launcher's callback never fires there.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val intent = Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY)
        launcher.launch(intent)
    }
}

@Keep
fun AppCompatActivity.getAttrBoolean(@AttrRes attr: Int): Boolean {
    // A missing attribute yields false. The TypedArray is recycled before returning, so it is not
    // reused afterwards.
    val arr = obtainStyledAttributes(intArrayOf(attr))
    val value = arr.getBoolean(0, false)
    arr.recycle()
    return value
}

/**
 * Shows the fail state only when no item is NOT_TESTED and at least one has FAILED. For example,
 * [PASSED, FAILED] gives true and [FAILED, NOT_TESTED] gives false; TESTING counts as neither.
 */
@Keep
fun List<BaseTestParams>.isShowFail(): Boolean {
    var haveNotTested = false
    var hasFailed = false

    this.forEach {
        if (it.testModel.testStatus is TestStatus.FAILED) {
            hasFailed = true
        }

        if (it.testModel.testStatus is TestStatus.NOT_TESTED) {
            haveNotTested = true
        }
    }

    return !haveNotTested && hasFailed
}

/**
 * Also false when no SIM item exists, because the null from find is not PASSED.
 */
@Keep
fun List<BaseTestParams>.isSimSuccess(): Boolean {
    return this.find {
        it.testModel.id == TestTypeEnum.SIM
    }?.testModel?.testStatus is TestStatus.PASSED
}

@Keep
fun AppCompatActivity.getAttrString(@AttrRes attr: Int): String {
    val arr = obtainStyledAttributes(intArrayOf(attr))
    val value = arr.getString(0)
    arr.recycle()
    return value.orEmpty()
}

@Keep
private fun View.getClickStream(): Flow<View> = callbackFlow {
    val listener = View.OnClickListener { trySend(it) }
    setOnClickListener(listener)
    awaitClose { setOnClickListener(null) }
}

@Keep
fun View.setSafeClickListener(onClick: View.OnClickListener): Job {
    return getClickStream()
        .debounce(150L)
        .onEach {
            onClick.onClick(this)
        }.launchIn(context.getCoroutineScope())
}

/**
 * Same as the Job-returning form, but with no Job to cancel the collection lasts as long as the
 * context's scope.
 */
@Keep
fun View.setSafeClickListener(onClick: (View) -> Unit) {
    getClickStream()
        .debounce(150L)
        .onEach(onClick)
        .launchIn(context.getCoroutineScope())
}

@Keep
fun View.setOneTimeClick(onClick: (View) -> Unit) {
    // The captured flag lets only the first debounced click run onClick; later clicks are still
    // collected and then ignored.
    var clicked = false
    getClickStream()
        .debounce(150L)
        .onEach {
            if (!clicked) {
                clicked = true
                onClick(this)
            }
        }.launchIn(context.getCoroutineScope())
}

@Keep
fun View.setOneTimeClick(onClick: View.OnClickListener) {
    var clicked = false
    getClickStream()
        .debounce(150L)
        .onEach {
            if (!clicked) {
                clicked = true
                onClick.onClick(this)
            }
        }.launchIn(context.getCoroutineScope())
}

/**
 * For an AppCompatActivity, collection ends with its lifecycle. Any other context gets a fresh
 * Main-dispatcher scope with no lifecycle tie.
 */
fun Context.getCoroutineScope(): CoroutineScope {
    return when (this) {
        is AppCompatActivity -> this.lifecycleScope
        else -> CoroutineScope(Dispatchers.Main)
    }
}

@Keep
fun Context.isHavePinOrNoNeedPinFingerprint(): Boolean {
    val km: KeyguardManager =
        getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        km.isDeviceSecure
    } else {
        true
    }
}

@Keep
fun AppCompatActivity.getActivityResult(
    onFinish: (ActivityResult) -> Unit = { _ -> },
    onFail: () -> Unit = {},
    onSuccess: (Intent?) -> Unit = {}
): ActivityResultLauncher<Intent> {
    // registerForActivityResult has to be called before the activity reaches STARTED. onFinish
    // runs after onSuccess or onFail for every result, including a cancel.
    return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            onSuccess(result.data)
        } else {
            onFail()
        }
        onFinish(result)
    }
}

/**
 * Like getActivityResult, for a caller that handles every result alike.
 */
@Keep
fun AppCompatActivity.getActivityResultWithDefaults(
    onResultReceived: (ActivityResult) -> Unit = { _ -> }
): ActivityResultLauncher<Intent> = getActivityResult(onFinish = onResultReceived)

@Keep
fun ImageView.loadImageFromUrl(url: String) {
    // into(this) replaces any earlier request for the same view, and the new image cross-fades in.
    Glide.with(this)
        .load(url)
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(this)
}

@Keep
fun List<BaseTestParams>.extractFailSummaryAsAdapter(
    context: Context,
    retry: (BaseTestParams) -> Unit
): TestListAdapter2 {
    // Builds two groups, failed first and then passed, under header labels; NOT_TESTED items
    // appear in neither group. TESTING items are rewritten to FAILED in place, so the caller's
    // objects change too.
    val itemList = java.util.ArrayList<String>()
    var bodyList = hashMapOf<String, List<BaseTestParams>>()
    itemList.add(context.getString(R.string.failed_group_label))
    itemList.add(context.getString(R.string.passed_group_label))
    val failList = ArrayList<BaseTestParams>()
    val successList = ArrayList<BaseTestParams>()
    try {
        this.forEach {
            when (it.testModel.testStatus) {
                is TestStatus.PASSED -> {
                    successList.add(it)
                }
                is TestStatus.FAILED -> {
                    failList.add(it)
                }
                is TestStatus.TESTING -> {
                    it.testModel.testStatus = TestStatus.FAILED()
                    failList.add(it)
                }
                else -> {
                }
            }
        }

    } catch (e: Exception) {
        Log.d("Error preparing data: ", e.message!!)
    }

    // The label strings are the map keys, so the two labels must differ, or the passed group
    // overwrites the failed one.
    bodyList[itemList[0]] = failList
    bodyList[itemList[1]] = successList

    return TestListAdapter2(context, itemList, bodyList) { retryItem ->
        retry(retryItem)
    }
}

fun <X> AppCompatActivity.observeData(
    data: LiveData<Event<X>>,
    result: (X) -> Unit
) {
    data.observe(this, Observer {
        // Only non-null content from getContentIfNotHandled reaches result.
        it.getContentIfNotHandled()?.let { data ->
            result(data)
        }
    })
}

/**
 * Java interface
 */
@Keep
fun <Item> ArrayList<Item>.forEachJava(onItem: (Item) -> Unit) {
    this.forEach {
        onItem(it)
    }
}

/**
 * Java interface
 */
@Keep
fun <Item> ArrayList<Item>.filterItemJava(check: (Item) -> Boolean): ArrayList<Item> {
    // Returns a new list in the original order and leaves the receiver unchanged.
    val result = ArrayList<Item>()
    this.forEach {
        if (check(it)) result.add(it)
    }
    return result
}
