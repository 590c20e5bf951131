/*
 * Holds a binary value as its own copy of a byte array: the constructor and clone both copy the
 * array, so later changes to a caller's array do not reach the value, and a null array throws
 * NullPointerException. Equality compares contents.
 */
package Daldario.ComLib.TKV;

import java.util.Arrays;

/**
 * class for binary value
 */

public class val_binary extends val {

    public byte[] b;

    protected val_binary(byte[] b) {
        this.b = b.clone();
    }

    public Object clone() {
        val_binary nValBin = (val_binary) super.clone();
        nValBin.b = b.clone();
        return nValBin;
    }

    int getLength() {
        return b.length;
    }

    /**
     * Copies the first length bytes; a length above b.length throws
     * ArrayIndexOutOfBoundsException.
     */
    void serialize(byte[] dest, int destPos, int length) {
        for (int i = 0; i < length; i++)
            dest[destPos + i] = b[i];
    }

    public boolean equals(Object anObject) {
        boolean bResult = false;

        if (anObject == this)
            bResult = true;
        else {
            if (anObject instanceof val_binary) {
                val_binary anotherval_binary = (val_binary) anObject;
                if (Arrays.equals(anotherval_binary.b, b))
                    bResult = true;
            }
        }
        return bResult;
    }
}
