package unnamed;

/** A converter of objects of one type (joda's Converter). */
public interface ChronologyBase {
    Class<?> getSupportedType();
}
