/*
 * Checks SM4 against a fixed known-answer vector and an independently produced CBC ciphertext,
 * round-trips both modes, and checks argument errors through the string helper.
 */
package com.veltalio.sm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

public class SM4Test {
    private static final String KEY = "1234567890abcdef";
    private static final String TEXT = "国密SM4分组密码测试, 长于一个分组";

    @Test
    public void knownAnswerOfStandard() throws Exception {
        byte[] key = Hex.decode("0123456789abcdeffedcba9876543210");
        SM4 sm4 = new SM4();
        SM4Context ctx = new SM4Context(1, false);
        sm4.sm4SetKeyEncode(ctx, key);
        byte[] cipher = sm4.sm4CryptECB(ctx, key);
        assertEquals("681edf34d206965e86b3e94f536e4246", Hex.toHexString(cipher));
        // Rekeying the same context for decryption switches its mode and reverses its round keys,
        // so the next ECB call inverts the first.
        sm4.sm4SetKeyDecode(ctx, key);
        assertArrayEquals(key, sm4.sm4CryptECB(ctx, cipher));
    }

    @Test
    public void roundTripsInBothModes() throws Exception {
        for (String mode : new String[] {"ECB", "CBC"}) {
            String cipher = SM4Utils.encrypt(TEXT, mode, KEY, "abcdefghijklmnop");
            assertEquals(TEXT, SM4Utils.decrypt(cipher, mode, KEY, "abcdefghijklmnop"));
        }
        // openssl enc -sm4-cbc, 同一密钥与初始向量
        assertEquals("7bbw8UuTjm8oW8uYh9JV9kAKXXKc4xrYKn37oxznY23VqlXV5ZLoYjxdPESlgSmY",
                SM4Utils.encrypt(TEXT, "CBC", KEY, "abcdefghijklmnop"));
        // 解密未给初始向量时仍用默认值
        assertEquals(TEXT, SM4Utils.decrypt(SM4Utils.encrypt(TEXT, "CBC", KEY, "UISwD9fW6cFh9SNS"), "CBC", KEY, ""));
    }

    @Test
    public void refusesBadArguments() throws Exception {
        // Each pair must be refused: a blank key, an unsupported mode, a key shorter than 16
        // characters, and CBC without an IV.
        String[][] keyAndMode = {{" ", "ECB"}, {KEY, "CFB"}, {"short key", "ECB"}, {KEY, "CBC"}};
        for (String[] c : keyAndMode) {
            try {
                SM4Utils.encrypt(TEXT, c[1], c[0], null);
                // fail throws AssertionError, which the catch below does not swallow, so a call
                // that returns fails the test and reports its key and mode.
                fail(c[0] + " " + c[1]);
            } catch (IllegalArgumentException expected) {
            }
        }
    }
}
