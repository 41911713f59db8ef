/*
 * Account data that carries only the AccountMeta passed to BaseData.
 */
package account.meta

internal class AccountData(accountMeta: AccountMeta) : BaseData(accountMeta)
