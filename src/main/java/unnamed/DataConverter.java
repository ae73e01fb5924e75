package unnamed;

/** The form the networks' id list is cached in: the server's JSON list as it came. */
public class DataConverter {
    public static String convert(String data) {
        return data;
    }
}
