/*
 * Wraps the SM2 class so that callers can work with hex strings instead of raw bytes. It covers
 * key-pair generation, public-key encryption, private-key decryption, and signing and verifying
 * with a signer id. Each method first checks its arguments with hasText or notNull, which throw
 * IllegalArgumentException before any cryptographic work starts. Each call then creates its own
 * SM2 instance, so no state is shared between calls. Text is turned into bytes as UTF-8 for
 * encryption, but with the platform default charset for signing.
 */
package com.veltalio.sm;

import java.io.IOException;

import org.apache.commons.lang3.StringUtils;

public class SM2Utils {

    /**
     * SM2 获取密钥对.
     * @return
     */
    public AsymmetricKeyPair generateKeyPair() {
        SM2 sm2 = new SM2();

        SM2KeyPair keyPair = sm2.generateKeyPair();
        AsymmetricKeyPair asymmetricKey = new AsymmetricKeyPair();
        // When SM2 returns no key pair, an empty AsymmetricKeyPair is returned with neither key
        // set.
        if (keyPair != null) {
            asymmetricKey.setPublicKey(BytesUtil.byteToHex(keyPair.getPublicKey().getEncoded(false)));
            asymmetricKey.setPrivateKey(BytesUtil.byteToHex(keyPair.getPrivateKey().toByteArray()));
        }
        return asymmetricKey;
    }


    /**
     * SM2 公钥加密.
     * @param publicKey    公钥(hex)
     * @param sourceData 待加密数据
     * @return
     * @throws IOException
     */
    public String encrypt(String publicKey, String sourceData) throws IOException {
        // isBlank also rejects whitespace-only input, such as "  ".
        hasText(publicKey, "公钥不可为空");
        hasText(sourceData, "待加密数据不可为空");

        SM2 sm2 = new SM2();
        // The plaintext is encoded as UTF-8 and the ciphertext is returned as hex; decrypt undoes
        // both steps in reverse order.
        byte[] result = sm2.encrypt(BytesUtil.hexToByte(publicKey), sourceData.getBytes("UTF8"));

        return BytesUtil.byteToHex(result);
    }


    /**
     * SM2 私钥解密.
     * @param privateKey 密钥(hex)
     * @param encryptData 待解密数据
     * @return
     * @throws IOException
     */
    public String decrypt(String privateKey, String encryptData) throws IOException {
        hasText(privateKey, "私钥不可为空");
        hasText(encryptData, "待解密数据不可为空");

        SM2 sm2 = new SM2();
        // Only the private key is trimmed, so whitespace around the hex ciphertext reaches
        // hexToByte unchanged.
        byte[] result = sm2.decrypt(BytesUtil.hexToByte(privateKey.trim()), BytesUtil.hexToByte(encryptData));

        return new String(result, "UTF8");
    }

    /**
     * SM2 签名..
     * @param publisherId 签名方唯一标识
     * @param privateKey 密钥(hex)<br>
     * @param sourceData   待签名数据
     * @return
     */
    public Signature sign(String publisherId, String privateKey, String sourceData, String publicKey) {
        hasText(publicKey, "公钥不可为空");
        hasText(privateKey, "私钥不可为空");
        hasText(publisherId, "签名方唯一标识不可为空");
        hasText(sourceData, "待签名数据不可为空");
        SM2 sm2 = new SM2();
        // getBytes() here uses the platform default charset. verifySign converts its data and id
        // the same way, so both sides must run with a matching charset, and the same publisherId,
        // for the signature to verify.
        return sm2.sign(sourceData.getBytes(), publisherId.getBytes(), BytesUtil.hexToByte(privateKey.trim()), BytesUtil.hexToByte(publicKey));
    }

    /**
     * SM2 验签.
     * @param publisherId   签名方唯一标识
     * @param publicKey    公钥(hex)
     * @param sourceData    待验签数据
     * @param signature 数字签名
     * @return
     */
    public boolean verifySign(String publisherId, String publicKey, String sourceData, Signature signature) {
        hasText(publisherId, "签名方唯一标识不可为空");
        hasText(publicKey, "公钥不可为空");
        hasText(sourceData, "待验签数据不可为空");
        notNull(signature, "数字签名不可为空");

        SM2 sm2 = new SM2();
        return sm2.verify(sourceData.getBytes(), signature, publisherId.getBytes(), BytesUtil.hexToByte(publicKey));
    }

    /**
     * Rejects null, empty or whitespace-only text by throwing IllegalArgumentException with the
     * given message.
     */
    private static void hasText(String text, String message) {
        if(StringUtils.isBlank(text)){
            throw new IllegalArgumentException(message);
        }
    }

    private static void notNull(Object object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }
}
