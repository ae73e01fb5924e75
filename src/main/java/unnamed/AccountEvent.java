package unnamed;

/** Posted on the EventBus when the account changes (sign-in, sign-out, WeChat bound or unbound). */
public class AccountEvent {

    public final int what;

    public AccountEvent(int what) {
        this.what = what;
    }
}
