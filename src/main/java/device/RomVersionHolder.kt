package device

import android.os.Build

/** The ROM's version, read once from the build properties of the system. */
class RomVersionHolder private constructor() {

    class RomInfo(val versionName: String)

    /** The ROM build's version name (the system's incremental build version). */
    val romInfo: RomInfo by lazy { RomInfo(Build.VERSION.INCREMENTAL ?: "") }

    companion object {
        val instance: RomVersionHolder by lazy { RomVersionHolder() }
    }
}
