package downgrade

/**
 * Remembers, for the life of the process, the React Native modules that JS asked to downgrade
 * (to be opened another way instead of as RN pages).
 */
object RNDowngradeManager {
    private val downgraded = java.util.Collections.synchronizedSet(LinkedHashSet<String>())

    fun markDowngrade(moduleName: String) {
        downgraded.add(moduleName)
    }

    fun hasDowngrade(): Boolean = downgraded.isNotEmpty()
}
