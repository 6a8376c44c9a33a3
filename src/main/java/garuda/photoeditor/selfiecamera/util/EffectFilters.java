/*
 * Builds 4x5 colour matrices for fixed looks and hands each one to setColorFilter, which replaces
 * any earlier filter, so effects never stack. Each output channel is its row's weights times R, G,
 * B and A, plus the row's offset, clamped to 0..255. scale multiplies each channel and adds one
 * shared offset. grey mixes the channels into a single luma. The other effects pass whole
 * matrices.
 */
package garuda.photoeditor.selfiecamera.util;

import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The photo filters. Each effect sets a colour-matrix filter on the ImageView that it is given
 * (rows R, G, B, A of a 4x5 matrix, offsets in 0..255), so the same call serves a filter tile and
 * the photo; applyOriginal takes the filter away.
 */
public class EffectFilters {

    private static void apply(ImageView imageView, float... matrix) {
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    private static void scale(ImageView imageView, float r, float g, float b, float offset) {
        // The alpha row 0,0,0,1,0 always passes transparency through unchanged.
        apply(imageView, r, 0, 0, 0, offset, 0, g, 0, 0, offset, 0, 0, b, 0, offset, 0, 0, 0, 1, 0);
    }

    private static void grey(ImageView imageView, float factor, float offset) {
        // Well-known luma weights that sum to 1, copied into all three rows so R, G and B come out
        // equal.
        float r = 0.299f * factor, g = 0.587f * factor, b = 0.114f * factor;
        apply(imageView, r, g, b, 0, offset, r, g, b, 0, offset, r, g, b, 0, offset, 0, 0, 0, 1, 0);
    }

    public static void applyOriginal(ImageView imageView) {
        imageView.clearColorFilter();
    }

    /** Greyscale. */
    public static void applyEffect1(ImageView imageView) {
        grey(imageView, 1, 0);
    }

    /** Sepia. */
    public static void applyEffect2(ImageView imageView) {
        apply(imageView, 0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0);
    }

    /** Negative. */
    public static void applyEffect4(ImageView imageView) {
        // Each channel becomes 255 minus itself, so 0 turns to 255 and 200 to 55.
        scale(imageView, -1, -1, -1, 255);
    }

    /** Vivid: saturation doubled. */
    public static void applyEffect5(ImageView imageView) {
        // Each row sums to 1, so greys keep their value while colours spread apart.
        apply(imageView, 1.787f, -0.715f, -0.072f, 0, 0, -0.213f, 1.285f, -0.072f, 0, 0,
                -0.213f, -0.715f, 1.928f, 0, 0, 0, 0, 0, 1, 0);
    }

    /** Warm. */
    public static void applyEffect6(ImageView imageView) {
        // White becomes (255, 255, 178): red and green clamp at 255, and blue drops to 0.7 of 255.
        scale(imageView, 1.2f, 1.05f, 0.7f, 0);
    }

    /** Cool. */
    public static void applyEffect7(ImageView imageView) {
        scale(imageView, 0.7f, 1f, 1.3f, 0);
    }

    /** Brighter. */
    public static void applyEffect9(ImageView imageView) {
        scale(imageView, 1, 1, 1, 60);
    }

    /** Darker. */
    public static void applyEffect12(ImageView imageView) {
        scale(imageView, 0.55f, 0.55f, 0.55f, 0);
    }

    /** High contrast. */
    public static void applyEffect14(ImageView imageView) {
        // Mid-grey stays put (1.6 * 128 - 77 = 127.8), while 50 falls to 3 and 200 rises to 243.
        scale(imageView, 1.6f, 1.6f, 1.6f, -77);
    }

    /** Red tint. */
    public static void applyEffect15(ImageView imageView) {
        scale(imageView, 1.1f, 0.4f, 0.4f, 0);
    }

    /** Green tint. */
    public static void applyEffect16(ImageView imageView) {
        scale(imageView, 0.4f, 1.1f, 0.4f, 0);
    }

    /** Blue tint. */
    public static void applyEffect17(ImageView imageView) {
        scale(imageView, 0.4f, 0.4f, 1.1f, 0);
    }

    /** Channels turned: red takes blue, green takes red, blue takes green. */
    public static void applyEffect18(ImageView imageView) {
        apply(imageView, 0, 0, 1, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 1, 0);
    }

    /** Channels turned the other way: red takes green, green takes blue, blue takes red. */
    public static void applyEffect19(ImageView imageView) {
        apply(imageView, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0);
    }

    /** Faded: a washed-out, yellowed print. */
    public static void applyEffect20(ImageView imageView) {
        scale(imageView, 0.75f, 0.7f, 0.55f, 50);
    }

    /** Polaroid. */
    public static void applyEffect21(ImageView imageView) {
        // The rows sum to 1.314, 1.134 and 1.451, so a grey of 100 becomes about (131, 113, 145).
        apply(imageView, 1.438f, -0.062f, -0.062f, 0, 0, -0.122f, 1.378f, -0.122f, 0, 0,
                -0.016f, -0.016f, 1.483f, 0, 0, 0, 0, 0, 1, 0);
    }

    /** Black and white: greyscale at high contrast. */
    public static void applyEffect22(ImageView imageView) {
        // Luma times 2.5, less 190: a luma of 76 or below turns black, 178 or above turns white,
        // and 100 becomes 60.
        grey(imageView, 2.5f, -190);
    }
}
