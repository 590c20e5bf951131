import Daldario.ComLib.TKV.TKVList;

/**
 * Builds a list of all five kinds of value, reads some back, prints it, packs it and unpacks it.
 * Run: mvn -q -DskipTests package && java -Dfile.encoding=UTF-8 -cp target/classes examples/TKVListExample.java
 */
public class TKVListExample {
    /**
     * Each getter throws when its key holds no value of its kind, hence throws Exception.
     */
    public static void main(String[] args) throws Exception {
        TKVList address = new TKVList();
        address.TKVListAddString("city", "Zürich");
        address.TKVListAddInt("zip", 8001);

        TKVList list = new TKVList();
        list.TKVListAddString("name", "Ana");
        list.TKVListAddUTF16BEString("greeting", "Grüß Gott");
        list.TKVListAddInt("age", 42);
        list.TKVListAddBinary("photo", new byte[]{1, 2, 3});
        list.TKVListAddList("address", address);

        System.out.println("name = " + list.TKVListGetStringValue("name"));
        System.out.println("age = " + list.TKVListGetIntValue("age"));
        System.out.println("city = " + list.TKVListGetListValue("address").TKVListGetStringValue("city"));

        list.TKVListPrint(System.out, "The list:");

        // Unpacking the packed bytes gives a list equal to this one, sub-list and non-ASCII text
        // included.
        byte[] packed = list.pack_kv_list();
        TKVList unpacked = new TKVList(packed);
        System.out.println(packed.length + " bytes packed; the unpacked list equals the original: " + unpacked.equals(list));
    }
}
