/*
 * Static helpers for bitmaps and drawables in four groups: scaling, cropping and rounding bitmaps
 * into new bitmaps; drawing a bitmap into a rectangle of a caller's Canvas by tiling, stretching,
 * fitting or cropping; resolving a content or document Uri to a file path through ContentResolver
 * queries; and loading a file downsampled and turned upright from its EXIF orientation. No state
 * is shared between calls. Drawing helpers bracket their canvas transforms with save/restore, so
 * the caller's canvas state is unchanged afterwards. Most bitmap helpers return a new Bitmap, but
 * some return the input unchanged when it already has the requested size.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import com.obraren.sceneadsdk.adcore.utils.graphics.PxUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class BitmapUtils3 {
    private static final String TAG = StringDecoder.decode("");

    /**
     * Maps a srcWidth x srcHeight image onto the box: translate to the box corner, then scale. The
     * 1.01 factor makes the mapped image 1% larger than the box, e.g. a 100-wide source into a
     * 200-wide box scales by 2.02, covering 202 px. A zero srcWidth or srcHeight gives an infinite
     * scale.
     */
    public static void setScaleMatrix(Matrix targtMatrix, int srcWidth, int srcHeight, int left, int top, int right, int bottom) {
        targtMatrix.setTranslate(left, top);
        targtMatrix.preScale((float) ((((double) (right - left)) * 1.01d) / ((double) srcWidth)), (float) ((((double) (bottom - top)) * 1.01d) / ((double) srcHeight)));
    }

    /**
     * Scaled sizes are truncated to int, e.g. 301x201 with factor 0.5 gives 150x100.
     */
    public static Bitmap scaleBitmapByFactor(Bitmap sourceBitmap, float factor) {
        return scaleBitmapTo(sourceBitmap, (int) (((float) sourceBitmap.getWidth()) * factor), (int) (((float) sourceBitmap.getHeight()) * factor));
    }

    /**
     * Returns null for a null source, returns the same instance when the size already matches, and
     * otherwise returns a new filtered copy. When scaling fails, including on OutOfMemoryError,
     * the error is logged and null is returned, so callers must handle null.
     */
    public static Bitmap scaleBitmapTo(Bitmap sourceBitmap, int desWidth, int desHeight) {
        Bitmap tarBitmap = null;
        if (sourceBitmap == null) {
            Log.i(TAG, StringDecoder.decode(""));
            return null;
        } else if (desWidth == sourceBitmap.getWidth() && desHeight == sourceBitmap.getHeight()) {
            return sourceBitmap;
        } else {
            try {
                tarBitmap = Bitmap.createScaledBitmap(sourceBitmap, desWidth, desHeight, true);
            } catch (OutOfMemoryError e) {
                Log.i(TAG, StringDecoder.decode(""));
            } catch (Exception e2) {
                Log.i(TAG, StringDecoder.decode(""));
            }
            return tarBitmap;
        }
    }

    /**
     * Encodes losslessly as PNG; the quality value is ignored for PNG. Any exception, including
     * from a null bitmap, is printed and yields null.
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap) {
        byte[] result = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            result = byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Scales uniformly so the bitmap covers the box, centers it, and clips away what overflows.
     * The cross-multiplied test compares aspect ratios without division. Example: bitmap 200x100
     * into 100x100 gives 100*100 < 100*200, so scale = 100/100 = 1, and translating by left +
     * (100-200)/2 = left-50 centers the 200-wide image under the clip. A null bitmap draws
     * nothing.
     */
    public static void drawBitmapCenterCrop(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom, Paint paint) {
        if (bitmap != null) {
            int bitmapW = bitmap.getWidth();
            int bitmapH = bitmap.getHeight();
            int desWidth = right - left;
            int desHeight = bottom - top;
            canvas.save();
            canvas.clipRect(left, top, right, bottom);
            float realHeight;
            if (desWidth * bitmapH < desHeight * bitmapW) {
                float scale = ((float) desHeight) / ((float) bitmapH);
                realHeight = (float) ((int) (((float) bitmapH) * scale));
                canvas.translate((float) (left + ((desWidth - ((int) (((float) bitmapW) * scale))) / 2)), (float) (top + ((desHeight - ((int) realHeight)) / 2)));
                canvas.scale(scale, scale);
            } else {
                float scale = ((float) desWidth) / ((float) bitmapW);
                realHeight = (float) ((int) (((float) bitmapH) * scale));
                canvas.translate((float) (left + ((desWidth - ((int) (((float) bitmapW) * scale))) / 2)), (float) (top + ((desHeight - ((int) realHeight)) / 2)));
                canvas.scale(scale, scale);
            }
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
            canvas.restore();
        }
    }

    /**
     * Scales down only, never up, so the whole bitmap fits inside the box, then centers it.
     * Example: bitmap 200x100 into 100x100: 100*100 > 100*200 is false, so scale = 100/200 = 0.5,
     * drawn size is 100x50, and the vertical offset is (100-50)/2 = 25. A bitmap that already fits
     * keeps its own pixel size.
     */
    public static void drawBitmapFitInside(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom, Paint paint) {
        int bitmapW = bitmap.getWidth();
        int bitmapH = bitmap.getHeight();
        int desWidth = right - left;
        int desHeight = bottom - top;
        canvas.save();
        if (bitmapW > desWidth || bitmapH > desHeight) {
            float realWidth;
            if (desWidth * bitmapH > desHeight * bitmapW) {
                float scale = ((float) desHeight) / ((float) bitmapH);
                realWidth = (float) ((int) (((float) bitmapW) * scale));
                float realHeight = (float) ((int) (((float) bitmapH) * scale));
                canvas.translate((float) (left + ((desWidth - ((int) realWidth)) / 2)), (float) (top + ((desHeight - ((int) realHeight)) / 2)));
                canvas.scale(scale, scale);
            } else {
                float scale = ((float) desWidth) / ((float) bitmapW);
                realWidth = (float) ((int) (((float) bitmapW) * scale));
                float realHeight = (float) ((int) (((float) bitmapH) * scale));
                canvas.translate((float) (left + ((desWidth - ((int) realWidth)) / 2)), (float) (top + ((desHeight - ((int) realHeight)) / 2)));
                canvas.scale(scale, scale);
            }
        } else {
            // Bitmap fits: center it without scaling
            canvas.translate((float) (left + (desWidth - bitmapW) / 2), (float) (top + (desHeight - bitmapH) / 2));
        }
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        canvas.restore();
    }

    /**
     * The result takes the left drawable's intrinsic size; the right drawable is drawn over it at
     * the origin and is clipped to that size. Intrinsic sizes of -1 or 0, as for drawables without
     * one, make createBitmap throw. Target density is set so the bitmap is not rescaled again when
     * shown.
     */
    public static Drawable combineDrawables(Context context, Drawable leftDrawable, Drawable rightDrawable) {
        int height = leftDrawable.getIntrinsicHeight();
        int width = leftDrawable.getIntrinsicWidth();
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas composeCanvas = new Canvas(bmp);
        int addHeight = rightDrawable.getIntrinsicHeight();
        int addWidth = rightDrawable.getIntrinsicWidth();
        leftDrawable.setBounds(0, 0, width, height);
        leftDrawable.draw(composeCanvas);
        rightDrawable.setBounds(0, 0, addWidth, addHeight);
        rightDrawable.draw(composeCanvas);
        BitmapDrawable result = new BitmapDrawable(bmp);
        result.setTargetDensity(context.getResources().getDisplayMetrics());
        return result;
    }

    /**
     * Same composition as combineDrawables, but the badge is offset inside a save/restore pair so
     * the translation does not leak onto the canvas used for the result.
     */
    public static Drawable addCornerBadge(Context context, Drawable mainDrawable, Drawable badgeDrawable) {
        int height = mainDrawable.getIntrinsicHeight();
        int width = mainDrawable.getIntrinsicWidth();
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas composeCanvas = new Canvas(bmp);
        int addHeight = badgeDrawable.getIntrinsicHeight();
        int addWidth = badgeDrawable.getIntrinsicWidth();
        mainDrawable.setBounds(0, 0, width, height);
        mainDrawable.draw(composeCanvas);
        composeCanvas.save();
        // Badge sits in the top-right corner, inset by 5dp
        composeCanvas.translate((float) ((width - addWidth) - PxUtils.dip2px(5.0f)), (float) PxUtils.dip2px(5.0f));
        badgeDrawable.setBounds(0, 0, addWidth, addHeight);
        badgeDrawable.draw(composeCanvas);
        composeCanvas.restore();
        BitmapDrawable result = new BitmapDrawable(bmp);
        result.setTargetDensity(context.getResources().getDisplayMetrics());
        return result;
    }

    /**
     * Mode values understood by drawDrawableWithMode; they match its switch cases 0, 1 and 2.
     */
    public static final int MODE_TILE = 0;
    public static final int MODE_STRETCH = 1;
    public static final int MODE_CENTER = 2;

    /**
     * Tiles only when the bitmap fits the box in both directions; otherwise it falls back to
     * stretching. The paint's previous shader is saved and put back, so the caller's paint is
     * unchanged.
     */
    public static void drawBitmapTiled(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom, Paint paint) {
        if (bitmap.getWidth() <= right - left && bitmap.getHeight() <= bottom - top) {
            Rect dst = new Rect(0, 0, right - left, bottom - top);
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            Shader paintShader = paint.getShader();
            paint.setShader(shader);
            canvas.save();
            // Translating before drawing a rect at the origin puts the first tile at the box's
            // top-left corner, because the shader repeats in canvas coordinates.
            canvas.translate((float) left, (float) top);
            canvas.drawRect(dst, paint);
            paint.setShader(paintShader);
            canvas.restore();
            return;
        }
        drawBitmapStretch(canvas, bitmap, left, top, right, bottom, paint);
    }

    /**
     * Scales x and y independently, so the aspect ratio is not kept; e.g. 50x50 into a 200x100 box
     * scales by 4 and 2. A zero-sized bitmap gives infinite scales.
     */
    public static void drawBitmapStretch(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom, Paint paint) {
        float xs = ((float) (right - left)) / ((float) bitmap.getWidth());
        float ys = ((float) (bottom - top)) / ((float) bitmap.getHeight());
        canvas.save();
        canvas.translate((float) left, (float) top);
        canvas.scale(xs, ys);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        canvas.restore();
    }

    /**
     * Only non-recycled BitmapDrawables go through the modes; a mode outside 0..2 draws nothing.
     * NinePatchDrawables always stretch to the box, and any other drawable type is ignored.
     */
    public static void drawDrawableWithMode(Canvas canvas, Drawable drawable, int mode, int left, int top, int right, int bottom, Paint paint) {
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                switch (mode) {
                    case 0:
                        drawBitmapTiled(canvas, bitmap, left, top, right, bottom, paint);
                        return;
                    case 1:
                        drawBitmapStretch(canvas, bitmap, left, top, right, bottom, paint);
                        return;
                    case 2:
                        drawBitmapFitInside(canvas, bitmap, left, top, right, bottom, paint);
                        return;
                    default:
                        return;
                }
            }
        } else if (drawable instanceof NinePatchDrawable) {
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(canvas);
        }
    }

    /**
     * Produces a desWidth x desHeight copy cropped centrally to the target aspect ratio, with
     * rounded corners of the given radius.
     */
    public static Bitmap toRoundedCornersWithSize(Bitmap bitmap, float radius, int desWidth, int desHeight) {
        if (bitmap == null) {
            return null;
        }
        Rect bigRect;
        Rect srcRect;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width == desWidth && height == desHeight) {
            bigRect = new Rect(0, 0, width, height);
            srcRect = bigRect;
        } else {
            bigRect = new Rect(0, 0, width, height);
            float scale;
            // Picks the larger of the two scale ratios so the scaled source covers the target in
            // both directions.
            if (((float) width) * (((float) desHeight) / ((float) height)) < ((float) desWidth)) {
                scale = ((float) desWidth) / ((float) width);
            } else {
                scale = ((float) desHeight) / ((float) height);
            }
            float cutX = (((float) width) * scale) - ((float) desWidth);
            float cutY = (((float) height) * scale) - ((float) desHeight);
            if (cutX > 0.0f || cutY > 0.0f) {
                // Crop the source symmetrically to the target aspect ratio
                float deltaX = ((float) width) - (((float) desWidth) / scale);
                int left = deltaX > 0.0f ? ((int) deltaX) / 2 : 0;
                float deltaY = ((float) height) - (((float) desHeight) / scale);
                int top = deltaY > 0.0f ? ((int) deltaY) / 2 : 0;
                bigRect.set(left, top, width - left, height - top);
            }
            // Despite its name this is the destination rect, covering the whole output.
            srcRect = new Rect(0, 0, desWidth, desHeight);
        }
        Bitmap output = Bitmap.createBitmap(desWidth, desHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, output.getWidth(), output.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // A transparent background plus a painted rounded rect forms the mask; with SRC_IN the
        // bitmap drawn next keeps only the pixels where the mask was painted, so the corners stay
        // transparent. The mask color itself does not show.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(-12434878);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, bigRect, srcRect, paint);
        return output;
    }

    /**
     * Same masking as toRoundedCornersWithSize, but keeps the bitmap's own size with no crop or
     * scale.
     */
    public static Bitmap toRoundedCorners(Bitmap bitmap, float radius) {
        if (bitmap == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(-12434878);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * From API 19 it delegates to getRealPathFromUri. On older versions it returns null when the
     * Uri text from index 10 onward starts with the decoded prefix; otherwise it reads one column
     * from the first row of a ContentResolver query. A null cursor yields null.
     */
    public static String getPathFromUriLegacy(Context context, Uri uri) {
        if (Build.VERSION.SDK_INT >= 19) {
            return getRealPathFromUri(context, uri);
        }
        if (uri != null) {
            if (uri.toString().substring(10, uri.toString().length()).startsWith(StringDecoder.decode(""))) {
                return null;
            }
        }
        String[] proj = new String[]{StringDecoder.decode("")};
        Cursor actualimagecursor = context.getContentResolver().query(uri, proj, null, null, null);
        String img_path = null;
        if (actualimagecursor != null) {
            actualimagecursor.moveToFirst();
            img_path = actualimagecursor.getString(actualimagecursor.getColumnIndex(proj[0]));
            actualimagecursor.close();
        }
        return img_path;
    }

    @TargetApi(19)
    public static String getRealPathFromUri(final Context context, final Uri uri) {
        final boolean isKitKat = Build.VERSION.SDK_INT >= 19;
        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                // The document id is split in two; when its first part matches, the second part is
                // appended to the external storage directory to build the path.
                String[] split = DocumentsContract.getDocumentId(uri).split(StringDecoder.decode(""));
                if (StringDecoder.decode("").equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + StringDecoder.decode("") + split[1];
                }
            } else if (isDownloadsDocument(uri)) {
                try {
                    // The downloads document id must be numeric; it is appended as an id to a base
                    // Uri. A non-numeric id throws NumberFormatException, which yields null.
                    return getDataColumn(context, ContentUris.withAppendedId(Uri.parse(StringDecoder.decode("")), Long.valueOf(DocumentsContract.getDocumentId(uri)).longValue()), null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else {
                if (isMediaDocument(uri)) {
                    // The first part of the id selects the image, video or audio collection, and
                    // the second part is passed as the selection argument to getDataColumn.
                    String[] split = DocumentsContract.getDocumentId(uri).split(StringDecoder.decode(""));
                    String type = split[0];
                    Uri contentUri = null;
                    if (StringDecoder.decode("").equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if (StringDecoder.decode("").equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if (StringDecoder.decode("").equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    String selection = StringDecoder.decode("");
                    return getDataColumn(context, contentUri, StringDecoder.decode(""), new String[]{split[1]});
                }
            }
        } else if (StringDecoder.decode("").equalsIgnoreCase(uri.getScheme())) {
            if (isGooglePhotosUri(uri)) {
                // For Uris that isGooglePhotosUri matches, the last path segment itself is
                // returned as the path, without a query.
                return uri.getLastPathSegment();
            }
            return getDataColumn(context, uri, null, null);
        } else if (StringDecoder.decode("").equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Returns the single column's value from the first row, or null when the query gives no cursor
     * or no rows. The finally block closes the cursor even on the early return.
     * getColumnIndexOrThrow throws IllegalArgumentException if the column is absent.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = StringDecoder.decode("");
        String[] projection = new String[]{StringDecoder.decode("")};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return StringDecoder.decode("").equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return StringDecoder.decode("").equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return StringDecoder.decode("").equals(uri.getAuthority());
    }

    public static boolean isGooglePhotosUri(Uri uri) {
        return StringDecoder.decode("").equals(uri.getAuthority());
    }

    /**
     * Maps EXIF orientation to a clockwise rotation: 3 gives 180, 6 gives 90 and 8 gives 270.
     * Every other value, including the default 1 used when the tag is missing, gives 0. An
     * IOException is printed and also gives 0.
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(StringDecoder.decode(""), 1);
            if (orientation != 3) {
                if (orientation == 6) {
                    degree = 90;
                } else if (orientation == 8) {
                    degree = 270;
                }
            } else {
                degree = 180;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e(StringDecoder.decode(""), StringDecoder.decode("") + degree);
        return degree;
    }

    /**
     * Decodes twice: first with inJustDecodeBounds to read the size only, then with a power-of-two
     * sample size that never drops below the request. Example: 4000x3000 with 1000x700 requested:
     * factor 2 (2000, 1500 pass), factor 4 (1000, 750 pass), then 500 < 1000 stops, so it decodes
     * at about 1000x750. A missing file gives null.
     */
    public static Bitmap decodeSampledBitmap(String path, int desWidth, int desHeight) {
        try {
            File file = new File(path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(new FileInputStream(file), null, options);
            int scaleFactor = 1;
            // Double the sample size while the halved image still covers the requested size
            while (options.outWidth / scaleFactor / 2 >= desWidth && options.outHeight / scaleFactor / 2 >= desHeight) {
                scaleFactor *= 2;
            }
            BitmapFactory.Options optionsDecode = new BitmapFactory.Options();
            optionsDecode.inSampleSize = scaleFactor;
            return BitmapFactory.decodeStream(new FileInputStream(file), null, optionsDecode);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Rotation happens after downsampling, so only the smaller bitmap is rotated. Any exception
     * gives null.
     */
    public static Bitmap loadCorrectedBitmap(String filePath, int desWidth, int desHeight) {
        try {
            int degree = readPictureDegree(filePath);
            Bitmap sampleBit = decodeSampledBitmap(filePath, desWidth, desHeight);
            if (degree == 0) {
                return sampleBit;
            }
            return rotateBitmap(degree, sampleBit);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Rotates about the origin; createBitmap moves the result back into positive space, so 90 or
     * 270 swap width and height.
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate((float) angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Scales so the bitmap covers the target, then crops the center. Returns null for null input
     * and the same instance when the size already matches. Example: 400x200 to 100x100: scale 0.5
     * gives 200x100, cutX = 100 so left = 50, top = 0, and the 100x100 crop starts at x = 50.
     */
    public static Bitmap centerCropBitmap(Bitmap bitmap, int desWidth, int desHeight) {
        if (bitmap == null) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width == desWidth && height == desHeight) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        float scale;
        if (((float) width) * (((float) desHeight) / ((float) height)) < ((float) desWidth)) {
            scale = ((float) desWidth) / ((float) width);
        } else {
            scale = ((float) desHeight) / ((float) height);
        }
        matrix.postScale(scale, scale);
        float cutX = (((float) width) * scale) - ((float) desWidth);
        float cutY = (((float) height) * scale) - ((float) desHeight);
        if (cutX > 0.0f || cutY > 0.0f) {
            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            // Cut the overflow of the scaled bitmap evenly from both sides
            int left = 0;
            if (cutX > 0.0f) {
                left = ((int) cutX) / 2;
            }
            int top = 0;
            if (cutY > 0.0f) {
                top = ((int) cutY) / 2;
            }
            return Bitmap.createBitmap(newBitmap, left, top, desWidth, desHeight);
        }
        // Reached when scaling leaves no overflow, so the scaled bitmap is returned uncropped.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }
}
