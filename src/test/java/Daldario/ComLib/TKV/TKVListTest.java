/*
 * Tests TKVList: adding and reading values of all five kinds by key, deleting, the scan loop,
 * printing, packing to bytes and unpacking, duplicating, equality and Java serialization. Most
 * tests start from sample(), a list with one pair of each kind including a sub-list, and rely on
 * its five pairs and their values.
 */
package Daldario.ComLib.TKV;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Test;

public class TKVListTest {

    /**
     * a list of all five kinds of value, with a sub-list and non-ASCII text
     */
    static TKVList sample() throws Exception {
        TKVList sub = new TKVList();
        sub.TKVListAddString("city", "Zürich");
        TKVList list = new TKVList();
        list.TKVListAddString("name", "Ana");
        list.TKVListAddUTF16BEString("greeting", "Grüß Gott");
        list.TKVListAddInt("age", 42);
        // The -2 checks that a negative byte comes back unchanged from reading, packing and
        // serialization.
        list.TKVListAddBinary("photo", new byte[]{1, -2, 3});
        list.TKVListAddList("address", sub);
        return list;
    }

    @Test
    public void buildsAList() throws Exception {
        TKVList list = new TKVList("UTF-8");
        assertTrue(list.isEmpty());
        // Every add gives 1 on success; the last one adds a ready TKVPair, so the length ends at
        // 6.
        assertEquals(1, list.TKVListAddString("s", "v"));
        assertEquals(1, list.TKVListAddUTF16BEString("w", "v"));
        assertEquals(1, list.TKVListAddInt("i", 1));
        assertEquals(1, list.TKVListAddBinary("b", new byte[]{1}));
        assertEquals(1, list.TKVListAddList("l", new TKVList()));
        assertEquals(1, list.TKVListAddPair(new TKVPair("p", 2)));
        assertEquals(6, list.length());
        assertFalse(list.isEmpty());
        assertEquals("UTF-8", list.getCharsetName());
    }

    @Test
    public void addingANullKeyOrValueGivesMinusOne() throws Exception {
        TKVList list = new TKVList();
        assertEquals(-1, list.TKVListAddString(null, "v"));
        assertEquals(-1, list.TKVListAddString("k", null));
        assertEquals(-1, list.TKVListAddUTF16BEString("k", null));
        assertEquals(-1, list.TKVListAddInt(null, 1));
        assertEquals(-1, list.TKVListAddBinary("k", null));
        assertEquals(-1, list.TKVListAddList("k", null));
        assertEquals(-1, list.TKVListAddPair(null));
        assertTrue(list.isEmpty());
    }

    @Test
    public void readsValuesByKey() throws Exception {
        TKVList list = sample();
        assertEquals("Ana", list.TKVListGetStringValue("name"));
        assertEquals("Grüß Gott", list.TKVListGetUTF16BEValue("greeting"));
        assertEquals(42, list.TKVListGetIntValue("age"));
        assertArrayEquals(new byte[]{1, -2, 3}, list.TKVListGetBinaryValue("photo"));
        assertEquals("Zürich", list.TKVListGetListValue("address").TKVListGetStringValue("city"));
        assertEquals(new TKVPair("age", 42), list.TKVListGetPair("age"));
    }

    @Test
    public void readingFindsTheValueOfItsKindAndDropsOneTrailingNul() throws Exception {
        TKVList list = new TKVList();
        // Both pairs share key "k": reading an int skips the string pair and reading a string
        // skips the int pair, so a getter looks for a pair of its own kind. Of the two NULs only
        // the last is dropped on reading, leaving "text\0".
        list.TKVListAddString("k", "text\0\0");
        list.TKVListAddInt("k", 7);
        assertEquals(7, list.TKVListGetIntValue("k"));
        assertEquals("text\0", list.TKVListGetStringValue("k"));
    }

    @Test
    public void readingAMissingValueThrowsWithItsMessage() throws Exception {
        TKVList list = new TKVList();
        list.TKVListAddString("s", "v");
        // A key that exists but holds another kind throws just as a missing key does; the message
        // names the kind asked for, and a list value is named KeyValueCollection.
        assertThrowsMessage("Cannot find Int data in TKVList", () -> list.TKVListGetIntValue("s"));
        assertThrowsMessage("Cannot find String data in TKVList", () -> list.TKVListGetStringValue("x"));
        assertThrowsMessage("Cannot find Binary data in TKVList", () -> list.TKVListGetBinaryValue("s"));
        assertThrowsMessage("Cannot find KeyValueCollection data in TKVList", () -> list.TKVListGetListValue("s"));
        assertThrowsMessage("Cannot find KeyValuePair in TKVList", () -> list.TKVListGetPair("x"));
        // A null key throws NullPointerException on reading, whereas the adds return -1 for it.
        assertThrows(NullPointerException.class, () -> list.TKVListGetStringValue(null));
        assertThrows(NullPointerException.class, () -> list.TKVListGetPair(null));
    }

    /**
     * Checks only the message, so any Exception subclass passes.
     */
    private static void assertThrowsMessage(String message, org.junit.function.ThrowingRunnable read) {
        assertEquals(message, assertThrows(Exception.class, read).getMessage());
    }

    @Test
    public void deletesPairs() throws Exception {
        TKVList list = sample();
        // Deleting gives 1 when a pair was removed, 0 when the key holds none and -1 for a null
        // key; sample's 5 pairs drop to 4, and TKVListDeleteAll gives 1.
        assertEquals(1, list.TKVListDeletePair("age"));
        assertEquals(0, list.TKVListDeletePair("age"));
        assertEquals(-1, list.TKVListDeletePair(null));
        assertEquals(4, list.length());
        assertEquals(1, list.TKVListDeleteAll());
        assertTrue(list.isEmpty());
    }

    @Test
    public void scansEveryPairInOrder() throws Exception {
        TKVList list = new TKVList();
        list.TKVListAddString("a", "1");
        list.TKVListAddInt("b", 2);
        // This call before the scan is set up must not shift it: after TKVListInitScanLoop, which
        // gives 1, the first pair comes back, and after the last pair the next call gives null.
        list.TKVListNextPair();
        assertEquals(1, list.TKVListInitScanLoop());
        assertEquals(new TKVPair("a", "1"), list.TKVListNextPair());
        assertEquals(new TKVPair("b", 2), list.TKVListNextPair());
        assertNull(list.TKVListNextPair());
    }

    @Test
    public void printsTheHeaderAndEveryPair() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        sample().TKVListPrint(new PrintStream(out, true, "UTF-8"), "HEADER");
        // Splitting on \R accepts any line separator; the output must start with an empty line,
        // then the header.
        String[] lines = out.toString("UTF-8").split("\\R");
        assertEquals("", lines[0]);
        assertEquals("HEADER", lines[1]);
        String printed = out.toString("UTF-8");
        for (String part : new String[]{"name", "Ana", "greeting", "Grüß Gott", "age", "42", "photo", "address", "city", "Zürich"})
            assertTrue(part, printed.contains(part));
        // Printing to a null stream must complete without an exception.
        sample().TKVListPrint(null, "HEADER");
    }

    @Test
    public void packsAndUnpacks() throws Exception {
        TKVList list = sample();
        assertEquals(list, new TKVList(list.pack_kv_list()));
    }

    /**
     * Subclass whose constructor calls unpack_kv_list with a start offset, which the byte-array
     * constructor used elsewhere does not take.
     */
    static class Unpacker extends TKVList {
        Unpacker(byte[] buf, int p) throws Exception {
            unpack_kv_list(buf, p);
        }
    }

    @Test
    public void unpacksAListAtAnOffsetWithOtherBytesAfterIt() throws Exception {
        TKVList list = sample();
        byte[] packed = list.pack_kv_list();
        // buf holds 3 filler bytes, then the packed list, then 4 more filler bytes (packed.length
        // + 7 in all); the result must still equal the original, so unpacking starts at the offset
        // and stops at the list's end.
        byte[] buf = new byte[packed.length + 7];
        Arrays.fill(buf, (byte) 9);
        System.arraycopy(packed, 0, buf, 3, packed.length);
        assertEquals(list, new Unpacker(buf, 3));
    }

    @Test
    public void duplicatesIntoAnEqualIndependentCopy() throws Exception {
        TKVList list = new TKVList("UTF-8");
        list.TKVListAddString("s", "Grüß");
        list.TKVListAddUTF16BEString("w", "Grüß");
        TKVList dup = list.TKVListDup();
        assertEquals(list, dup);
        assertEquals("UTF-8", dup.getCharsetName());
        // clone must also give an equal list.
        assertEquals(list, list.clone());
        // Adding to the copy leaves the original at 2 pairs, so the copy does not share the
        // original's pair storage.
        dup.TKVListAddInt("i", 1);
        assertEquals(2, list.length());
        assertNotEquals(list, dup);
    }

    @Test
    public void equalsComparesTheCharset() throws Exception {
        TKVList latin = new TKVList("ISO-8859-1");
        TKVList utf8 = new TKVList("UTF-8");
        latin.TKVListAddInt("i", 1);
        utf8.TKVListAddInt("i", 1);
        // Same single pair but different charset names, so equals must compare the charset too.
        assertNotEquals(latin, utf8);
    }

    @Test
    public void survivesJavaSerialization() throws Exception {
        TKVList list = sample();
        assertEquals(list, roundTrip(list));
        // A pair holding a list checks that a sub-list also serializes inside a pair.
        TKVPair pair = new TKVPair("l", list);
        assertEquals(pair, roundTrip(pair));
    }

    static Object roundTrip(Object object) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the ObjectOutputStream before reading flushes its buffered data into bytes;
        // reading first could hit the end of incomplete data.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        }
        return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }
}
