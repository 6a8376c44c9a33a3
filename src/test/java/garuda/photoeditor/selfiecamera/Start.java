/*
 * Makes a screenshot of the sticker and text screen for a chosen photo. The file named by the
 * photo system property is decoded into the static hand-off slot. The activity is then built from
 * a launcher intent, the main looper is drained so posted work finishes, and the decor view is
 * drawn into a PNG.
 */
package garuda.photoeditor.selfiecamera;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import garuda.photoeditor.selfiecamera.Activity.ImageEdit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start, run by the README's start command (not part of the test run): does the previous
 * screen's and the launcher's part, then writes what the screen shows to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        byte[] photo = Files.readAllBytes(Paths.get(System.getProperty("photo")));
        // This must come before buildActivity, because setup() runs the activity's creation, and
        // that is where the hand-off bitmap is shown.
        ImageEdit.editedBitmap = BitmapFactory.decodeByteArray(photo, 0, photo.length);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Sticker_Text_Activity activity = Robolectric.buildActivity(Sticker_Text_Activity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        // Sized to the laid-out decor view; NATIVE graphics mode makes the drawing produce real
        // pixels. The target directory must already exist, or opening the output stream fails.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
