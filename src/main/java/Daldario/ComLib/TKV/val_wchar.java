/*
 * Marks a string value as UTF-16BE; TKVPair stores one when the charset matches a CHARSET name.
 */
package Daldario.ComLib.TKV;

import java.io.UnsupportedEncodingException;

/**
 * class for UTF-16BE string value
 */

public class val_wchar extends val_string {

    static final String[] CHARSET = {"UTF-16BE", "UnicodeBigUnmarked"};

    public val_wchar(String aValue, String charsetName) throws UnsupportedEncodingException {
        super(aValue, charsetName);
    }
}
