package unnamed;

import android.content.Context;

import com.lorvaria.cleaner.module.mine.account.login.other.LoginCallback;

/** Starts a sign-in of the given style. */
public interface LoginProvider {

    void loginWithCallback(String loginStyle, Context context, LoginCallback loginCallback);
}
