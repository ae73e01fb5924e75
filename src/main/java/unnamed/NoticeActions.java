package unnamed;

/** What the keep-alive notification does when tapped, for the jumps the app handles itself. */
public final class NoticeActions {

    private NoticeActions() {
    }

    public interface JumpListener {
        void onJump(String url);
    }
}
