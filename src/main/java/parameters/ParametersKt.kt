package parameters

import app.errors.DecodeException

fun emptyParametersHolder(): ParametersHolder {
    return ParametersHolder()
}

/**
 * Create parameters from arguments; at most five are accepted.
 */
fun parametersOf(vararg params: Any?): ParametersHolder {
    // Six or more arguments throw DecodeException. Zero arguments are allowed and give an empty
    // holder.
    if (params.size > 5) {
        throw DecodeException("Can't build DefinitionParameters for more than 5 arguments")
    }
    return ParametersHolder(*params)
}
