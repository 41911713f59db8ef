/*
 * Decodes a protobuf message into a ButtonInfo holding text and gotoUrl; the byte-array overload
 * wraps the bytes in an Okio buffer and delegates to the reader overload.
 */
package com.mi.global.shopcomponents.newmodel.category

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import okio.Buffer

data class ButtonInfo(

    val text: String? = null,

    val gotoUrl: String? = null
){

    companion object {
        @JvmStatic
        fun decode(bytes: ByteArray): ButtonInfo {
            return Buffer().write(bytes).use { buffer ->
                decode(ProtoReader(buffer))
            }
        }

        @JvmStatic
        fun decode(reader: ProtoReader): ButtonInfo {
            var text: String? = null
            var gotoUrl: String? = null
            val token = reader.beginMessage()
            while (true) {
                // Tag 1 fills text and tag 2 fills gotoUrl, with a repeated tag keeping its last
                // value; other tags are skipped, and -1 marks the message end.
                when (reader.nextTag()) {
                    1 -> text = ProtoAdapter.STRING.decode(reader)
                    2 -> gotoUrl = ProtoAdapter.STRING.decode(reader)
                    -1 -> break
                    else -> reader.skip()
                }
            }
            // Closes the message opened by beginMessage; returned unknown fields are discarded.
            reader.endMessageAndGetUnknownFields(token)
            return ButtonInfo(
                text = text,
                gotoUrl = gotoUrl
            )
        }

    }
}
