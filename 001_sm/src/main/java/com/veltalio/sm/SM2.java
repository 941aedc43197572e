/*
 * Runs SM2 key generation, encryption, decryption, signing and verification over sm2p256v1 through
 * Bouncy Castle. Byte keys are turned into a curve point or an unsigned scalar, both bound to the
 * shared DOMAIN. Encryption and decryption share process, which turns cipher failures into
 * IOException. Signing and verification use SM2Signer with a user ID and a plain r||s encoding.
 * Each call builds its own engine or signer, and the class keeps only static final state.
 */
package com.veltalio.sm;

import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithID;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.signers.PlainDSAEncoding;
import org.bouncycastle.crypto.signers.SM2Signer;

/**
 * SM2 椭圆曲线公钥密码(曲线sm2p256v1), 运算交由Bouncy Castle.
 */
public class SM2 {
    private static final X9ECParameters CURVE = GMNamedCurves.getByName("sm2p256v1");
    /**
     * Built from the named curve's curve, base point G, order N and cofactor H; every key, engine
     * and signer here is bound to it.
     */
    private static final ECDomainParameters DOMAIN =
            new ECDomainParameters(CURVE.getCurve(), CURVE.getG(), CURVE.getN(), CURVE.getH());

    /**
     * 生成密钥对.
     */
    public SM2KeyPair generateKeyPair() {
        ECKeyPairGenerator generator = new ECKeyPairGenerator();
        generator.init(new ECKeyGenerationParameters(DOMAIN, new SecureRandom()));
        AsymmetricCipherKeyPair pair = generator.generateKeyPair();
        return new SM2KeyPair(((ECPublicKeyParameters) pair.getPublic()).getQ(),
                ((ECPrivateKeyParameters) pair.getPrivate()).getD());
    }

    /**
     * 公钥加密, 密文为C1C2C3.
     * @param publicKey 未压缩公钥点(04||x||y)
     */
    public byte[] encrypt(byte[] publicKey, byte[] data) throws IOException {
        // ParametersWithRandom gives the engine a fresh SecureRandom for its per-message ephemeral
        // point, so the same data encrypts to different ciphertexts each time.
        return process(true, new ParametersWithRandom(publicKey(publicKey), new SecureRandom()), data);
    }

    /**
     * 私钥解密, 私钥或密文不符时抛出IOException.
     */
    public byte[] decrypt(byte[] privateKey, byte[] data) throws IOException {
        return process(false, privateKey(privateKey), data);
    }

    /**
     * 签名, 公钥由私钥推出.
     * @param userId 签名方唯一标识
     */
    public Signature sign(byte[] data, byte[] userId, byte[] privateKey, byte[] publicKey) {
        SM2Signer signer = new SM2Signer(PlainDSAEncoding.INSTANCE);
        // ParametersWithID makes userId part of the hashed input, so verify succeeds only with the
        // same userId; the random supplies the per-signature nonce.
        signer.init(true, new ParametersWithID(
                new ParametersWithRandom(privateKey(privateKey), new SecureRandom()), userId));
        signer.update(data, 0, data.length);
        try {
            // PlainDSAEncoding emits r and s as fixed-width big-endian halves sized to N; decoding
            // them here lets Signature carry plain integers.
            BigInteger[] rs = PlainDSAEncoding.INSTANCE.decode(DOMAIN.getN(), signer.generateSignature());
            return new Signature(rs[0], rs[1]);
        } catch (CryptoException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 验签.
     */
    public boolean verify(byte[] data, Signature signature, byte[] userId, byte[] publicKey) {
        SM2Signer signer = new SM2Signer(PlainDSAEncoding.INSTANCE);
        signer.init(false, new ParametersWithID(publicKey(publicKey), userId));
        signer.update(data, 0, data.length);
        // Rebuilds the same fixed-width r||s bytes against N that the signer produced; a change in
        // data, userId or public key makes this return false.
        return signer.verifySignature(
                PlainDSAEncoding.INSTANCE.encode(DOMAIN.getN(), signature.getR(), signature.getS()));
    }

    private static byte[] process(boolean encrypt, CipherParameters params, byte[] data) throws IOException {
        SM2Engine engine = new SM2Engine();
        engine.init(encrypt, params);
        try {
            return engine.processBlock(data, 0, data.length);
        } catch (InvalidCipherTextException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    private static ECPublicKeyParameters publicKey(byte[] publicKey) {
        // decodePoint parses the encoded point and rejects bytes that don't describe a point on
        // this curve, so a malformed public key fails before the engine or signer runs.
        return new ECPublicKeyParameters(DOMAIN.getCurve().decodePoint(publicKey), DOMAIN);
    }

    private static ECPrivateKeyParameters privateKey(byte[] privateKey) {
        // Signum 1 reads the bytes as unsigned big-endian, so a first byte of 0x80 or above still
        // gives a positive scalar.
        return new ECPrivateKeyParameters(new BigInteger(1, privateKey), DOMAIN);
    }
}
