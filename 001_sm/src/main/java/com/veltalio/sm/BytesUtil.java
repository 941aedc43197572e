/*
 * Converts byte arrays to and from hex strings, delegating both directions to Bouncy Castle's Hex
 * encoder.
 */
package com.veltalio.sm;

import org.bouncycastle.util.encoders.Hex;

/**
 * 字节与十六进制字符串互转.
 */
public class BytesUtil {

    public static String byteToHex(byte[] bytes) {
        return Hex.toHexString(bytes);
    }

    public static byte[] hexToByte(String hex) {
        return Hex.decode(hex);
    }
}
