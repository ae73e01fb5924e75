package unnamed;

public interface StringKeys2 {
    String key1 = StringDecoder.decode("");
    String key2 = StringDecoder.decode("");

    String key3 = StringDecoder.decode("");
    String key4 = StringDecoder.decode("");
    String key5 = StringDecoder.decode("");
    String key6 = StringDecoder.decode("");
    String key7 = StringDecoder.decode("");
    String key8 = StringDecoder.decode("");
    String key9 = StringDecoder.decode("");
    String key10 = StringDecoder.decode("");
    String key11 = StringDecoder.decode("");
    String key12 = StringDecoder.decode("");
    String key13 = StringDecoder.decode("");
    String key14 = StringDecoder.decode("");
    String key15 = StringDecoder.decode("");
    String key16 = StringDecoder.decode("");
    String key17= StringDecoder.decode("");
}
