package parameters

import app.errors.ConfigException

class ParametersHolder(private vararg val values: Any?) {

    companion object

    private fun elementAt(i: Int): Any? {
        // Any index at or past the end throws ConfigException.
        if (values.size <= i) {
            throw ConfigException("Can't get parameter value #$i from $this")
        }
        return values[i]
    }

    fun getOrNull(): Any? {
        return values.getOrNull(0)
    }

}
