/*
 * Holds an application id and exposes it only through toString.
 */
package account.meta

internal class AccountMeta(private val appId: String) {

    override fun toString(): String {
        return "AccountMeta(appId='$appId')"
    }
}
