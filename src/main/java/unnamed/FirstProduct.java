package unnamed;

/** The first product of TaskFactory. */
public class FirstProduct {
}
