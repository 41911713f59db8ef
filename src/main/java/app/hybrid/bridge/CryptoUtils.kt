/*
 * Stateless helpers that hash strings to hex and check RSA signatures. verifySignature turns the
 * text into UTF-8 bytes and decodes the Base64 signature before calling verifyBytes. Keys are
 * built from Base64 X.509 text through decodePublicKey and generatePublicKey.
 */
package app.hybrid.bridge

import android.util.Base64
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.PublicKey
import java.security.Signature
import java.security.spec.KeySpec
import java.security.spec.X509EncodedKeySpec

object CryptoUtils {

    /**
     * Each digest byte becomes two hex digits, so the result is 40 characters long. Any failure
     * returns an empty string instead of throwing.
     */
    fun sha1Hex(content: String, upper: Boolean = true): String {
        return try {
            MessageDigest.getInstance("SHA-1")
                .digest(content.toByteArray(Charsets.UTF_8))
                .joinToString("") {
                    if (upper)
                        "%02X".format(it)
                    else
                        "%02x".format(it)
                }
        } catch (e: Exception) { "" }
    }

    /**
     * Works like sha1Hex but gives 64 characters. For "abc" the result begins "BA7816BF".
     */
    fun sha256Hex(content: String, upper: Boolean = true): String {
        return try {
            MessageDigest.getInstance("SHA-256")
                .digest(content.toByteArray(Charsets.UTF_8))
                .joinToString("") {
                    if (upper)
                        "%02X".format(it)
                    else
                        "%02x".format(it)
                }
        } catch (e: Exception) { "" }
    }

    fun parsePublicKey(key: String): PublicKey {
        return decodePublicKey(key, Base64.DEFAULT)
    }

    /**
     * Errors from Base64 decoding or key creation are not caught here and reach the caller.
     */
    fun decodePublicKey(key: String, flags: Int): PublicKey {
        return key.let { k ->
            Base64.decode(k, flags).let { bin ->
                generatePublicKey(X509EncodedKeySpec(bin))
            }
        }
    }

    fun generatePublicKey(spec: KeySpec): PublicKey {
        return KeyFactory.getInstance("RSA").generatePublic(spec)
    }

    fun verifySignature(
        content: String,
        key: PublicKey,
        signature: String,
        algorithm: String = "SHA256withRSA"
    ): Boolean {
        return verifyBytes(
            content.toByteArray(Charsets.UTF_8),
            key,
            Base64.decode(signature, Base64.NO_WRAP),
            algorithm
        )
    }

    fun verifyBytes(
        content: ByteArray,
        key: PublicKey,
        signature: ByteArray,
        algorithm: String
    ): Boolean {
        // Returns false for a well-formed signature that does not match. A malformed signature, an
        // unknown algorithm or the wrong key type throws instead.
        return Signature.getInstance(algorithm).apply {
            initVerify(key)
            update(content)
        }.verify(signature)
    }
}
