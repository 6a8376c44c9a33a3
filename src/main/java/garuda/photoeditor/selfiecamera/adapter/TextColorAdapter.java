/*
 * Turns a list of colour ints into square swatch views for a Gallery.
 */
package garuda.photoeditor.selfiecamera.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Gallery;

import java.util.ArrayList;

/**
 * A colour gallery: one swatch per ARGB colour, in list order.
 */
public class TextColorAdapter extends ArrayAdapter<Integer> {

    public TextColorAdapter(Context context, ArrayList<Integer> colors) {
        super(context, 0, colors);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new plain View for every call, with the colour as its background and sides of 40 dp,
        // which is 80 pixels at density 2. The colour's alpha is kept, so a transparent entry
        // gives an invisible swatch.
        View swatch = new View(getContext());
        int size = (int) (40 * getContext().getResources().getDisplayMetrics().density);
        swatch.setLayoutParams(new Gallery.LayoutParams(size, size));
        swatch.setBackgroundColor(getItem(position));
        return swatch;
    }
}
