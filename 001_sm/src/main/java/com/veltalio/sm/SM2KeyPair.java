/*
 * Holds the public point Q and private scalar D that SM2.generateKeyPair takes from Bouncy
 * Castle's generator; both fields are final and returned as stored, with no encoding.
 */
package com.veltalio.sm;

import java.math.BigInteger;

import org.bouncycastle.math.ec.ECPoint;

/**
 * SM2 密钥对: 公钥点与私钥.
 */
public class SM2KeyPair {
    private final ECPoint publicKey;
    private final BigInteger privateKey;

    public SM2KeyPair(ECPoint publicKey, BigInteger privateKey) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }

    public ECPoint getPublicKey() {
        return publicKey;
    }

    public BigInteger getPrivateKey() {
        return privateKey;
    }
}
