package unnamed;

/** The second product of TaskFactory. */
public class SecondProduct {
}
