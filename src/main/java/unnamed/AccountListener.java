/*
 * Callback contract that is told when user info has loaded and when the token changes.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.lorvaria.base.bean.mine.account.UserInfoBean;

public interface AccountListener {
    void onUserInfoLoaded(UserInfoBean userInfo);

    void onTokenChanged(@Nullable String token);
}
