package unnamed;

/** The header an ObservableAdapter makes. */
public interface HeaderView {
}
