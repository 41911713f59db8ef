package app.model

import kotlinx.serialization.Serializable
import serializers.ValueSerializer

/**
 * Represents an attribute on an entity.
 *
 * @property name The name of the attribute.
 * @property value The value of the attribute.
 * @property attributeType The type of the attribute.
 */
@Serializable
data class Attribute(
    val name: String,
    @Serializable(with = ValueSerializer::class) val value: Any,
    val attributeType: AttributeType
) {
    /**
     * Converts the attribute value to a readable string, handling array types correctly.
     */
    private fun valueToString(): String = when (value) {
        is Array<*> -> value.contentToString()
        is IntArray -> value.contentToString()
        is LongArray -> value.contentToString()
        is ShortArray -> value.contentToString()
        is FloatArray -> value.contentToString()
        is DoubleArray -> value.contentToString()
        else -> value.toString()
    }

    /**
     * Returns a string representation of the attribute, including its name, value, and type.
     */
    override fun toString(): String {
        // Overrides the generated data class toString so array values print their elements, e.g.
        // [1, 2, 3], instead of an identity hash; other values use their own toString.
        return "Attribute(name='$name', value=${valueToString()}, attributeType=$attributeType)"
    }
}
