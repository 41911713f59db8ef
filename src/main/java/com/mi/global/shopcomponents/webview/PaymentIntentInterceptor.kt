package com.mi.global.shopcomponents.webview

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.widget.Toast
import app.util3.CountryConfig
import app.util3.Logger
import java.net.URISyntaxException

class PaymentIntentInterceptor : UrlInterceptor2 {

    companion object {
    }

    @Throws(URISyntaxException::class)
    private fun handleSchemeUrl(dataString: String, activity: Activity, url: String): Boolean {
        if (dataString.startsWith("kakaotalk://")) {
            showInstallDialog(activity, "카카오페이", "com.kakao.talk")
        } else if (dataString.startsWith("naversearchapp://")) {
            showInstallDialog(activity, "네이버", "com.nhn.android.search")
        } else if (dataString.startsWith("payco://")) {
            showInstallDialog(activity, "PAYCO", "com.nhnent.payapp")
        } else if (dataString.startsWith("ispmobile://")) {
            Logger.logError("KakaoPayIntentInterceptor", "INIPAYMOBILE, ISP Pay ")
            showInstallDialog(activity, "ISP", "kvp.jjy.MispAndroid320")
        } else if (dataString.startsWith("hdcardappcardansimclick://")) {
            Logger.logError("KakaoPayIntentInterceptor", "INIPAYMOBILE, 现代Pay ")
            showInstallDialog(activity, "현대 앱카드", "com.hyundaicard.appcard")
        } else if (dataString.startsWith("shinhan-sr-ansimclick://")) {
            Logger.logError("KakaoPayIntentInterceptor", "INIPAYMOBILE, 新韩Pay ")
            showInstallDialog(activity, "신한 앱카드", "com.shcard.smartpay")
        } else if (dataString.startsWith("mpocket.online.ansimclick://")) {
            Logger.logError("KakaoPayIntentInterceptor", "INIPAYMOBILE, 三星Pay ")
            showInstallDialog(activity, "삼성 앱카드", "kr.co.samsungcard.mpocket")
        } else if (dataString.startsWith("lotteappcard://")) {
            Logger.logError("KakaoPayIntentInterceptor", "INIPAYMOBILE, 乐天Pay ")
            showInstallDialog(activity, "롯데 앱카드", "com.lcacApp")
        } else if (dataString.startsWith("kb-acp://")) {
            Logger.logError("KakaoPayIntentInterceptor", "INIPAYMOBILE, KB Pay ")
            showInstallDialog(activity, "국민 앱카드", "com.kbcard.cxh.appcard")
        } else if (dataString.startsWith("kkb-bankpay://")) {
            Logger.logError("KakaoPayIntentInterceptor", "INIPAYMOBILE, KBB Pay ")
            showInstallDialog(activity, "카카오뱅크", "com.kakaobank.channel")
        } else if (dataString.startsWith("NewSmartPib://")) {
            showInstallDialog(activity, "우리 WON 뱅킹", "com.wooribank.smart.npib")
        } else if (dataString.startsWith("com.wooricard.wcard://")) {
            showInstallDialog(activity, "우리 WON 카드", "com.wooricard.smartapp")
        } else if (dataString.startsWith("ct-bankpay://")) {
            showInstallDialog(activity, "씨티", "kr.co.citibank.citimobile")
        } else if (dataString.startsWith("nh-bankpay://")) {
            showInstallDialog(activity, "농협", "nh.smart.nhallonepay")
        } else if (dataString.startsWith("smhyundaiansimclick://")) {
            showInstallDialog(activity, "현대(공인인증)", "com.lumensoft.touchenappfree")
        } else if (dataString.startsWith("Liivbank://")) {
            showInstallDialog(activity, "liivbank", "com.kbstar.liivbank")
        } else if (dataString.startsWith("newliiv://")) {
            showInstallDialog(activity, "newliiv", "com.kbstar.reboo")
        } else if (dataString.startsWith("kbbank://")) {
            showInstallDialog(activity, "KB 스타뱅킹", "com.kbstar.kbbank")
        } else if (dataString.startsWith("cloudpay://")) {
            showInstallDialog(activity, "하나", "com.hanaskcard.paycla")
        } else if (url.startsWith("intent://")) {
            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            val packageName = intent.getPackage()
            if (packageName != null) {
                openMarketPage(packageName, activity, "")
            }
        } else {
            Logger.logError("KakaoPayIntentInterceptor", "INIPAYMOBILE, url unkonw ")
            return false
        }
        return true
    }


    /**
     * Adding the browsable category, clearing the component and selector, and stripping the URI
     * grant flags keep the page from naming a specific component or passing URI permissions. For
     * example, flags READ_URI_PERMISSION or NEW_TASK become just NEW_TASK.
     */
    private fun parseBrowsableIntent(url: String): Intent {
        val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null
        intent.flags = intent.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).inv()
        return intent
    }

    /**
     * Install opens the store page. Cancel only shows a toast and leaves the WebView where it is,
     * because handleSchemeUrl has already returned true.
     */
    private fun showInstallDialog(activity: Activity, title: String, packageName: String) {
        AlertDialog.Builder(activity)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setTitle("알림")
            .setMessage("$title 어플리케이션이 설치되어 있지 않습니다.\n설치를 눌러 진행 해 주십시요.\n취소를 누르면 결제가 취소 됩니다.")
            .setPositiveButton("설치") { di, i ->
                openMarketPage(packageName, activity, title)
            }
            .setNegativeButton("취소") { di, i ->
                Toast.makeText(activity, "(-1)결제를 취소 하셨습니다.", Toast.LENGTH_SHORT).show()
            }
            .create()
            .show()
    }

    private fun openMarketPage(packageName: String, activity: Activity, title: String) {
        val uri = Uri.parse("market://details?id=$packageName")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        Logger.logInfo("KakaoPayIntentInterceptor", "Call : " + uri)
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, title + "설치 url이 올바르지 않습니다", Toast.LENGTH_SHORT).show()
        }
    }

    override fun intercept(activity: Activity, view: WebView, url: String): Boolean {
        // Outside South Korea every URL is left to other handlers.
        if (!CountryConfig.isSouthKorea()) {
            return false
        }
        // Web and javascript URLs are not app links here, so they load normally.
        if (url.startsWith("http://") || url.startsWith("https://")
            || url.startsWith("javascript:")
        ) {
            return false
        }
        try {
            val intent = parseBrowsableIntent(url)
            Logger.logInfo(
                "KakaoPayIntentInterceptor",
                "intent getPackage : " + intent.getPackage()
            )

            // When no app resolves the intent, control falls back to scheme matching. A missing
            // data string throws on !!, and the catch below then returns false.
            if (intent.resolveActivity(activity.packageManager) == null) {
                val dataString = intent.dataString
                return handleSchemeUrl(dataString!!, activity, url)
            } else {
                activity.startActivity(intent)
                return true
            }
        } catch (e: Exception) {
            Logger.logError(
                "KakaoPayIntentInterceptor",
                "URI syntax error : " + e.message
            )
        }
        return false
    }
}
