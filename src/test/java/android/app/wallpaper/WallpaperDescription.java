package android.app.wallpaper;

/**
 * Host gap: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class, which the SDK 35 android-all
 * jar lacks, so WallpaperManager cannot load under the test host without it. Only its name is needed.
 */
public final class WallpaperDescription {
}
