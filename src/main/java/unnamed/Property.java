/*
 * Abstract, named and typed accessor for a value of type V on objects of type T. Subclasses
 * implement get. Unless overridden, set throws UnsupportedOperationException naming the property,
 * even though isReadOnly returns false by default. create builds a PropertyImpl from the owner
 * class, value type and name.
 */
package unnamed;

abstract public class Property<T,V> {
    private final String name;
    private final Class<V> type;
    public Property(Class<V> type, String name){
        this.name = name;
        this.type = type;
    }
    public boolean isReadOnly(){
        return false;
    }
    public String getName(){
        return name;
    }
    public abstract V  get(T object);
    public void set(T object, V value){
        throw new UnsupportedOperationException("Property " + getName() + " is read-only");
    }
    public Class<V> getType() {
        return type;
    }





    public static <T,V> Property<T,V> create(Class<T> clazz, Class<V> type, String name){
        return new PropertyImpl<T,V>(clazz,type,name);
    }


}
