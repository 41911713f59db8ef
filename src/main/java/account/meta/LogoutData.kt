/*
 * Logout data holding an AccountMeta, with its own toString output.
 */
package account.meta

internal class LogoutData(accountMeta: AccountMeta) : BaseData(accountMeta) {
    override fun toString(): String {
        return "LogoutData(accountMeta=$accountMeta)"
    }
}
