/*
 * Derives and checks a per-device activation key. generateDeviceBasedKey hashes the Android ID
 * plus a salt with SHA-256 and formats the first 16 bytes as 32 hex digits in dash-separated
 * groups. validateEnteredKey hashes that device key once more through generateKey and compares the
 * result, ignoring case, with what the user typed. Both paths use the same two-digit hex encoding
 * and formatKey.
 */
package com.fendavel.maanavar;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class DeviceActivationKey {
    private static final String SALT = "<ACTIVATION_SALT_PLACEHOLDER>";

    public static String generateDeviceBasedKey(Context context) {
        String androidId = Settings.Secure.getString(
                context.getContentResolver(),
                Settings.Secure.ANDROID_ID
        );
        String input = androidId + SALT;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(input.getBytes(StandardCharsets.UTF_8));
            // Use first 16 bytes for a 32-hex-char key, formatted into groups
            String hex = bytesToHex(Arrays.copyOfRange(hash, 0, 16)); // 32 hex chars
            return formatKey(hex);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only if SHA-256 is unavailable, which makes the device key null.
        return null;
    }

    public static boolean validateEnteredKey(
            Context context,
            String enteredKey
    ) {
        String expectedKey = generateDeviceBasedKey(context);
        String logicalKey = generateKey(expectedKey);
        // The accepted key is the second hash, not the device key itself; equalsIgnoreCase lets
        // lowercase hex digits match.
        return logicalKey.equalsIgnoreCase(enteredKey);
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        // %02X on a byte gives two uppercase digits even for negatives: 10 becomes 0A and -1
        // becomes FF.
        for (byte b : bytes) sb.append(String.format("%02X", b));
        return sb.toString();
    }

    /**
     * Generates a unique key from device ID
     */
    public static String generateKey(String uniqueDeviceId) {
        try {
            // Add salt to make key more unique
            String saltedId = uniqueDeviceId + "<ACTIVATION_SALT_PLACEHOLDER>";

            // Hash using SHA-256
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(saltedId.getBytes(StandardCharsets.UTF_8));

            // Use only first 16 bytes → 32 hex chars
            byte[] trimmedHash = new byte[16];
            System.arraycopy(hash, 0, trimmedHash, 0, 16);

            // Convert to hex format
            StringBuilder sb = new StringBuilder();
            for (byte b : trimmedHash) {
                sb.append(String.format("%02X", b));
            }

            String keyStr = sb.toString();

            // Format: groups of 4 separated by dashes
            return formatKey(keyStr); // XXXX-XXXX-XXXX-XXXX-XXXX-XXXX-XXXX-XXXX

        } catch (NoSuchAlgorithmException e) {
            // Unlike generateDeviceBasedKey, a missing algorithm here is rethrown unchecked.
            throw new RuntimeException("SHA-256 algorithm not found", e);
        }
    }

    /**
     * Formats the hex string into groups of 4 characters
     */
    public static String formatKey(String rawKey) {
        StringBuilder formatted = new StringBuilder();

        // rawKey's length must be a multiple of 4, or the append reads past the end and throws. 32
        // digits give 8 groups and 39 characters, so "0123ABCD..." becomes "0123-ABCD-...", and an
        // empty string gives an empty result.
        for (int i = 0; i < rawKey.length(); i += 4) {
            if (i > 0) {
                formatted.append("-");
            }
            formatted.append(rawKey, i, i + 4);
        }

        return formatted.toString();
    }
}
