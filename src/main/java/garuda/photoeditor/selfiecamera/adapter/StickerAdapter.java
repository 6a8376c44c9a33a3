/*
 * Supplies grid cells, each showing one drawable from a list of resource ids.
 */
package garuda.photoeditor.selfiecamera.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The sticker grid: one cell per drawable id, in list order.
 */
public class StickerAdapter extends ArrayAdapter<Integer> {

    public StickerAdapter(Context context, ArrayList<Integer> drawableIds) {
        super(context, 0, drawableIds);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new ImageView for every call, with convertView unused; getItem's boxed id is unboxed
        // into the drawable that the cell shows.
        ImageView cell = new ImageView(getContext());
        cell.setImageResource(getItem(position));
        return cell;
    }
}
