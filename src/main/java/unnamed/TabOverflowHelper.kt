package unnamed

import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.tabs.TabLayout

/**
 * The home tab bar draws its icons in a row laid over the TabLayout: keeps that row's selection in step with the tabs.
 */
object TabOverflowHelper {

    fun syncSelection(tabLayout: TabLayout?, overflow: ViewGroup?, position: Int) {
        if (overflow == null) return
        for (i in 0 until overflow.childCount) {
            val child = overflow.getChildAt(i)
            val selected = i == position
            child.isSelected = selected
            tabLayout?.getTabAt(i)?.customView?.isSelected = selected
            if (child is LottieAnimationView) {
                if (selected) {
                    child.playAnimation()
                } else {
                    child.cancelAnimation()
                    child.progress = 0f
                }
            }
        }
    }
}
