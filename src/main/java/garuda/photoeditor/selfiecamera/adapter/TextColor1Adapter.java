/*
 * Inherits everything from TextColorAdapter, so its cells match that list's swatches exactly; only
 * the type differs.
 */
package garuda.photoeditor.selfiecamera.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * A colour gallery like the text colour one: one swatch per ARGB colour.
 */
public class TextColor1Adapter extends TextColorAdapter {
    public TextColor1Adapter(Context context, ArrayList<Integer> colors) {
        super(context, colors);
    }
}
