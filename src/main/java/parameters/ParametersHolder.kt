package parameters

import app.errors.ConfigException

class ParametersHolder(private vararg val values: Any?) {

    companion object

    private fun elementAt(i: Int): Any? {
        // Any index at or past the end throws ConfigException, so getOrNull on an empty holder
        // throws instead of returning null.
        if (values.size <= i) {
            throw ConfigException("Can't get parameter value #$i from $this")
        }
        return values[i]
    }

    fun getOrNull(): Any? {
        return elementAt(0)
    }

}
