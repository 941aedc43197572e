/*
 * Checks that ECB encryption without an IV matches an independently produced ciphertext, that ECB
 * and CBC each decrypt what they encrypt with the same key and IV, and that CBC encryption with a
 * null IV raises IllegalArgumentException.
 */
package com.veltalio.sm;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SM4UtilsTest {
    private static final String KEY = "1234567890abcdef";

    @Test
    public void roundTripsAndMatchesIndependentSM4() throws Exception {
        String text = "SM4 test in module 002_sm";
        // openssl enc -sm4-ecb -K 31323334353637383930616263646566 -base64
        assertEquals("Q0oab1mKoEr/8XEnF/OFi3ya0dwxpXUTOVYlIRUh8So=", SM4Utils.encrypt(text, "ECB", KEY, null));
        for (String mode : new String[] {"ECB", "CBC"}) {
            assertEquals(text, SM4Utils.decrypt(SM4Utils.encrypt(text, mode, KEY, "abcdefghijklmnop"), mode, KEY, "abcdefghijklmnop"));
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void cbcRefusesMissingIv() throws Exception {
        SM4Utils.encrypt("SM4 test in module 002_sm", "CBC", KEY, null);
    }
}
