/*
 * Immutable carrier for the r and s integers of an SM2 signature. SM2.sign builds it from the
 * decoded signer output, and SM2.verify re-encodes both values.
 */
package com.veltalio.sm;

import java.math.BigInteger;

/**
 * SM2 数字签名(r, s).
 */
public class Signature {
    private final BigInteger r;
    private final BigInteger s;

    public Signature(BigInteger r, BigInteger s) {
        this.r = r;
        this.s = s;
    }

    public BigInteger getR() {
        return r;
    }

    public BigInteger getS() {
        return s;
    }
}
