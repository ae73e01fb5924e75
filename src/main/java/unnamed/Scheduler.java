package unnamed;

/** Schedules the keep-alive work's restarts (held by KeepAliveConfig). */
public interface Scheduler {
}
