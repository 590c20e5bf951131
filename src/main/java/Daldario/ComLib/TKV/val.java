package Daldario.ComLib.TKV;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

/**
 * base/virtual class for val_string etc.
 */

public abstract class val implements Cloneable, Serializable {

    /**
     * Clone this value and return the clone object
     *
     * @return A clone of the value
     */
    public Object clone() {
        try {
            // Copies fields shallowly. Subclasses that hold arrays or lists override this to copy
            // them too.
            return super.clone();
        }
        catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Gives the byte count that serialize writes for this value.
     */
    abstract int getLength() throws UnsupportedEncodingException;

    abstract void serialize(byte[] dest, int destPos, int length) throws UnsupportedEncodingException;

    public boolean equals(Object anObject) {
        // Without an override, equality is identity.
        return super.equals(anObject);
    }

}
