/*
 * Turns touches into changes of one shared matrix that onDraw applies. Each event is shifted into
 * centre-relative coordinates and tested first against the corner handles, then against the
 * picture itself. A press on the picture raises the view and reports it to the listener. A press
 * on the blue handle switches to scaling and turning. Every later move adds one step to the
 * matrix, measured from the finger point kept in lastX/lastY, until the finger lifts. setBitmap
 * must run before the view can draw or take touches, and it resets the matrix.
 */
package garuda.photoeditor.selfiecamera.Activity.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * One sticker on the canvas, laid out over the whole canvas and drawing its picture through a
 * matrix (picture pixels to points relative to the view's centre, so the picture starts centred).
 * In edit state it also draws a frame, a delete handle (red, top-left corner) and a handle that
 * scales and turns it (blue, bottom-right corner). A touch outside its picture and handles is not
 * taken, so it reaches the stickers beneath and the canvas.
 */
public class StickerView extends View {

    /**
     * Calls come at ACTION_DOWN: onDeleteClick for the red handle, or onTop then onEdit for the
     * picture. They are made without a null check, so set a listener before the view can be
     * touched.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int TURN = 2;

    private final Matrix matrix = new Matrix();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    private Bitmap bitmap;
    private boolean inEdit;
    private OperationListener operationListener;
    private int mode = NONE;
    private float lastX;
    private float lastY;

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 14 * density;
        framePaint.setStrokeWidth(2 * density);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Replaces any earlier drag, scale or turn and puts the picture's middle pixel at the
        // view's centre; a 128x128 picture spans -64..64 on both axes. The bitmap must not be
        // null.
        matrix.setTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /** The picture's corners, clockwise from top-left, relative to the view's centre. */
    private float[] corners() {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        // The pairs are mapped in place, so the corners follow every scale and turn; pair 0/1
        // carries the red handle and pair 4/5 the blue one.
        matrix.mapPoints(points);
        return points;
    }

    private boolean onPicture(float x, float y) {
        Matrix inverse = new Matrix();
        // Maps the touch back into picture pixels and tests it against the untransformed bounds,
        // so a turned picture is hit on its turned outline, not on its bounding box.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.save();
        // Moves the origin to the view's centre to match the centre-relative space the matrix maps
        // into; save and restore keep this shift from reaching other drawing.
        canvas.translate(getWidth() / 2f, getHeight() / 2f);
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            framePaint.setColor(Color.WHITE);
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
            }
            framePaint.setColor(Color.RED);
            canvas.drawCircle(c[0], c[1], handleRadius, framePaint);
            framePaint.setColor(Color.BLUE);
            canvas.drawCircle(c[4], c[5], handleRadius, framePaint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX() - getWidth() / 2f;
        float y = event.getY() - getHeight() / 2f;
        float[] c = corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The delete handle is checked first, so a press where it overlaps the picture's
                // corner deletes rather than drags.
                if (inEdit && Math.hypot(x - c[0], y - c[1]) <= handleRadius) {
                    operationListener.onDeleteClick();
                    return true;
                }
                if (inEdit && Math.hypot(x - c[4], y - c[5]) <= handleRadius) {
                    mode = TURN;
                } else if (onPicture(x, y)) {
                    mode = DRAG;
                    bringToFront();
                    operationListener.onTop(this);
                    operationListener.onEdit(this);
                } else {
                    // Declining the press means no later events of this gesture come here, so the
                    // touch falls to the views beneath.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // Applied after the current transform, so a drag moves the picture by screen
                    // pixels at any scale or turn.
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == TURN) {
                    // About the picture's centre: the handle's distance sets the scale, its angle
                    // the turn.
                    float cx = (c[0] + c[4]) / 2;
                    float cy = (c[1] + c[5]) / 2;
                    double before = Math.hypot(lastX - cx, lastY - cy);
                    double after = Math.hypot(x - cx, y - cy);
                    // Skipped when either distance is 0, which avoids a division by zero or
                    // shrinking the picture to nothing.
                    if (before > 0 && after > 0) {
                        matrix.postScale((float) (after / before), (float) (after / before), cx, cy);
                    }
                    // Because y grows downward, a positive difference turns clockwise on screen; a
                    // jump across ±180 degrees adds about ±360, which gives the same pose.
                    float turn = (float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx));
                    matrix.postRotate(turn, cx, cy);
                }
                invalidate();
                break;
            default:
                mode = NONE;
                break;
        }
        // Kept after every handled event, so each move is measured from the previous event, not
        // from the press.
        lastX = x;
        lastY = y;
        return true;
    }
}
