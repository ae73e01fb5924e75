/*
 * Runs a live wallpaper whose engine paints a backdrop bitmap and a draggable ball labelled with
 * the whole-number balance, or, in preview mode, the backdrop with a looping Lottie animation over
 * it. The service creates a renderer and caches a bitmap in onCreate. Each engine builds a
 * SurfaceViewTemplate in its own onCreate, and each time the engine turns visible with a live
 * surface, the template locks the engine's surface holder and draws. Outside preview, vertical
 * drags move the ball within clamped bounds and redraw it; a tap on the ball launches
 * WallpaperAnimActivity. Engines share the service's renderer, cached bitmap and drawing flag.
 */
package com.lorvaria.cleaner.module.home.wallpaper;

import android.animation.ValueAnimator;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.service.wallpaper.WallpaperService;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieResult;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.lorvaria.cleaner.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AppPreferences;
import unnamed.BalanceManager;
import unnamed.DisplayUtils;
import unnamed.RedBallChecker;
import unnamed.StatisticsHelper;
import unnamed.StringDecryptor;
import unnamed.WallpaperBitmapManager;
import unnamed.WallpaperRenderer;

/**
 * Fields here are read and cleared directly by every LiveEngine, since engines are inner classes
 * of this service.
 */
public class LiveWallpaperService extends WallpaperService {
    private static final String TAG = StringDecryptor.decrypt("");

    /**
     * Set in onCreate and reassigned on every preview draw; drawFrame does not read it, it asks
     * the bitmap manager instead.
     */
    private Bitmap mCachedBitmap;

    /**
     * Both onDestroy and any engine's onSurfaceDestroyed release and null this field, so every use
     * is guarded by a null check.
     */
    private WallpaperRenderer mRenderer;

    /**
     * Gate taken with compareAndSet in onAnimationFrame so that only one animation frame is
     * painted at a time; it is cleared after the frame is posted.
     */
    private AtomicBoolean drawing = new AtomicBoolean(false);

    /**
     * Extra slack around ballRect for hit-testing, so a touch up to 8dp outside the ball still
     * counts.
     */
    public static final int touchMargin = DisplayUtils.dp2px(8);

    /**
     * Decodes in two passes: the first reads only the bounds, then inDensity is set to the source
     * width and inTargetDensity to 52dp, which scales the output width to 52dp. Example: a
     * 156px-wide source on a 2x screen (52dp = 104px) decodes at 104/156, so 104px wide.
     */
    private Bitmap decodeScaledBitmap(@DrawableRes int drawableId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), drawableId, options);
        options.inJustDecodeBounds = false;
        // 计算缩放比例
        options.inDensity = options.outWidth;
        // Same 52dp as the ballRect sides, so the ball bitmap fills its rectangle.
        options.inTargetDensity = DisplayUtils.dp2px(52);
        return BitmapFactory.decodeResource(getResources(), drawableId, options);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.d(TAG, StringDecryptor.decrypt(""));
        // Created and started once per service, before any engine exists.
        mRenderer = new WallpaperRenderer();
        mRenderer.start();
        mCachedBitmap = WallpaperBitmapManager.getInstance().getWallpaperBitmap();
    }

    @Override
    public Engine onCreateEngine() {
        // A new engine is made per request, so a preview engine and the home-screen engine can
        // exist together and share the service fields.
        return new LiveEngine(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRenderer != null) {
            mRenderer.release();
            mRenderer = null;
        }
        LogUtils.d(TAG, StringDecryptor.decrypt(""));
    }

    /**
     * Per-surface state: ball position, touch tracking and whether the surface is gone.
     */
    public class LiveEngine extends Engine {

        private SurfaceViewTemplate template;
        private final Context context;

        /**
         * Screen bounds of the ball in pixels; left and right stay fixed, while top and bottom
         * follow drags. Used for hit-testing, drawing and the launch extra.
         */
        public Rect ballRect = new Rect();

        /**
         * Once set it is never cleared, so later visibility changes and animation ticks skip
         * drawing.
         */
        private boolean surfaceDestroyed = false;

        private float downX = 0;
        private float downY = 0;
        private boolean touching = false;
        private boolean dragging = false;

        public LiveEngine(@NonNull Context context) {
            this.context = context;
        }

        /**
         * Cancels the old template's animation before replacing it, so its update listener stops
         * drawing on the shared holder.
         */
        private void recreateTemplate() {
            if (template != null) {
                // 释放老的surface相关引用
                template.releaseAnimation();
                template = null;
            }
            template = new SurfaceViewTemplate(context);
        }

        /**
         * Paints the manager's cached bitmap, or else the system wallpaper's bitmap, then a red or
         * blue ball, then the balance text.
         */
        private void drawFrame(Canvas canvas) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.reset();
            Bitmap cacheBitmap = WallpaperBitmapManager.getInstance().getCachedBitmap();
            if (cacheBitmap == null) {
                Drawable wallpaperDrawable = WallpaperManager.getInstance(getApplicationContext()).getDrawable();
                cacheBitmap = ((BitmapDrawable) wallpaperDrawable).getBitmap();
            }
            canvas.drawBitmap(cacheBitmap, 0, 0, null);
            Bitmap bitmap = decodeScaledBitmap(R.drawable.ic_blue_ball);
            BigDecimal money = BalanceManager.INSTANCE.getBalance();
            int compareResult = money.compareTo(new BigDecimal(StringDecryptor.decrypt("")));
            // BigDecimal.compareTo returns -1, 0 or 1 and ignores scale, so this means balance >=
            // threshold; 5.00 against 5 gives 0 and passes if the checker also agrees.
            boolean needShowRedBall = (compareResult == 1 || compareResult == 0)
                    && RedBallChecker.INSTANCE.check(AppPreferences.getInstance().getRecord(), RedBallChecker.INSTANCE.getCurrent());
            if (needShowRedBall) {
                bitmap = decodeScaledBitmap(R.drawable.ic_red_ball);
            } else {
                bitmap = decodeScaledBitmap(R.drawable.ic_blue_ball);
            }
            canvas.drawBitmap(bitmap, ballRect.left, ballRect.top, paint);
            paint.setTextSize(DisplayUtils.dp2px(14));
            paint.setColor(Color.parseColor(StringDecryptor.decrypt("")));
            // intValue truncates, so 12.9 shows as 12. The baseline sits at the ball's vertical
            // centre, 38dp left of its right edge (14dp into a 52dp ball).
            canvas.drawText(BalanceManager.INSTANCE.getBalance().intValue() + StringDecryptor.decrypt(""), ballRect.right - DisplayUtils.dp2px(38), ballRect.centerY(), paint);
        }

        /**
         * 是否按在按钮的区域内
         */
        private boolean isInsideBall(MotionEvent event) {
            // The hit box grows by touchMargin on each side, so a 52dp ball accepts touches in a
            // 68dp square.
            return event.getY() >= ballRect.top - touchMargin
                    && event.getY() <= ballRect.bottom + touchMargin
                    && event.getX() >= ballRect.left - touchMargin
                    && event.getX() <= ballRect.right + touchMargin;
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // 第一次创建
            LogUtils.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            recreateTemplate();
            // Places a 52dp square at the right edge, 200dp above the bottom. Example at 1080x2340
            // and 3x density: left 924, top 1740, right 1080, bottom 1896.
            ballRect = new Rect();
            ballRect.left = ScreenUtils.getScreenWidth() - DisplayUtils.dp2px(52);
            ballRect.top = ScreenUtils.getScreenHeight() - DisplayUtils.dp2px(200);
            ballRect.right = ballRect.left + DisplayUtils.dp2px(52);
            ballRect.bottom = ballRect.top + DisplayUtils.dp2px(52);
            // The bitmap manager is initialised only by the home-screen engine, not by a preview.
            if (!isPreview()) {
                WallpaperBitmapManager.getInstance().init(LiveWallpaperService.this);
            }
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Set first so onVisibilityChanged and onAnimationFrame stop touching the gone
            // surface; the renderer is released here too, so the service's onDestroy may then find
            // it null.
            surfaceDestroyed = true;
            LogUtils.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            if (mRenderer != null) {
                mRenderer.release();
                mRenderer = null;
            }
        }


        /**
         * Never attached to a window; it serves as a drawing helper whose getHolder returns the
         * engine's surface, and it registers itself for that holder's callbacks.
         */
        public class SurfaceViewTemplate extends SurfaceView implements SurfaceHolder.Callback {
            private SurfaceHolder holder;

            private Canvas canvas;
            private LottieDrawable animation = null;

            public SurfaceViewTemplate(Context context) {
                this(context, (AttributeSet)null);
            }

            /**
             * Runs while drawToSurface holds the locked canvas: it draws the first Lottie frame
             * offset by 55dp,80dp, and later frames come from the update listener. Any earlier
             * animation is cancelled first, so only one listener drives redraws.
             */
            private void startAnimation() {
                canvas.save();
                canvas.translate(DisplayUtils.dp2px(55), DisplayUtils.dp2px(80));
                if (animation != null) {
                    animation.removeAllAnimatorListeners();
                    animation.cancelAnimation();
                }
                animation = new LottieDrawable();
                animation.enableMergePathsForKitKatAndAbove(true);
                animation.setCallback(this);
                animation.setImagesAssetsFolder(StringDecryptor.decrypt(""));
                animation.setBounds(0, 0, DisplayUtils.dp2px(260), DisplayUtils.dp2px(359));
                LottieResult<LottieComposition> result = LottieCompositionFactory.fromAssetSync(getContext(), StringDecryptor.decrypt(""));
                LottieComposition composition = result.getValue();
                animation.setComposition(composition);
                animation.setRepeatCount(ValueAnimator.INFINITE);
                // The lambda captures this local copy of the holder as it stands when the
                // animation starts.
                SurfaceHolder surfaceHolder = holder;
                animation.addAnimatorUpdateListener((ValueAnimator valueAnimator) -> {
                    onAnimationFrame(surfaceHolder, valueAnimator);
                });
                animation.draw(canvas);
                canvas.restore();
                animation.start();
            }

            /**
             * Refreshes the shared bitmap and paints it at the origin beneath the animation.
             */
            private void drawStaticBitmap() {
                mCachedBitmap = WallpaperBitmapManager.getInstance().getWallpaperBitmap();
                canvas.drawBitmap(mCachedBitmap, 0, 0, null);
            }

            /**
             * Called on each animator tick. It redraws the full backdrop, then the current
             * animation frame at the same offset used by startAnimation.
             */
            private void onAnimationFrame(SurfaceHolder holder, ValueAnimator valueAnimator) {
                // 只在预览、可见且surface未销毁时绘制
                if (!isPreview() || !isVisible() || surfaceDestroyed) {
                    return;
                }
                // 限制绘制频率，同时只进行一次绘制
                if (!drawing.compareAndSet(false, true)) {
                    return;
                }

                try {
                    // the surface hands back the same canvas instance kept in the field
                    holder.lockCanvas();

                    mCachedBitmap = WallpaperBitmapManager.getInstance().getWallpaperBitmap();
                    canvas.drawBitmap(mCachedBitmap, 0, 0, null);

                    // save and restore keep the translate from piling up across frames.
                    canvas.save();
                    canvas.translate(DisplayUtils.dp2px(55), DisplayUtils.dp2px(80));
                    animation.draw(canvas);
                    canvas.restore();
                    holder.unlockCanvasAndPost(canvas);
                    drawing.set(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /**
             * 绘图函数
             */
            public void drawToSurface() {
                // Called on each visible=true. It locks the canvas into the field and draws the
                // preview animation or drawFrame. Because finally runs even after the return in
                // catch, a non-null canvas is always posted back.
                LogUtils.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                try {
                    holder = getHolder();
                    holder.addCallback(this);
                    canvas = holder.lockCanvas();
                    if (isPreview()) {
                        LogUtils.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        drawStaticBitmap();
                        startAnimation();
                    }
                    if (!isPreview()) {
                        drawFrame(canvas);
                    }

                } catch (Exception e) {
                    return;
                } finally {
                    if (canvas != null) {
                        holder.unlockCanvasAndPost(canvas);
                    }
                }
            }

            /**
             * Stops and drops the animation so its listener no longer redraws; recreateTemplate
             * calls it before discarding a template.
             */
            public void releaseAnimation() {
                super.onDetachedFromWindow();
                if (animation != null) {
                    animation.removeAllAnimatorListeners();
                    animation.cancelAnimation();
                    animation = null;
                }
            }

            public SurfaceViewTemplate(Context context, AttributeSet attrs) {
                this(context, attrs, 0);
            }

            public SurfaceViewTemplate(Context context, AttributeSet attrs, int defStyle) {
                super(context, attrs, defStyle);
            }

            @Override
            public SurfaceHolder getHolder() {
                // Points every lockCanvas in this class at the wallpaper engine's surface rather
                // than a view surface of its own.
                return LiveEngine.this.getSurfaceHolder();
            }

            @Override
            public void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {
                LogUtils.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                LogUtils.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder surfaceHolder) {
                // Same teardown as releaseAnimation, run when the holder reports its surface
                // destroyed.
                if (animation != null) {
                    animation.removeAllAnimatorListeners();
                    animation.cancelAnimation();
                    animation = null;
                }
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            // 每次visible置为true一定会调用到。可以在这里开始执行
            LogUtils.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + visible);
            // Redraws on every visible=true once onCreate has built the template and while the
            // surface is alive.
            if (template != null && visible && !surfaceDestroyed) {
                template.drawToSurface();
            }
            // The renderer is paused and resumed only by preview engines.
            if (isPreview() && mRenderer != null) {
                if (visible) {
                    mRenderer.resume();
                } else {
                    mRenderer.pause();
                }
            }
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            // Previews ignore touches; only the home-screen engine handles dragging and tapping
            // the ball.
            if (isPreview()) {
                return;
            }
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
                // Records whether the gesture began on the ball; MOVE handling only runs when it
                // did.
                touching = isInsideBall(event);
            }
            if (action == MotionEvent.ACTION_MOVE && touching) {
                float dy = event.getY() - downY;
                int h = ballRect.height();
                float ty = event.getY(); // 触点位置
                dragging = true;
                // Moves within 5dp of the down point are not drags and leave the ball in place.
                // Example at 3x density: 5dp = 15px, so dy = 10 is ignored and dragging is
                // cleared.
                if (Math.abs(dy) < DisplayUtils.dp2px(5)) {
                    LogUtils.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    dragging = false;
                    return;
                }
                // Clamps the new top between one third of the screen height and 100dp above the
                // bottom. Example: height 2340 at 3x gives a range of 780 to 2040, so a finger at
                // 500 puts top at 780; bottom keeps the height h.
                ty = ty < ScreenUtils.getScreenHeight()/3 ? ScreenUtils.getScreenHeight()/3 : ty;
                ty = ty > ScreenUtils.getScreenHeight() - DisplayUtils.dp2px(100) ? ScreenUtils.getScreenHeight() - DisplayUtils.dp2px(100) : ty;
                ballRect.top = (int) ty;
                ballRect.bottom = (int) ty + h;
                // Redraws at once; drawFrame repaints the whole backdrop, which covers the ball's
                // old position.
                SurfaceHolder holder = getSurfaceHolder();
                if (holder != null) {
                    Canvas canvas = holder.lockCanvas();
                    if (canvas != null) {
                        LogUtils.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + ballRect.toString());
                        drawFrame(canvas);
                        holder.unlockCanvasAndPost(canvas);
                    }
                }
                float dx = event.getX() - downX;
                float tx = event.getX(); // 触点位置
            }
            if (action == MotionEvent.ACTION_UP) {
                // A tap is an UP inside the enlarged hit box where the last MOVE did not count as
                // a drag.
                if (isInsideBall(event) && !dragging) {
                    LogUtils.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    //插入手动触发事件代码
                    StatisticsHelper.trackEvent(StringDecryptor.decrypt(""));
                    Intent intent = new Intent(getApplicationContext(), WallpaperAnimActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Sends the ball's centre Y minus 52dp; a centre of 1818 at 3x (156px) sends
                    // 1662.
                    intent.putExtra(StringDecryptor.decrypt(""), Float.valueOf(ballRect.centerY()).floatValue() - DisplayUtils.dp2px(52));
                    try {
                        Context applicationContext1 = getApplicationContext();
                        // Request code 100099, with FLAG_ACTIVITY_NEW_TASK passed as the
                        // PendingIntent flags; the PushAutoTrackHelper calls hand the same
                        // arguments to the Sensors Analytics SDK before and after the
                        // PendingIntent is created.
                        PushAutoTrackHelper.hookIntentGetActivity(applicationContext1, 100099, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
                        PendingIntent pendingIntent = PendingIntent.getActivity(applicationContext1, 100099, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
                        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent,applicationContext1, 100099, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
                        pendingIntent.send();
                    } catch (Exception e) {
                        // If creating or sending the PendingIntent throws, the activity is started
                        // directly instead.
                        getApplicationContext().startActivity(intent);
                    }
                }
                // Reset on every UP so the next gesture starts fresh.
                touching = false;
                dragging = false;
            }
        }
    }
}
