/*
 * Checks a bridge config's signature and timestamp, which are read from the config at
 * construction. isValid serialises the config and hashes it to uppercase SHA-256 hex. It verifies
 * that hex text against the built-in RSA public key and caches the outcome.
 */
package app.hybrid.bridge

class SignatureVerifier(private val source: BridgeConfig?) {

    private var signature = ""
    private var timestamp = 0L
    /**
     * Stays null until isValid first runs with a config. After that it holds the result, so later
     * calls skip the hashing and the RSA check.
     */
    private var cachedValid: Boolean? = null

    /**
     * Signature and timestamp are copied from the source config when there is one. Otherwise they
     * stay empty and 0.
     */
    init {
        if (source != null) {
            source.getTimestamp().let {
                timestamp = it.timestamp
                signature = it.signature
            }
        }
    }

    private fun verifySignature(content: String, signatureStr: String?): Boolean {
        if (signatureStr == null) return false
        return CryptoUtils.verifySignature(
            content,
            CryptoUtils.parsePublicKey("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAv1crOHQJ6ZRMeG3fEHPi\nbzvAi9vOkNi9g7zomgNcSWHIG1yaCh231LoaiNCxm7kQsTp7B2tSZMF3LHiXfGI+\nuI3nyeIHnCyDoS4Ih1yVj38JdZjJ1X58yurvr/v5XjRu0ks2jAim4OiCxr4FyGw0\nesDy2qZeljsbFnURRFoxaxEtEr5YhBVSlvkOcvpv0PrhE0Ic+tpLIT+5LbSii5Fv\nN3xrwWU0AAA8AwhQGpL5DHj+IASy+MP6ic3O7EnEmrdGgVwKLvAChjcuPGA7GqOI\n+G0LzP8OTATJOOm5gQgtPu1X7c1cMM9TeOffQ6iWHOVfrtcZtSlvAkYdF65Q3SR6\nDQIDAQAB"),
            signatureStr
        )
    }

    val isExpired: Boolean
        get() {
            val ts = timestamp
            // A zero or negative timestamp never counts as expired. For example, a timestamp of
            // 1000 is expired once the clock passes 1000 milliseconds.
            return ts > 0 && ts < System.currentTimeMillis()
        }

    fun isValid(): Boolean {
        val config = source ?: return false
        if (cachedValid == null) {
            // Any exception caches false, including the one thrown when serialisation returns null
            // and hits the !! on the next line.
            cachedValid = try {
                val content = CryptoUtils.sha256Hex(ConfigSerializer.serialize(config)!!)
                verifySignature(
                    content,
                    signature
                )
            } catch (e: Exception) {
                false
            }
        }
        return cachedValid!!
    }

    companion object {
    }
}
