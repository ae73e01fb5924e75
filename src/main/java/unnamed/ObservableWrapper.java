/*
 * Wraps a ReactiveStream through RxUtils.wrapDefault with the fixed arguments false, 1 and null.
 */
package unnamed;

public final class ObservableWrapper {

  public static final ReactiveStream wrapObservable(final ReactiveStream observable) {
    return wrapWithDefaults(observable);
  }

  private static final ReactiveStream wrapWithDefaults(final ReactiveStream observable) {
    return RxUtils.wrapDefault(observable, false, 1, null);
  }

}
