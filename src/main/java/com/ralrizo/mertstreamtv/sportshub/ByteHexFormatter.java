/*
 * Formats a single Byte as two lowercase hex digits using %02x; for example, 10 gives "0a".
 */
package com.ralrizo.mertstreamtv.sportshub;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;

import okhttp3.OkHttpClient;

public final class ByteHexFormatter implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Object[] objArr = new Object[1];
        byte byteValue = ((Byte) obj).byteValue();
        objArr[0] = Byte.valueOf(byteValue);
        // Negative bytes format as unsigned values (-1 gives "ff"), so the result is always
        // exactly two characters.
        return String.format("%02x", Arrays.copyOf(objArr, 1));
    }
}
