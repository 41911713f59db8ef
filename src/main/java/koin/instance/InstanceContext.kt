package koin.instance

import app.modules.ModuleManager
import koin.scope.Scope
import parameters.ParametersHolder
import parameters.emptyParametersHolder

/**
 * Instance Context
 *
 */
class InstanceContext(
        private val koin: ModuleManager,
        val scope: Scope,
        private  val parametersProvider: (() -> ParametersHolder?)? = null
) {
    // evaluated once, when the context is created
    val parameters: ParametersHolder = parametersProvider?.invoke() ?: emptyParametersHolder()

}
