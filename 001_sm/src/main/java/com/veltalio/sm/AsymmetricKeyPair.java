/*
 * Mutable holder for a public and a private key kept as strings and filled through setters; the
 * SM2 tests get one from key generation and read both keys back.
 */
package com.veltalio.sm;

/**
 * 非对称密钥对(hex).
 */
public class AsymmetricKeyPair {
    private String publicKey;
    private String privateKey;

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }
}
