/*
 * Turns Base64 text back into UTF-8 text by AES decryption with the given key.
 */
package ralroria.ofamerican.english_premium.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decodes the encoded database columns: Base64 text of AES-256 (ECB, PKCS5 padding) with the
 * 32-character key.
 */
public class AES256Cipher {
    public static String AES_Decode(String str, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key's UTF-8 bytes become the AES key, so they must come to 16, 24 or 32 bytes or
        // init throws.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        // A wrong key or damaged input makes doFinal throw, and that exception goes on to the
        // caller.
        byte[] plain = cipher.doFinal(Base64.decode(str, Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
