package unnamed;

/** Makes the products of TaskFactory. */
public interface ProductFactory {
}
