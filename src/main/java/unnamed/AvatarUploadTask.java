/*
 * Uploads a downloaded avatar file under a key built from the user id and the current time. On
 * success it stores the new image URL in the shared WeixinUserInfo and reports it to the avatar
 * API.
 */
package unnamed;

import java.io.File;

public class AvatarUploadTask implements Runnable {

    public final AvatarRequestListener owner;
    public final File file;

    public AvatarUploadTask(AvatarRequestListener avatarRequestListener, File file) {
        this.owner = avatarRequestListener;
        this.file = file;
    }

    @Override
    public void run() {
        try {
            // The millisecond timestamp gives each upload for the same user a different key.
            String key = StringDecoder.decode("") + owner.userId + StringDecoder.decode("") + System.currentTimeMillis() + StringDecoder.decode("");
            AvatarUploader m = new AvatarUploader();
            m.upload(file, key, owner.filePath, (uploadedKey, info, response) -> {
                if (info.isSuccessful()) {
                    owner.weixinUserInfo.headImgUrl = StringDecoder.decode("") + uploadedKey;
                    NetworkManager2.getInstance().getAvatarApi().updateAvatar(owner.weixinUserInfo.headImgUrl);
                }
                // Runs in the upload callback whether or not it succeeded. If upload throws first,
                // the catch leaves the file on disk.
                file.delete();
            }, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
