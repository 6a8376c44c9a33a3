/*
 * A single static slot through which one screen passes a bitmap on to the next.
 */
package garuda.photoeditor.selfiecamera.Activity;

import android.graphics.Bitmap;

/**
 * The previous screen's hand-off: it leaves the photo to decorate here for Sticker_Text_Activity.
 */
public class ImageEdit {
    public static Bitmap editedBitmap;
}
