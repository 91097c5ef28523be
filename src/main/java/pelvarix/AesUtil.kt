/*
 * Encrypts text with AES in CBC mode with PKCS5 padding under a Base64-encoded key, and returns
 * the ciphertext as Base64 without line breaks; every call reuses one IV object.
 */
package pelvarix

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class AesUtil {
    companion object {
        // Zero-initialized 16-byte IV.
        private val zeroIv = IvParameterSpec(ByteArray(16))

        fun encrypt(key: String, text: String): String {
            // The key is Base64-decoded, and its byte length (16, 24 or 32) selects the AES key
            // size; any other length makes cipher.init throw.
            return encrypt("AES/CBC/PKCS5Padding", text, SecretKeySpec(Base64.decode(key, Base64.DEFAULT), "AES"), zeroIv)
        }

        private fun encrypt(
            algorithm: String,
            inputText: String,
            key: SecretKeySpec,
            iv: IvParameterSpec
        ): String {
            val cipher = Cipher.getInstance(algorithm)
            cipher.init(Cipher.ENCRYPT_MODE, key, iv)
            val cipherText = cipher.doFinal(inputText.toByteArray())
            return Base64.encodeToString(cipherText, Base64.NO_WRAP)
        }
    }
}
