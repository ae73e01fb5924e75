package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object DispatcherProvider {
    /** for disk and package-manager work */
    @JvmStatic
    fun background(): CoroutineDispatcher = Dispatchers.IO
}
