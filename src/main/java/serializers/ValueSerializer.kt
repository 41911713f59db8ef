/*
 * Serializes values of any type. GeoLocation and android Location values go through the
 * GeoLocation serializer, and every other value is converted by JsonConverter and written as a
 * JsonElement.
 */
package serializers

import account.meta.GeoLocation
import android.location.Location
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement

internal class ValueSerializer : KSerializer<Any> {

    /**
     * The getter builds a new descriptor on each access, with the same name as the one in
     * JsonObjectSerializer.
     */
    override val descriptor: SerialDescriptor
        get() = buildClassSerialDescriptor("JSONObject")

    // Decoding is not supported; an empty placeholder is returned.
    override fun deserialize(decoder: Decoder): Any {
        return Any()
    }

    override fun serialize(encoder: Encoder, value: Any) {
        // An android Location is reduced to a GeoLocation holding only its latitude and longitude,
        // so it is written in the same shape as a GeoLocation.
        when (value) {
            is GeoLocation -> encoder.encodeSerializableValue(GeoLocation.serializer(), value)
            is Location -> encoder.encodeSerializableValue(
                GeoLocation.serializer(),
                GeoLocation(value.latitude, value.longitude)
            )

            else -> {
                val jsonElement = JsonConverter.toJsonElement(value)
                encoder.encodeSerializableValue(JsonElement.serializer(), jsonElement)
            }
        }
    }
}
