package unnamed;

/** The privacy check's answer to the screen that asked: the dialog's state (0 shown, 1 agreed, 2 refused), or go on. */
public interface ActivityShowCallback {
    void onDialogState(int state);

    void onProceed();
}
