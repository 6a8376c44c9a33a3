/*
 * Fills the font list: every row is a TextView that shows the same sample text in the typeface at
 * its position.
 */
package garuda.photoeditor.selfiecamera.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The font list: one row per typeface, showing the given text in that face.
 */
public class FontAdapter extends ArrayAdapter<Typeface> {
    private final String text;

    public FontAdapter(Context context, ArrayList<Typeface> fonts, String text) {
        super(context, 0, fonts);
        this.text = text;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so every row is built anew, as white 24 sp text with 24 by
        // 12 pixels of padding. The resource id 0 passed in the constructor does no harm because
        // rows are built here.
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTypeface(getItem(position));
        row.setTextColor(Color.WHITE);
        row.setTextSize(24);
        row.setPadding(24, 12, 24, 12);
        return row;
    }
}
