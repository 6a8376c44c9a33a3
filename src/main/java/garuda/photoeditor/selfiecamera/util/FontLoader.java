/*
 * Loads typefaces from assets/fonts, one fixed file per numbered getter. Every getter goes through
 * load, which builds the asset path and asks Typeface for the face. Nothing is kept in this class,
 * so a caller that needs the same face again should keep the returned object.
 */
package garuda.photoeditor.selfiecamera.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The text tool's fonts: each getter loads its own font file from the app's assets/fonts.
 */
public class FontLoader {

    private static Typeface load(Context context, String file) {
        // Callers pass only the file name, and the fonts/ prefix makes it a path under the assets
        // root; the Context is used only for its AssetManager.
        return Typeface.createFromAsset(context.getAssets(), "fonts/" + file);
    }

    public static Typeface getFont1(Context context) {
        return load(context, "DejaVuSans-ExtraLight.ttf");
    }

    public static Typeface getFont2(Context context) {
        return load(context, "DejaVuSansMono.ttf");
    }

    public static Typeface getFont3(Context context) {
        return load(context, "DejaVuSansMono-Bold.ttf");
    }

    public static Typeface getFont4(Context context) {
        return load(context, "DejaVuSansMono-Oblique.ttf");
    }

    public static Typeface getFont5(Context context) {
        return load(context, "DejaVuSansMono-BoldOblique.ttf");
    }

    public static Typeface getFont6(Context context) {
        return load(context, "DejaVuSerif.ttf");
    }

    public static Typeface getFont7(Context context) {
        return load(context, "DejaVuSerif-Bold.ttf");
    }

    public static Typeface getFont8(Context context) {
        return load(context, "DejaVuSerif-Italic.ttf");
    }

    public static Typeface getFont9(Context context) {
        return load(context, "DejaVuSerif-BoldItalic.ttf");
    }

    public static Typeface getFont10(Context context) {
        return load(context, "DejaVuSerifCondensed.ttf");
    }

    public static Typeface getFont11(Context context) {
        return load(context, "DejaVuSerifCondensed-Bold.ttf");
    }
}
