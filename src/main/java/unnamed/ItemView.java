package unnamed;

/** An item view an ObservableAdapter makes. */
public interface ItemView {
}
