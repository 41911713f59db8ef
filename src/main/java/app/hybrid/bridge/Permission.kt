/*
 * Holds one origin rule from the page config; HybridConfigParser builds it and HybridManager's
 * origin matching reads it.
 */
package app.hybrid.bridge

data class Permission(var uri: String, var isApplySubDomain: Boolean = false, var isForbidden: Boolean = false)
