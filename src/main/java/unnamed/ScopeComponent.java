package unnamed;

/** A component that lives in a scope. */
public interface ScopeComponent {
}
