package app.rnpackages

import com.facebook.react.ReactPackage

/**
 * The React Native packages of outside libraries that each React instance gets beside the core
 * package and the app's own MiReactPackage (RnInfoProvider.getReactPackages). The libraries that
 * MiReactPackage does not already register are not part of this build, so the list is empty.
 */
object ExtraReactPackages {
    fun getPackages(): List<ReactPackage> = emptyList()
}
