package Daldario.ComLib.TKV;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * class for string value
 */

public class val_string extends val {
    public String getString() {
        return s;
    }

    public void setString(String s) {
        this.s = s;
    }

    public String s = null;

    private String m_strCharsetName = null;
    static String DEFAULT_CHARSET = null;

    static {
        // The reader over dummy bytes exists only so it can report the system default charset
        // name.
        byte[] byteArray = new byte[127];

        // Creating Inputstream to read byte array
        InputStream inputStream = new ByteArrayInputStream(byteArray);
        // Creating an InputStreamReader object
        InputStreamReader reader = new InputStreamReader(inputStream);
        // the reader's encoding is the system default charset
        DEFAULT_CHARSET = reader.getEncoding();
    }

    /**
     * Create a String value with the system default charset.
     *
     * @param aValue String value
     */
    public val_string(String aValue) {
        try {
            m_strCharsetName = DEFAULT_CHARSET;
            // The round trip through the charset replaces characters it cannot encode. For
            // example, "é€" in ISO-8859-1 becomes "é?".
            s = new String(aValue.getBytes(m_strCharsetName), m_strCharsetName);
        }
        catch (UnsupportedEncodingException e) {
            throw new Error(e.getMessage());
        }
    }

    public val_string(String aValue, String charsetName) throws UnsupportedEncodingException {
        // A null charset falls back to the system default.
        m_strCharsetName = charsetName == null ? DEFAULT_CHARSET : charsetName;
        s = new String(aValue.getBytes(m_strCharsetName), m_strCharsetName);
    }

    /**
     * clone this object
     *
     * @return cloned object
     */
    public Object clone() {
        val_string nValStr = (val_string) super.clone();
        try {
            nValStr.s = new String(s.getBytes(getCharsetName()), getCharsetName());
            nValStr.m_strCharsetName = new String(getCharsetName());
        }
        catch (UnsupportedEncodingException uee) {
            // An unsupported charset makes clone return null.
            nValStr = null;
        }
        return nValStr;
    }

    /**
     * Return String charset for current object.
     *
     * @return Charset name.
     */
    String getCharsetName() {
        return m_strCharsetName;
    }

    /**
     * @return length in bytes of the string in its charset
     */
    int getLength() throws UnsupportedEncodingException {
        // Counts bytes, not characters. For example, "é" in UTF-8 is 2.
        return s.getBytes(getCharsetName()).length;
    }

    void serialize(byte[] dest, int destPos, int length) throws UnsupportedEncodingException {
        byte[] src = s.getBytes(getCharsetName());
        System.arraycopy(src, 0, dest, destPos, length);
    }

    public boolean equals(Object anObject) {
        boolean bResult = false;

        if (anObject == this)
            bResult = true;
        else {
            if (anObject instanceof val_string) {
                val_string anotherval_string = (val_string) anObject;
                // The charset must match as well as the text. Since a val_wchar is a val_string,
                // it can equal a val_string here.
                if (anotherval_string.s.equals(this.s) &&
                        anotherval_string.getCharsetName().equals(this.m_strCharsetName))
                    bResult = true;
            }
        }
        return bResult;
    }
}
