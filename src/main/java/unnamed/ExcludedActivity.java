package unnamed;

/**
 * The sign-in entry screen as the other BaseApplication names it; it is {@link LaunchActivity}.
 */
public class ExcludedActivity extends LaunchActivity {
}
