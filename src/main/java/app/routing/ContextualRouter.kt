/*
 * Declares abstract operations for registration, and three lookups keyed by a ClassRef.
 */
package app.routing

import binding.ContextualBinding
import binding.ContextualLookup
import binding.ExposureUtil
import types.ClassRef

/**
 * Sealed, so subclasses must be declared in this same package and module.
 */
sealed class ContextualRouter {
    abstract fun register(bindings: ContextualRegistration)

    abstract fun getContextual(context: ClassRef, exposure: List<Any> = emptyList()): ContextualBinding

    abstract fun getContextualByName(context: ClassRef, name: String): ContextualLookup

    abstract fun getContextualValue(context: ClassRef, obj: Any): ExposureUtil
}
