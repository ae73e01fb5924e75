package unnamed;

/**
 * EventBus 事件：加速已完成
 */
public class BoostFinishEvent {
}
