package unnamed;

/**
 * Route entry used by the data-binding adapters: the same ARouter door as ARouterFacade.
 */
public class Router {

    private Router() {
    }

    public static ARouterFacade getInstance() {
        return ARouterFacade.getInstance();
    }
}
