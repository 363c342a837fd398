/*
 * Signs the UTF-8 bytes of a string with SHA1WithRSA, using an RSA private key whose text, passed
 * through Base64Util.decode, must give PKCS#8 bytes, and returns the signature passed through
 * Base64Util.encode.
 */
package com.obsarex.util;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * RsaSigner
 *
 */
public class RsaSigner {
    private static final String ALGORITHM_RSA = "RSA";
    private static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";
    private static final String CHARSET = "UTF-8";

    public static String sign(String content, String privateKey) {
        try {
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
                    Base64Util.decode(privateKey));
            KeyFactory keyf = KeyFactory.getInstance(ALGORITHM_RSA);
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);
            Signature signature = Signature
                    .getInstance(SIGNATURE_ALGORITHM);
            signature.initSign(priKey);
            signature.update(content.getBytes(CHARSET));
            byte[] signed = signature.sign();
            return Base64Util.encode(signed);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return null;
    }
}
