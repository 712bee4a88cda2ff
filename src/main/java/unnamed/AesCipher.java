/*
 * Derives an AES key from a passphrase with PBKDF2 in the constructor and uses it to decrypt
 * Base64 text whose bytes carry their own IV ahead of the ciphertext. decrypt Base64-decodes the
 * text and hands the bytes to decryptBytes, which splits off the IV and runs AES/CBC with PKCS5
 * padding. Both return null on any failure instead of throwing.
 */
package unnamed;

import android.util.Base64;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    private SecretKeySpec key;

    /**
     * Each byte becomes two uppercase hex digits, high nibble first; masking with 0xFF keeps
     * negative bytes in 0..255, so byte 0xAB (v = 171) gives 'A' from 171 >>> 4 = 10 and 'B' from
     * 171 & 0xF = 11.
     */
    public static String toHex(byte[] buffer) {
        int length = buffer.length;
        char[] hexChars = new char[length * 2];
        for (int i = 0; i < length; i++) {
            int v = buffer[i] & 0xFF;
            hexChars[i * 2] = HEX_DIGITS[v >>> 4];
            hexChars[i * 2 + 1] = HEX_DIGITS[v & 0xF];
        }
        return new String(hexChars);
    }

    /**
     * PBKDF2-HMAC-SHA1 with a fixed salt, 1000 iterations and a 256-bit output yields a 32-byte
     * AES key, so the same passphrase always gives the same key; if any step throws, key stays
     * null and every later decrypt returns null.
     */
    public AesCipher(String baseKey) {
        SecretKey secretKey = null;
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            byte[] salt = Base64.decode("ISZhbiCqZWImZWFlfw==", Base64.NO_WRAP);
            KeySpec spec = new PBEKeySpec(baseKey.toCharArray(), salt, 1000, 256);
            secretKey = factory.generateSecret(spec);
            byte[] secretKeyData = secretKey.getEncoded();
            key = new SecretKeySpec(secretKeyData, "AES");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private byte[] decryptBytes(byte[] encrypted) {
        try {
            // layout: 4-byte little-endian IV length, IV, ciphertext
            ByteBuffer payload = ByteBuffer.wrap(encrypted);
            payload.order(ByteOrder.LITTLE_ENDIAN);
            int ivSize = payload.getInt();
            // The length comes from the input itself, so it is checked against the bytes left
            // before allocating; a negative or oversized value ends in the catch and a null
            // result.
            if (ivSize < 0 || ivSize > payload.remaining())
                throw new IllegalArgumentException("Invalid IV length: " + ivSize);
            byte[] iv = new byte[ivSize];
            payload.get(iv);

            // The 4 length bytes and the IV are subtracted from the total, so a 52-byte input with
            // ivSize 16 leaves 32 bytes of ciphertext, which is exactly what remains in the
            // buffer.
            int encryptedSize = encrypted.length - 4  - ivSize;
            byte[] data = new byte[encryptedSize];
            payload.get(data);

            AlgorithmParameterSpec ivSpec = new IvParameterSpec(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);
            return cipher.doFinal(data);
        }
        catch (Exception e) {
            Log.d("InstallTracker", "Error while decrypting: " + e.toString());
        }
        return null;
    }

    public String decrypt(String encrypted) {
        try {
            byte[] base64Decoded = Base64.decode(encrypted, Base64.NO_WRAP);
            // A null from decryptBytes makes the String constructor throw, which the catch turns
            // into a null result; the plaintext is decoded with the platform default charset.
            return new String(decryptBytes(base64Decoded));
        }
        catch (Exception e) {
            Log.d("InstallTracker", "Error while decrypting: " + e.toString());
        }
        return null;
    }
}
