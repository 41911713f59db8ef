/*
 * Abstract base that stores an AccountMeta for account-scoped data classes.
 */
package account.meta

internal abstract class BaseData(val accountMeta: AccountMeta) {

    override fun toString(): String {
        return "BaseData(accountMeta=$accountMeta)"
    }
}
