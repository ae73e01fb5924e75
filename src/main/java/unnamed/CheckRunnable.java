/*
 * Check step for a PermissionService: when the service is not running, it binds the service unless
 * a bind is already in progress, then calls delay(5000) on it. Any Throwable is swallowed, so run
 * never propagates an error.
 */
package unnamed;

public class CheckRunnable implements Runnable{
    public final PermissionService service;
    public CheckRunnable( PermissionService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try{
            if( !service.isRunning() ) {
                if (!service.isBinding()) {
                    service.bind();
                }
                service.delay(5000);
            }
        }
        catch(Throwable e){}
    }

}
