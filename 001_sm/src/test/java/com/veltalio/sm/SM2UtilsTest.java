/*
 * Exercises a string-based SM2 API end to end: an encryption round trip, decryption with another
 * pair's private key, signing with a user ID, and refusal of a blank key. JUnit creates a new
 * instance for each test, so every test works with a freshly generated key pair.
 */
package com.veltalio.sm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Test;

public class SM2UtilsTest {
    private static final String TEXT = "国密SM2测试";
    private final SM2Utils sm2 = new SM2Utils();
    private final AsymmetricKeyPair keys = sm2.generateKeyPair();

    @Test
    public void encryptsAndDecrypts() throws Exception {
        assertEquals(TEXT, sm2.decrypt(keys.getPrivateKey(), sm2.encrypt(keys.getPublicKey(), TEXT)));
    }

    @Test(expected = IOException.class)
    public void otherPrivateKeyFailsToDecrypt() throws Exception {
        sm2.decrypt(sm2.generateKeyPair().getPrivateKey(), sm2.encrypt(keys.getPublicKey(), TEXT));
    }

    @Test
    public void signsAndVerifies() {
        Signature signature = sm2.sign("alice", keys.getPrivateKey(), TEXT, keys.getPublicKey());
        assertTrue(sm2.verifySign("alice", keys.getPublicKey(), TEXT, signature));
        // Each false case changes one input only: the text gains a trailing dot, the user ID
        // differs, or the public key comes from another pair.
        assertFalse(sm2.verifySign("alice", keys.getPublicKey(), TEXT + ".", signature));
        assertFalse(sm2.verifySign("bob", keys.getPublicKey(), TEXT, signature));
        assertFalse(sm2.verifySign("alice", sm2.generateKeyPair().getPublicKey(), TEXT, signature));
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesBlankKey() throws Exception {
        sm2.encrypt(" ", TEXT);
    }
}
