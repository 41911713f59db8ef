/*
 * Lets kotlinx.serialization handle org.json JSONObject fields. Writing converts the object
 * through JsonConverter into a JsonElement tree, while reading expects the value as one JSON text
 * string and parses it, throwing JSONException on invalid text.
 */
package serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement
import org.json.JSONObject

internal class JsonObjectSerializer : KSerializer<JSONObject> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("JSONObject")

    override fun serialize(encoder: Encoder, value: JSONObject) {
        val data = JsonConverter.toJsonObject(value)
        encoder.encodeSerializableValue(JsonElement.serializer(), data)
    }

    override fun deserialize(decoder: Decoder): JSONObject {
        return JSONObject(decoder.decodeString())
    }
}
