/*
 * Keeps the latest home clean state for the whole process and pushes each change to the registered
 * lambdas.
 */
package unnamed

import com.lorvaria.cleaner.utils.HomeCleanViewState
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 分发首页清理状态(扫描中 / 有垃圾待清理 / 无需清理), 注册时先收到当前状态
 */
object CleanStateDispatcher {

    @Volatile
    private var state = HomeCleanViewState.NORMAL
    private val listeners = CopyOnWriteArrayList<(HomeCleanViewState) -> Unit>()

    fun observe(listener: (HomeCleanViewState) -> Unit) {
        listeners.add(listener)
        // A new listener is called at once with the current state, so it does not wait for the
        // next dispatch.
        listener(state)
    }

    @JvmStatic
    fun dispatch(newState: HomeCleanViewState) {
        state = newState
        // Listeners run on the dispatching thread. The copy-on-write list lets a listener register
        // during this loop without an exception.
        listeners.forEach { it(newState) }
    }
}
