/*
 * Drags a view so that it keeps the same offset from the finger that it had at the press.
 */
package garuda.photoeditor.selfiecamera.listener;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the view that it is set on with the finger.
 */
public class StickerTouchListener implements View.OnTouchListener {
    private float offsetX;
    private float offsetY;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Raw coordinates, since the view moves under the finger.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Take a view at x 100 pressed at raw x 300: the offset is -200, and a move to raw x
            // 340 puts the view at 140. Returning true claims every event of the gesture.
            offsetX = view.getX() - event.getRawX();
            offsetY = view.getY() - event.getRawY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            view.setX(event.getRawX() + offsetX);
            view.setY(event.getRawY() + offsetY);
        }
        return true;
    }
}
