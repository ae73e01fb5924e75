/*
 * Activity at route /account/login that shows a LoginFragment in the shared container layout and
 * opens without a transition animation.
 */
package com.lorvaria.cleaner.module.mine.account

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorvaria.base.base.activity.BaseActivity
import com.lorvaria.cleaner.R
import kotlinx.coroutines.launch

@Route(path = "/account/login")
class LoginActivity : BaseActivity() {

    private fun initFragment() {
        lifecycleScope.launch {
            jump(LoginFragment())
        }
    }

    private fun jump(fragment: Fragment) {
        // The class name serves as the tag, so a fragment already restored after recreation is not
        // added a second time.
        if (supportFragmentManager.findFragmentByTag(fragment.javaClass.name) != null) return

        // commitAllowingStateLoss lets the add go through even after state is saved, but then the
        // add is not restored.
        supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, fragment, fragment.javaClass.name)
                .commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(0, 0)
        setContentView(R.layout.activity_common_container)

        initFragment()
    }
}
