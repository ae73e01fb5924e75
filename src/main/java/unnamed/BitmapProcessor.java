package unnamed;

import android.graphics.Bitmap;

/**
 * Processor for bitmaps.
 */
public interface BitmapProcessor {
	/**
	 * Process incoming image
	 *
	 * @param bitmap Original bitmap for processing
	 * @return Processed bitmap
	 */
	Bitmap process(Bitmap bitmap);
}
