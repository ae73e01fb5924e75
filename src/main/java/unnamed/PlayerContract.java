package unnamed;

/**
 * 权限修复过程的约定
 */
public interface PlayerContract {

    /** 修复动作的监听 (PlayerControl 的父接口) */
    interface ActionListener {
    }
}
