/*
 * Encrypts and decrypts text through the SM4 and SM4Context classes in ECB or CBC mode, turning
 * UTF-8 plaintext into Base64 ciphertext and back. The public encrypt and decrypt methods validate
 * arguments, then dispatch on the mode name to one private worker per mode and direction. Each
 * worker builds a fresh context and SM4 instance, loads the key bytes, runs the block operation
 * and encodes or decodes the result, so calls share no state.
 */
package com.veltalio.sm;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Base64;

import org.apache.commons.lang3.StringUtils;

/**
 * 国密工具
 */
public class SM4Utils {

    /**
     * Used for plaintext and decrypted output; key and IV bytes use the platform default charset
     * instead.
     */
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encrypt(String data, String model, String secretKey, String iv) throws IOException {
        // Only null is rejected, so an empty string is still encrypted, whereas decrypt rejects
        // blank input.
        notNull(data, "加密数据不可为空");
        hasText(secretKey, "密钥不可为空");
        // The check ignores case, so "cbc" passes; a null model fails here rather than throwing
        // NullPointerException at the dispatch below.
        isTrue("ECB".equalsIgnoreCase(model)
                        || "CBC".equalsIgnoreCase(model)
                , "加密模式仅可选ECB和CBC");

        // CBC needs a non-empty IV here, while decrypt substitutes a fixed one.
        isTrue("ECB".equalsIgnoreCase(model) || StringUtils.isNotEmpty(iv), "CBC模式初始向量不可为空");

        if (model.equalsIgnoreCase("ECB")) {
            return encryptDataECB(data, secretKey);
        } else {
            return encryptDataCBC(data, secretKey, iv);
        }
    }

    public static String decrypt(String encryptData, String model, String secretKey, String iv) throws IOException {
        hasText(encryptData, "待解密数据不可为空");
        hasText(secretKey, "密钥不可为空");
        isTrue("ECB".equalsIgnoreCase(model)
                        || "CBC".equalsIgnoreCase(model)
                , "加密模式仅可选ECB和CBC");

        // The fixed value reaches only the CBC path; ECB ignores the IV.
        if (StringUtils.isEmpty(iv)) {
            iv = "UISwD9fW6cFh9SNS";
        }

        if ("ECB".equalsIgnoreCase(model)) {
            return decryptDataECB(encryptData, secretKey);
        } else {
            return decryptDataCBC(encryptData, secretKey, iv);
        }
    }

    private static String encryptDataECB(String plainText, String secretKey) throws IOException {

        SM4Context ctx = new SM4Context(1, true);
        SM4 sm4 = new SM4();

        sm4.sm4SetKeyEncode(ctx, secretKey.getBytes());
        byte[] encrypted = sm4.sm4CryptECB(ctx, plainText.getBytes(UTF_8));

        // The MIME encoder breaks output lines every 76 characters with CRLF.
        return Base64.getMimeEncoder().encodeToString(encrypted);
    }

    private static String encryptDataCBC(String plainText, String secretKey, String iv) throws IOException {
        SM4Context ctx = new SM4Context(1, true);
        byte[] ivBytes = iv.getBytes();

        SM4 sm4 = new SM4();
        sm4.sm4SetKeyEncode(ctx, secretKey.getBytes());
        byte[] encrypted = sm4.sm4CryptCBC(ctx, ivBytes, plainText.getBytes(UTF_8));

        return Base64.getMimeEncoder().encodeToString(encrypted);
    }

    private static String decryptDataECB(String cipherText, String secretKey) throws IOException {

        // Decryption sets mode 0 and padding directly, where encryption passes 1 and true to the
        // constructor.
        SM4Context ctx = new SM4Context();
        ctx.isPadding = true;
        ctx.mode = 0;

        SM4 sm4 = new SM4();
        sm4.sm4SetKeyDecode(ctx, secretKey.getBytes());
        // The MIME decoder skips non-Base64 characters, so the line breaks added during encryption
        // are ignored.
        byte[] decrypted = sm4.sm4CryptECB(ctx, Base64.getMimeDecoder().decode(cipherText));

        return new String(decrypted, UTF_8);
    }

    private static String decryptDataCBC(String cipherText, String secretKey, String iv) throws IOException {
        SM4Context ctx = new SM4Context();
        ctx.isPadding = true;
        ctx.mode = 0;

        byte[] keyBytes = secretKey.getBytes();
        byte[] ivBytes = iv.getBytes();

        SM4 sm4 = new SM4();
        sm4.sm4SetKeyDecode(ctx, keyBytes);
        byte[] decrypted = sm4.sm4CryptCBC(ctx, ivBytes, Base64.getMimeDecoder().decode(cipherText));

        return new String(decrypted, UTF_8);
    }

    /**
     * Blank covers null, empty and whitespace-only, so "  " is rejected.
     */
    private static void hasText(String text, String message) {
        if (StringUtils.isBlank(text)) {
            throw new IllegalArgumentException(message);
        }
    }

    private static void notNull(Object object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }

    private static void isTrue(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }
}
