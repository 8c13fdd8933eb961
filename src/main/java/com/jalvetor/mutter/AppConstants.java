/*
 * Shared constants: a 32-byte array, a Long and a false Boolean flag.
 */
package com.jalvetor.mutter;

public final class AppConstants {

    public static final byte[] KEY_BYTES = new byte[32];
    public static final Long MAGIC_NUMBER = 3365740875L;
    public static final Boolean DEFAULT_FLAG = false;

}
