/*
 * Encrypts a string with a fixed RSA public key and returns Base64 text, for a server that holds
 * the matching private key.
 */
package com.zenbevia.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密（登录、注册、改密码时的密码，切换账号时的 token）
 * 服务端用对应私钥解密：RSA/ECB/PKCS1Padding，密文 Base64
 */
public class RSAUtil {

    /** 公钥（X.509，Base64） */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC666X6Wcqq1UeWM02aGGvFgUyrDpBNY0sE9kTSUOgnmpgr2TlWoOzdHb/TQxUCg011bJUV/oxuk0nza0dxxb6ImTL+8kI47HatYu0DzGtQiNVo5A/ICWzSR1KxNV6WLEx29vWsOPuKWWKMZNtf6RzsRUFAWFjgRzroCbjgFgLTuQIDAQAB";

    /**
     * PKCS#1 v1.5 padding takes 11 bytes of each block, so UTF-8 input longer than the key size
     * minus 11 bytes fails and yields the empty string.
     */
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * 用公钥加密，返回 Base64 密文；加密失败返回空串
     */
    public static String getEncryptStr(String str) {
        try {
            // The key is decoded and parsed again on every call. NO_WRAP is used here and for the
            // output, so neither text contains line breaks.
            byte[] keyBytes = Base64.decode(PUBLIC_KEY, Base64.NO_WRAP);
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // The plaintext is encoded as UTF-8; a null str throws inside the try and also ends in
            // the empty string.
            byte[] enc = cipher.doFinal(str.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(enc, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
