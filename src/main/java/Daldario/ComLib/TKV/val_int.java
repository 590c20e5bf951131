/*
 * Holds an int value that serializes to exactly four bytes, most significant byte first.
 */
package Daldario.ComLib.TKV;

/**
 * class for int value
 */

public class val_int extends val {
    public int i;

    final static int INT_LENGTH = 4;

    protected val_int(int anINT) {
        i = anINT;
    }

    int getLength() {
        return INT_LENGTH;
    }

    // writes the int big-endian
    void serialize(byte[] dest, int destPos, int length) {
        // The length argument is ignored; for example 0x01020304 is written as 01 02 03 04 and -1
        // as FF FF FF FF, so dest needs four bytes from destPos.
        dest[destPos] = (byte) (i >> 24);
        dest[destPos + 1] = (byte) (i >> 16);
        dest[destPos + 2] = (byte) (i >> 8);
        dest[destPos + 3] = (byte) i;
    }

    public boolean equals(Object anObject) {
        boolean bResult = false;

        if (anObject == this)
            bResult = true;
        else {
            if (anObject instanceof val_int) {
                val_int anotherval_int = (val_int) anObject;
                if (anotherval_int.i == this.i)
                    bResult = true;
            }
        }
        return bResult;
    }
}
