package unnamed;

/** The per-user ad strategy config from the config server (no field of it is read). */
public class StrategyConfigBean {
}
