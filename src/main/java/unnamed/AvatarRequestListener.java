/*
 * Glide callback for the avatar download. When the image file is ready, it starts a new thread
 * running AvatarUploadTask with the file and this listener's fields. A failed load does nothing.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

/**
 * 头像图片加载图片 加载成功后，回调
 */

public class AvatarRequestListener implements RequestListener<File> {

    public final UserInfoManager owner;
    public final String userId;
    /**
     * Holds what UserInfoManager.downloadAvatarFile passes as filePath, which is the upload token.
     * AvatarUploadTask forwards it to the uploader.
     */
    public final String filePath;
    public final WeixinUserInfo weixinUserInfo;

    public AvatarRequestListener(UserInfoManager userInfoManager, String userId, String localHeadImgUrl, WeixinUserInfo weixinUserInfo) {
        this.owner = userInfoManager;
        this.userId = userId;
        this.filePath = localHeadImgUrl;
        this.weixinUserInfo = weixinUserInfo;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
        // Returning false lets Glide go on with its normal handling of the target.
        return false;
    }

    //上传图片
    @Override
    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
        new Thread(new AvatarUploadTask(this, resource)).start();
        return false;
    }
}
