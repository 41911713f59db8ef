package com.google.firebase.analytics

/**
 * Stand-in for Firebase Analytics' consent builder (see FirebaseAnalytics): collects the consent
 * statuses that are set into the map that FirebaseAnalytics.setConsent takes.
 */
class ConsentBuilder {
    private val map = HashMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus>()

    fun setAnalyticsStorage(status: FirebaseAnalytics.ConsentStatus) {
        map[FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE] = status
    }

    fun setAdStorage(status: FirebaseAnalytics.ConsentStatus) {
        map[FirebaseAnalytics.ConsentType.AD_STORAGE] = status
    }

    fun setAdUserData(status: FirebaseAnalytics.ConsentStatus) {
        map[FirebaseAnalytics.ConsentType.AD_USER_DATA] = status
    }

    fun setAdPersonalization(status: FirebaseAnalytics.ConsentStatus) {
        map[FirebaseAnalytics.ConsentType.AD_PERSONALIZATION] = status
    }

    fun asMap(): Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> = map
}
