/*
 * Hashes a seed joined with a nonce using SHA-256 and measures how many leading zero bits a digest
 * has.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class NonceHasher implements Hasher {
    final MessageDigest digest = newSha256();

    NonceHasher() {
    }

    static int countLeadingZeroBits(byte[] bytes) {
        int bits = 0;
        for (int k = 0; k < bytes.length; k++) {
            byte current = bytes[k];
            // A zero byte adds 8 and the scan continues; the first nonzero byte adds its own
            // leading zeros and stops it. For 00 00 1F the count is 8 + 8 + 3 = 19.
            int n = current == 0 ? 8 : Integer.numberOfLeadingZeros(current & 0xFF) - 24;
            bits += n;
            if (n != 8) break;
        }
        return bits;
    }

    final byte[] hash(String seed, long nonce) {
        StringBuilder sb = new StringBuilder();
        // The nonce is appended as unpadded lowercase hex, so nonce 255 adds "ff".
        sb.append(seed).append(Long.toHexString(nonce));
        this.digest.reset();
        try {
            this.digest.update(sb.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return digest.digest();
    }


    private static MessageDigest newSha256() {
        try {
            return MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return null;
    }
}
