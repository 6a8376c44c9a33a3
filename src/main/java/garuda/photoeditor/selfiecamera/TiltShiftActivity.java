/*
 * Shows a bitmap taken from a static field in an ImageView that fills the whole content.
 * savedBitmap must be set before this screen is created.
 */
package garuda.photoeditor.selfiecamera;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The next screen: shows the capture that Sticker_Text_Activity left in savedBitmap.
 */
public class TiltShiftActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(Sticker_Text_Activity.savedBitmap);
        setContentView(imageView);
    }
}
