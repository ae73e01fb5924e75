/*
 * Each reportGameLoad call builds a fresh reporter with a fixed event key and reports pos once.
 */
package unnamed;

public class GameLoadEvent extends BaseEventReporter {
    public GameLoadEvent() {
        super("gamemoneysdk_sdk_gameload");
    }

    public static void reportGameLoad(String pos) {
        new GameLoadEvent().report(pos);
    }
}
