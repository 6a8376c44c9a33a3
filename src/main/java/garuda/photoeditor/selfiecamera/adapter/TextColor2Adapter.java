/*
 * Inherits everything from StickerAdapter, so each background drawable id becomes one ImageView
 * cell, just as a sticker does.
 */
package garuda.photoeditor.selfiecamera.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * The text background gallery: one cell per drawable id, as in the sticker grid.
 */
public class TextColor2Adapter extends StickerAdapter {
    public TextColor2Adapter(Context context, ArrayList<Integer> drawableIds) {
        super(context, drawableIds);
    }
}
