/*
 * Holds the preference key under which privacy policy consent is stored.
 */
package com.zenbevia.version;

public class Constants {

    /** 是否已同意隐私政策 */
    public static final String SP_PRIVACY = "sp_privacy";
}
