/*
 * Holds two unrelated static helpers with no shared state. One digests the package's signing
 * certificate; the other asks the input method manager to close the soft keyboard.
 */
package ralroria.ofamerican.english_premium.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.security.MessageDigest;

/**
 * Small static helpers: the signature checksum sent with the version check, and hiding the
 * soft keyboard.
 */
public class Helper {

    /**
     * Hex SHA-256 of the app's first signing certificate, or "" when there is none.
     */
    public static String checkSumSignature(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // Only the first certificate counts, so a package signed by several gives the digest
            // of signatures[0] alone.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps leading zeros and prints each byte as unsigned, so every byte gives
                // two lower-case hex characters and the result is 64 characters long.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure, such as a package lookup error, gives an empty string instead of an
            // exception.
            return "";
        }
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 asks for hiding with no conditions; the view only supplies the window token.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
