/*
 * Drives Sticker_Text_Activity under Robolectric with real native drawing. Each test starts from a
 * single-colour 200x100 photo passed through ImageEdit. It then clicks, taps and drags through the
 * activity's views and dialogs, and checks what the views hold or draw. Helpers send touches
 * straight to a view, drain the main looper, draw views into bitmaps and turn colour filters into
 * comparable text. The pure red of the delete handle serves as the marker for edit state.
 */
package garuda.photoeditor.selfiecamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;

import com.facebook.ads.AdView;

import garuda.photoeditor.selfiecamera.Activity.ImageEdit;
import garuda.photoeditor.selfiecamera.Activity.view.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTextActivityTest {
    /**
     * One opaque colour over the whole photo, so any single pixel shows whether a filter changed
     * it.
     */
    private static final int PHOTO_COLOUR = 0xFF3366CC;
    /**
     * Kept in the same order as TILE_LAYOUTS: the highlight for tile i is expected on layout i.
     */
    private static final int[] TILES = {R.id.ef_original, R.id.ef1, R.id.ef2, R.id.ef4, R.id.ef5, R.id.ef6,
            R.id.ef7, R.id.ef9, R.id.ef12, R.id.ef14, R.id.ef15, R.id.ef16, R.id.ef17, R.id.ef18, R.id.ef19,
            R.id.ef20, R.id.ef21, R.id.ef22};
    private static final int[] TILE_LAYOUTS = {R.id.ll_original, R.id.ll_1, R.id.ll_2, R.id.ll_4, R.id.ll_5,
            R.id.ll_6, R.id.ll_7, R.id.ll_9, R.id.ll_12, R.id.ll_14, R.id.ll_15, R.id.ll_16, R.id.ll_17, R.id.ll_18,
            R.id.ll_19, R.id.ll_20, R.id.ll_21, R.id.ll_22};

    private Sticker_Text_Activity activity;
    private Bitmap photo;

    @Before
    public void start() {
        // Twice as wide as tall; the save test expects a capture as wide as the canvas and half as
        // high, which matches this shape.
        photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO_COLOUR);
        // Set before buildActivity, because setup() runs creation, which shows this very bitmap
        // object in imgbg.
        ImageEdit.editedBitmap = photo;
        activity = Robolectric.buildActivity(Sticker_Text_Activity.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private static void touch(View target, int action, float x, float y) {
        // A single-pointer event with zero times; it is dispatched to the target itself, so the
        // coordinates are in the target's own space.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        target.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void tap(View target, float x, float y) {
        touch(target, MotionEvent.ACTION_DOWN, x, y);
        touch(target, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    private static void click(AdapterView<?> list, int position) {
        // Runs the list's item click handler for that position with no row view, so the row need
        // not be laid out.
        list.performItemClick(null, position, position);
    }

    private static Bitmap draw(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /** Pixels of exactly this colour: pure red is only ever the edit frame's delete handle. */
    private static int count(Bitmap b, int colour) {
        // Whole ARGB values are compared, so the blended edge pixels of the red disc don't count;
        // only exact opaque red does.
        int n = 0;
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                n += b.getPixel(x, y) == colour ? 1 : 0;
            }
        }
        return n;
    }

    private static boolean framed(StickerView sticker) {
        return count(draw(sticker), Color.RED) > 0;
    }

    private static String filterOf(ImageView v) {
        if (v.getColorFilter() == null) {
            return "none";
        }
        ColorMatrix m = new ColorMatrix();
        ((ColorMatrixColorFilter) v.getColorFilter()).getColorMatrix(m);
        return Arrays.toString(m.getArray());
    }

    private StickerView pick(int position) {
        // Opens the picker, clicks one cell and expects the picker to close; the canvas's last
        // child is taken as the new sticker, which is expected on top.
        view(R.id.llsticker).performClick();
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        click(picker.findViewById(R.id.gridStickerList), position);
        assertFalse(picker.isShowing());
        idle();
        FrameLayout canvas = view(R.id.frame_main);
        return (StickerView) canvas.getChildAt(canvas.getChildCount() - 1);
    }

    /** Visibility of the font, colour and shadow panels. */
    private static List<Integer> panels(Dialog dialog) {
        return List.of(dialog.findViewById(R.id.llfont).getVisibility(),
                dialog.findViewById(R.id.llcolor).getVisibility(), dialog.findViewById(R.id.llshader).getVisibility());
    }

    private Dialog openText() {
        view(R.id.lltext).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void startsWithThePhotoTheBannerAndEighteenPreviewTiles() {
        // Eighteen different filter strings, one of them none, mean every tile previews its own
        // effect and only the original tile is unfiltered.
        assertSame(photo, ((BitmapDrawable) ((ImageView) view(R.id.imgbg)).getDrawable()).getBitmap());
        ViewGroup banner = view(R.id.banner_container);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        Set<String> previews = new HashSet<>();
        for (int id : TILES) {
            previews.add(filterOf(view(id)));
        }
        assertEquals(18, previews.size());
        assertTrue(previews.contains("none"));
    }

    @Test
    public void eachTileFiltersThePhotoAndAloneIsHighlighted() {
        // The sticker picker hides the filter strip, so it is opened and dismissed first, to check
        // that llfilter brings the strip back.
        view(R.id.llsticker).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(View.GONE, view(R.id.HL_Effact).getVisibility());
        view(R.id.llfilter).performClick();
        assertEquals(View.VISIBLE, view(R.id.HL_Effact).getVisibility());

        ImageView photoView = view(R.id.imgbg);
        for (int i = 0; i < TILES.length; i++) {
            ImageView tile = view(TILES[i]);
            tile.performClick();
            // A tile click copies the tile's filter onto the photo and leaves a background only on
            // that tile's layout, which is the highlight.
            assertEquals(filterOf(tile), filterOf(photoView));
            for (int j = 0; j < TILE_LAYOUTS.length; j++) {
                assertEquals(i == j, view(TILE_LAYOUTS[j]).getBackground() != null);
            }
        }
        view(R.id.ef1).performClick();
        // 0xFF3366CC has red 51, green 102 and blue 204, so greyscale gives a luma of about 98 on
        // every channel; red and blue must agree within 1 for rounding.
        int grey = draw(photoView).getPixel(photoView.getWidth() / 2, photoView.getHeight() / 2);
        assertNotEquals(PHOTO_COLOUR, grey);
        assertEquals(Color.red(grey), Color.blue(grey), 1);
        view(R.id.ef_original).performClick();
        assertEquals(PHOTO_COLOUR, draw(photoView).getPixel(photoView.getWidth() / 2, photoView.getHeight() / 2));
    }

    @Test
    public void aPickedStickerLandsOnTheCanvasInEditAndBackClosesThePicker() {
        view(R.id.llsticker).performClick();
        assertEquals(View.GONE, view(R.id.HL_Effact).getVisibility());
        assertEquals(46, ((AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.gridStickerList)).getCount());

        StickerView sticker = pick(16);
        assertEquals(List.of(sticker), activity.stickerViews);
        assertSame(sticker, activity.currentEditingView);
        assertTrue(framed(sticker));
        Bitmap expected = BitmapFactory.decodeResource(activity.getResources(), R.drawable.sticker_1);
        // StickerView puts the picture's middle pixel at its own centre, so drawable pixel (64,
        // 64) appearing there shows that cell 16 holds sticker_1, unscaled.
        assertEquals(expected.getPixel(64, 64), draw(sticker).getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2));

        view(R.id.llsticker).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.back_dialog).performClick();
        assertFalse(picker.isShowing());
    }

    @Test
    public void stickersAreRaisedDraggedTurnedDeletedAndLoseEditOnAnEmptyTap() {
        FrameLayout canvas = view(R.id.frame_main);
        float cx = canvas.getWidth() / 2f;
        float cy = canvas.getHeight() / 2f;
        View overlay = view(R.id.imagestic);
        float overlayX = overlay.getX();
        // With no sticker on the canvas, the drag reaches the imagestic overlay, which must follow
        // the finger by the same 40 pixels in x.
        touch(canvas, MotionEvent.ACTION_DOWN, cx, cy);
        touch(canvas, MotionEvent.ACTION_MOVE, cx + 40, cy + 30);
        touch(canvas, MotionEvent.ACTION_UP, cx + 40, cy + 30);
        assertEquals(overlayX + 40, overlay.getX(), 0.5f);

        StickerView first = pick(0);
        // Only the newest sticker stays in edit: picking the second one drops the first one's
        // frame.
        StickerView second = pick(1);
        // The picker hid the filter strip, so the canvas grew.
        cx = canvas.getWidth() / 2f;
        cy = canvas.getHeight() / 2f;
        assertSame(second, activity.currentEditingView);
        assertFalse(framed(first));

        // Drag the top one aside, then touch the one beneath: it is raised and edited.
        touch(canvas, MotionEvent.ACTION_DOWN, cx, cy);
        touch(canvas, MotionEvent.ACTION_MOVE, cx + 100, cy);
        touch(canvas, MotionEvent.ACTION_UP, cx + 100, cy);
        // Both stickers are 128 pixels wide and centred, as the handle press at cx+64 assumes.
        // After the drag the top one spans cx+36 to cx+164, so a tap at cx-40 lands only on the
        // first one, which is raised to the end of stickerViews and of the canvas children.
        tap(canvas, cx - 40, cy);
        assertEquals(List.of(second, first), activity.stickerViews);
        assertSame(first, canvas.getChildAt(canvas.getChildCount() - 1));
        assertSame(first, activity.currentEditingView);
        assertTrue(framed(first));
        assertFalse(framed(second));

        // Its handle scales it 1.5 times and turns it a quarter: the delete handle ends top-right.
        touch(canvas, MotionEvent.ACTION_DOWN, cx + 64, cy + 64);
        touch(canvas, MotionEvent.ACTION_MOVE, cx + 96, cy + 96);
        touch(canvas, MotionEvent.ACTION_MOVE, cx - 96, cy + 96);
        touch(canvas, MotionEvent.ACTION_UP, cx - 96, cy + 96);
        // The press at (64, 64) from the centre lands on the blue handle. The move to (96, 96)
        // raises the distance from 90.5 to 135.8, a scale of 1.5 with no turn. The move to (-96,
        // 96) keeps the distance and changes the angle from 45 to 135 degrees, a quarter turn
        // clockwise on screen. That carries the delete handle from (-96, -96) to (96, -96), where
        // this tap removes the sticker.
        tap(canvas, cx + 96, cy - 96);
        assertEquals(List.of(second), activity.stickerViews);
        assertEquals(-1, canvas.indexOfChild(first));

        // The second sticker's centre is now at cx+100, so this tap puts it back in edit; a tap at
        // (5, 5) misses every picture and drops the edit state.
        tap(canvas, cx + 100, cy);
        assertTrue(framed(second));
        tap(canvas, 5, 5);
        assertFalse(framed(second));
    }

    @Test
    public void theTextDialogStylesTheText() {
        Dialog dialog = openText();
        EditText text = dialog.findViewById(R.id.etmain);
        // The shadow input manager records whether the keyboard is shown: ivtext opens it and
        // iv_keyboard closes it.
        InputMethodManager keyboard = activity.getSystemService(InputMethodManager.class);
        dialog.findViewById(R.id.ivtext).performClick();
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        dialog.findViewById(R.id.iv_keyboard).performClick();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        text.setText("Hi");

        click(dialog.findViewById(R.id.rvfontlist), 2);
        assertSame(activity.fonts.get(2), text.getTypeface());

        dialog.findViewById(R.id.iv_color).performClick();
        idle();
        assertEquals(List.of(View.GONE, View.VISIBLE, View.GONE), panels(dialog));
        // The three colour lists act differently: hlv_text_color sets the text colour,
        // hlv_text_color1 a plain colour background, and hlv_text_color2 a drawable background,
        // checked here by one pixel of bg4, the entry at position 3.
        click(dialog.findViewById(R.id.hlv_text_color), 5);
        assertEquals((int) activity.colorList.get(5), text.getCurrentTextColor());
        click(dialog.findViewById(R.id.hlv_text_color1), 7);
        assertEquals((int) activity.colorList.get(7), ((ColorDrawable) text.getBackground()).getColor());
        click(dialog.findViewById(R.id.hlv_text_color2), 3);
        Bitmap bg4 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bg4);
        assertEquals(bg4.getPixel(48, 24), ((BitmapDrawable) text.getBackground()).getBitmap().getPixel(48, 24));
        ((SeekBar) dialog.findViewById(R.id.seek_textopacity)).setProgress(50);
        // Progress 50 is expected to give a background alpha of 127, about half of 255.
        assertEquals(127, text.getBackground().getAlpha());

        dialog.findViewById(R.id.iv_shader).performClick();
        idle();
        assertEquals(List.of(View.GONE, View.GONE, View.VISIBLE), panels(dialog));
        click(dialog.findViewById(R.id.hlv_text_shadow), 9);
        assertEquals((int) activity.colorList.get(9), text.getShadowColor());
        // Picking a shadow colour also sets the radius to 10; the shadow seek bar then sets the
        // radius to its progress, here 4.
        assertEquals(10, text.getShadowRadius(), 0);
        ((SeekBar) dialog.findViewById(R.id.seek_textshader)).setProgress(4);
        assertEquals(4, text.getShadowRadius(), 0);

        dialog.findViewById(R.id.txfont).performClick();
        assertEquals(List.of(View.VISIBLE, View.GONE, View.GONE), panels(dialog));
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theBackgroundSwitchAndOpacityFollowTheBackgroundMode() {
        Dialog dialog = openText();
        EditText text = dialog.findViewById(R.id.etmain);
        Switch background = dialog.findViewById(R.id.switch_text_bg);
        SeekBar opacity = dialog.findViewById(R.id.seek_textopacity);
        int colour = activity.colorList.get(20);
        click(dialog.findViewById(R.id.hlv_text_color1), 20);
        opacity.setProgress(40);
        assertEquals(colour, ((ColorDrawable) text.getBackground()).getColor());

        // While the switch is off, the background is transparent and the colour list is hidden;
        // switching back on restores the colour picked earlier.
        background.setChecked(false);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) text.getBackground()).getColor());
        assertEquals(View.GONE, dialog.findViewById(R.id.hlv_text_color1).getVisibility());
        background.setChecked(true);
        assertEquals(colour, ((ColorDrawable) text.getBackground()).getColor());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.hlv_text_color1).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.hlv_text_color2).getVisibility());

        // After a drawable background is picked, toggling the switch brings back the drawable
        // rather than a colour, and the colour list shows again.
        click(dialog.findViewById(R.id.hlv_text_color2), 0);
        background.setChecked(false);
        background.setChecked(true);
        assertTrue(text.getBackground() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.hlv_text_color1).getVisibility());
    }

    @Test
    public void doneTurnsTheTextIntoACroppedStickerAndEmptyTextAddsNone() {
        Dialog dialog = openText();
        EditText text = dialog.findViewById(R.id.etmain);
        text.setText("Hi");
        idle();
        View frame = dialog.findViewById(R.id.text_frm);
        dialog.findViewById(R.id.llsave).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, activity.stickerViews.size());
        StickerView sticker = (StickerView) activity.stickerViews.get(0);
        assertSame(sticker, activity.currentEditingView);
        assertTrue(framed(sticker));
        sticker.setInEdit(false);
        // The frame is switched off first so its lines don't widen the crop; the cropped text
        // image is smaller than text_frm on both sides.
        Bitmap shown = activity.crop(draw(sticker));
        assertTrue(shown.getWidth() < frame.getWidth() && shown.getHeight() < frame.getHeight());

        Dialog empty = openText();
        // A fresh dialog offers 180 colours and 11 backgrounds; done with no text closes the
        // dialog and adds no sticker.
        assertEquals(180, ((AdapterView<?>) empty.findViewById(R.id.hlv_text_color)).getCount());
        assertEquals(11, ((AdapterView<?>) empty.findViewById(R.id.hlv_text_color2)).getCount());
        empty.findViewById(R.id.llsave).performClick();
        assertFalse(empty.isShowing());
        assertEquals(1, activity.stickerViews.size());
    }

    @Test
    public void saveCapturesTheCroppedCanvasAndOpensTiltShift() {
        StickerView sticker = pick(1);
        view(R.id.save).performClick();

        Bitmap saved = Sticker_Text_Activity.savedBitmap;
        FrameLayout canvas = view(R.id.frame_main);
        // The capture is as wide as the canvas and half as high, the photo's 2:1 shape. No red
        // pixel means the frame was switched off before capture. The centre shows g2, cell 1's
        // picture, and pixel (2, 2) still shows the photo.
        assertEquals(canvas.getWidth(), saved.getWidth());
        assertEquals(canvas.getWidth() / 2f, saved.getHeight(), 1);
        assertFalse(framed(sticker));
        assertEquals(0, count(saved, Color.RED));
        Bitmap g2 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.g2);
        assertEquals(g2.getPixel(64, 64), saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        assertEquals(PHOTO_COLOUR, saved.getPixel(2, 2));

        // Saving starts TiltShiftActivity and finishes this one; the new screen shows the same
        // bitmap object through the static hand-off.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TiltShiftActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        TiltShiftActivity shown = Robolectric.buildActivity(TiltShiftActivity.class, next).setup().get();
        ImageView content = (ImageView) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        assertSame(saved, ((BitmapDrawable) content.getDrawable()).getBitmap());
    }
}
