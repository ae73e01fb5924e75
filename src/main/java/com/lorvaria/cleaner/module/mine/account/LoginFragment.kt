/*
 * Sign-in screen. render reads the account service's user info and AccountManager's login state,
 * then shows either the user's name with a logout button or a login button. login disables the
 * button and waits on the account service's listener, whose callbacks post a render to the UI
 * thread. Logout calls the service's logout and renders at once.
 */
package com.lorvaria.cleaner.module.mine.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.lorvaria.base.bean.mine.account.UserInfoBean
import com.lorvaria.cleaner.R
import unnamed.AccountListener
import unnamed.AccountManager
import unnamed.BackgroundExecutor
import unnamed.NetworkManager2
import unnamed.ToastHelper

/**
 * The login page: WeChat sign-in (through LoginManager and the account server), the signed-in user, sign-out.
 */
class LoginFragment : Fragment() {

    private lateinit var status: TextView
    private lateinit var loginButton: Button
    private lateinit var logoutButton: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        status = view.findViewById(R.id.login_status)
        loginButton = view.findViewById(R.id.login_wechat)
        logoutButton = view.findViewById(R.id.login_logout)
        loginButton.setOnClickListener { login() }
        logoutButton.setOnClickListener {
            NetworkManager2.getInstance().accountService.logout()
            render()
        }
        render()
    }

    private fun login() {
        // The button stays disabled until a callback renders, so repeated taps do not start
        // repeated logins.
        loginButton.isEnabled = false
        NetworkManager2.getInstance().accountService.login(object : AccountListener {
            override fun onUserInfoLoaded(userInfo: UserInfoBean?) {
                // The isAdded check covers the fragment having left its activity before the
                // callback runs, when getString and requireContext would throw.
                BackgroundExecutor.runInUiThread { if (isAdded) render() }
            }

            override fun onTokenChanged(token: String?) {
                BackgroundExecutor.runInUiThread {
                    if (isAdded) {
                        // A token change that leaves no login counts as a failure and shows a
                        // toast.
                        if (!AccountManager.isLoggedIn()) {
                            ToastHelper.makeText(requireContext(), getString(R.string.login_failed), Toast.LENGTH_SHORT).show()
                        }
                        render()
                    }
                }
            }
        })
    }

    private fun render() {
        val user = NetworkManager2.getInstance().accountService.userInfo
        // Signed in needs both a login and loaded user info. The shown name falls back to userId
        // when weixinName is null.
        val loggedIn = AccountManager.isLoggedIn() && user != null
        status.text = if (loggedIn) getString(R.string.login_signed_in, user!!.weixinName ?: user.userId) else getString(R.string.login_signed_out)
        loginButton.isEnabled = !loggedIn
        loginButton.visibility = if (loggedIn) View.GONE else View.VISIBLE
        logoutButton.visibility = if (loggedIn) View.VISIBLE else View.GONE
    }
}
