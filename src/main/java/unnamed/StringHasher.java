package unnamed;

/** Turns a string into a short hash (see {@link Md5Hasher}). */
public interface StringHasher {

    String hash(String content);
}
