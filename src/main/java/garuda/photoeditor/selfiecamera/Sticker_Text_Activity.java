/*
 * Runs an editing screen that shows the bitmap from ImageEdit.editedBitmap in ivImage and lets the
 * user apply filters, add stickers and add styled text before saving. A filter tap in onClick runs
 * an EffectFilters method on ivImage and moves a highlight among the tile frames. The sticker
 * dialog and the text dialog both end by creating a StickerView in canvasFrame through
 * addResourceSticker or addBitmapSticker; each of these records the view in stickerViews and
 * passes it to setCurrentEdit. The text dialog built by dialogCreator keeps its style choices in
 * activity fields (textMode, textBgColor, textBgDrawable, shadowColor), then turns textBgFrame
 * into a bitmap with drawViews, which crops away fully transparent margins. Saving renders
 * canvasFrame the same way into the static savedBitmap, starts TiltShiftActivity and finishes this
 * activity, with banner and interstitial ads loaded along the way.
 */
package garuda.photoeditor.selfiecamera;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import garuda.photoeditor.selfiecamera.Activity.AdIds;
import garuda.photoeditor.selfiecamera.Activity.ImageEdit;
import garuda.photoeditor.selfiecamera.Activity.view.StickerView;
import garuda.photoeditor.selfiecamera.adapter.FontAdapter;
import garuda.photoeditor.selfiecamera.adapter.ShadowColorAdapter;
import garuda.photoeditor.selfiecamera.adapter.StickerAdapter;
import garuda.photoeditor.selfiecamera.adapter.TextColor1Adapter;
import garuda.photoeditor.selfiecamera.adapter.TextColor2Adapter;
import garuda.photoeditor.selfiecamera.adapter.TextColorAdapter;
import garuda.photoeditor.selfiecamera.listener.StickerTouchListener;
import garuda.photoeditor.selfiecamera.util.EffectFilters;
import garuda.photoeditor.selfiecamera.util.FontLoader;

import java.util.ArrayList;

public class Sticker_Text_Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Frames around the filter preview tiles. clearcolor empties the background of all of them,
     * and onClick then gives the tapped tile's frame the aaa drawable, so after any filter tap
     * exactly one frame carries the highlight.
     */
    LinearLayout effectLayout1;
    LinearLayout effectLayout12;
    LinearLayout effectLayout14;
    LinearLayout effectLayout15;
    LinearLayout effectLayout16;
    LinearLayout effectLayout17;
    LinearLayout effectLayout18;
    LinearLayout effectLayout19;
    LinearLayout effectLayout2;
    LinearLayout effectLayout20;
    LinearLayout effectLayout21;
    LinearLayout effectLayout22;
    LinearLayout effectLayout4;
    LinearLayout effectLayout5;
    LinearLayout effectLayout6;
    LinearLayout effectLayout7;
    LinearLayout effectLayout9;
    LinearLayout effectLayoutOriginal;
    /**
     * Banner created in onCreate with AdIds.bannerId and added to banner_container before loading.
     */
    private AdView adView;
    FrameLayout canvasFrame;
    /**
     * Shared palette of colour ints read from integer resources. fillColorList refills it on every
     * dialogCreator call, and the text colour, shadow and background-colour galleries all index it
     * by position.
     */
    ArrayList<Integer> colorList = new ArrayList();
    /**
     * Hint images that the background switch shows and hides together with the background-colour
     * gallery.
     */
    ImageView colorHint1;
    ImageView colorHint2;
    /**
     * Colour int used as the text background in mode 0. It is 0, which is fully transparent, until
     * a colour is picked, and as an activity field it keeps its value across later openings of the
     * text dialog.
     */
    int textBgColor;
    private ImageView shadowIcon;
    int textColor2End;
    /**
     * The current text-editing dialog; each tap on lltext replaces it with a new one built by
     * dialogCreator.
     */
    Dialog dialog;
    private LinearLayout doneLayout;
    ListView fontList;
    /**
     * Typefaces in the order fontList shows them; loadFonts replaces it with a fresh list each
     * time the dialog is built.
     */
    ArrayList<Typeface> fonts;
    private LinearLayout fontTab;
    /**
     * Gallery of background colours from colorList; a pick sets textBgColor and switches textMode
     * to 0.
     */
    Gallery galleryTextBgColor;
    private Gallery galleryTextShadow;
    Gallery galleryTextBgDrawable;
    private Gallery galleryTextColour;
    int textColor2Start;
    /**
     * Recreated on every onResume by loadInterstitialAd; showInterstitialAd shows it only once the
     * SDK reports it loaded.
     */
    private InterstitialAd interstitialAd;
    /**
     * Assigned in dialogCreator. hideKeyboard depends on it and on mainEditText, so both exist
     * only after the text dialog has been opened at least once.
     */
    InputMethodManager inputMethodManager;
    /**
     * Result of the save step, written by donewith from the rendered canvasFrame. Being public and
     * static, it outlives this activity, which finishes right after writing it.
     */
    public static Bitmap savedBitmap;
    ImageView keyboardIcon;
    LinearLayout menuLayout;
    /**
     * Text field that receives every style choice made in the dialog: typeface, text colour,
     * shadow layer and background colour or drawable with its alpha.
     */
    EditText mainEditText;
    ImageView ivText;
    /**
     * Drawable ids for the text background, indexed by position in galleryTextBgDrawable;
     * fillTextBgDrawables fills it.
     */
    ArrayList<Integer> textBgDrawables = new ArrayList();
    Switch switch_text_bg;
    TextView textColorOptions;
    TextColor1Adapter textBgColorAdapter;
    /**
     * Stickers on the canvas in the order they were added, with onTop moving one to the end and
     * onDeleteClick removing it together with its view. onCreate replaces this initial list before
     * any sticker can be added.
     */
    ArrayList<View> stickerViews = new ArrayList();
    ImageView textBg;
    FrameLayout textBgFrame;
    int textBgDrawable;
    TextColor2Adapter textBgDrawableAdapter;
    TextColorAdapter textColorAdapter;
    ShadowColorAdapter textColorShadowAdapter;
    /**
     * Background mode of the text box: 0 means a plain colour background (textBgColor), and 1
     * means a drawable background (textBgDrawable). The background switch and the opacity slider
     * branch on it.
     */
    int textMode = 0;
    /**
     * Shadow blur control whose progress is passed as the radius; the shadow gallery also reads
     * its current progress when a colour is picked.
     */
    SeekBar textShadowSeekBar;
    private SeekBar textOpacitySeekBar;
    /**
     * Colour of the text shadow, 0 until picked from galleryTextShadow. Both the slider and the
     * gallery pass it to setShadowLayer, so the last picked colour is reused when the radius
     * changes.
     */
    int shadowColor;
    /**
     * Sticker currently in edit state, null until the first sticker is added. setCurrentEdit moves
     * the edit state to each newly added sticker, and the onEdit callbacks move it to a tapped
     * one.
     */
    StickerView currentEditingView;

    /**
     * Hides the colour, font and shadow panels. Each icon handler calls this before showing its
     * own panel.
     */
    final void hideOptionPanels() {
        colorPanel.setVisibility(View.GONE);
        fontPanel.setVisibility(View.GONE);
        shadowPanel.setVisibility(View.GONE);
    }

    /**
     * Rebuilt for each opening of the sticker dialog from StickerIds.
     */
    private StickerAdapter stickerAdapter;
    /**
     * Filter strip: only the llfilter case shows it, and the sticker and text tools hide it.
     */
    private HorizontalScrollView scrollFilter;
    /**
     * Drawable ids offered in the sticker grid, 46 entries added once by fillStickerIds in
     * onCreate; a grid position maps straight to an index here.
     */
    ArrayList<Integer> StickerIds = new ArrayList();

    private LinearLayout addSticker;
    private LinearLayout addText;
    private LinearLayout addFilter;
    private ImageView ivImage;
    /**
     * Bitmap taken from ImageEdit.editedBitmap in onCreate and shown in ivImage.
     */
    private Bitmap mainBitmap;
    ImageView saveButton;
    /**
     * Image view that onCreate gives a StickerTouchListener for its touch handling.
     */
    private ImageView overlayImage;

    /**
     * Removes the highlight from all 18 filter frames. onClick calls it after running a filter and
     * before highlighting the tapped frame, so the previous highlight does not remain.
     */
    private void clearcolor() {
        effectLayoutOriginal.setBackgroundDrawable(null);
        effectLayout1.setBackgroundDrawable(null);
        effectLayout2.setBackgroundDrawable(null);
        effectLayout4.setBackgroundDrawable(null);
        effectLayout5.setBackgroundDrawable(null);
        effectLayout6.setBackgroundDrawable(null);
        effectLayout7.setBackgroundDrawable(null);
        effectLayout9.setBackgroundDrawable(null);
        effectLayout12.setBackgroundDrawable(null);
        effectLayout14.setBackgroundDrawable(null);
        effectLayout15.setBackgroundDrawable(null);
        effectLayout16.setBackgroundDrawable(null);
        effectLayout17.setBackgroundDrawable(null);
        effectLayout18.setBackgroundDrawable(null);
        effectLayout19.setBackgroundDrawable(null);
        effectLayout20.setBackgroundDrawable(null);
        effectLayout21.setBackgroundDrawable(null);
        effectLayout22.setBackgroundDrawable(null);
    }

    /**
     * Appends 16 g drawables and then 30 sticker drawables, 46 ids in all. The list is not cleared
     * first, so it stays at 46 only because onCreate is the single caller.
     */
    private void fillStickerIds() {
        this.StickerIds.add(Integer.valueOf(R.drawable.g1));
        this.StickerIds.add(Integer.valueOf(R.drawable.g2));
        this.StickerIds.add(Integer.valueOf(R.drawable.g3));
        this.StickerIds.add(Integer.valueOf(R.drawable.g4));
        this.StickerIds.add(Integer.valueOf(R.drawable.g5));
        this.StickerIds.add(Integer.valueOf(R.drawable.g6));
        this.StickerIds.add(Integer.valueOf(R.drawable.g7));
        this.StickerIds.add(Integer.valueOf(R.drawable.g8));
        this.StickerIds.add(Integer.valueOf(R.drawable.g9));
        this.StickerIds.add(Integer.valueOf(R.drawable.g10));
        this.StickerIds.add(Integer.valueOf(R.drawable.g11));
        this.StickerIds.add(Integer.valueOf(R.drawable.g12));
        this.StickerIds.add(Integer.valueOf(R.drawable.g13));
        this.StickerIds.add(Integer.valueOf(R.drawable.g14));
        this.StickerIds.add(Integer.valueOf(R.drawable.g15));
        this.StickerIds.add(Integer.valueOf(R.drawable.g16));
        this.StickerIds.add(Integer.valueOf(R.drawable.sticker_1));
        this.StickerIds.add(Integer.valueOf(R.drawable.sticker_2));
        this.StickerIds.add(Integer.valueOf(R.drawable.sticker_3));
        this.StickerIds.add(Integer.valueOf(R.drawable.sticker_4));
        this.StickerIds.add(Integer.valueOf(R.drawable.sticker_5));
        this.StickerIds.add(Integer.valueOf(R.drawable.sticker_6));
        this.StickerIds.add(Integer.valueOf(R.drawable.sticker_7));
        this.StickerIds.add(Integer.valueOf(R.drawable.sticker_8));
        this.StickerIds.add(Integer.valueOf(R.drawable.sticker_9));
        this.StickerIds.add(Integer.valueOf(R.drawable.sticker_10));
        this.StickerIds.add(Integer.valueOf(R.drawable.sticker_11));
        this.StickerIds.add(Integer.valueOf(R.drawable.sticker_12));
        this.StickerIds.add(Integer.valueOf(R.drawable.sticker_13));
        this.StickerIds.add(Integer.valueOf(R.drawable.sticker_14));
        this.StickerIds.add(Integer.valueOf(R.drawable.sticker_15));
        this.StickerIds.add(Integer.valueOf(R.drawable.sticker_16));
        this.StickerIds.add(Integer.valueOf(R.drawable.sticker_17));
        this.StickerIds.add(Integer.valueOf(R.drawable.sticker_18));
        this.StickerIds.add(Integer.valueOf(R.drawable.sticker_19));
        this.StickerIds.add(Integer.valueOf(R.drawable.sticker_20));
        this.StickerIds.add(Integer.valueOf(R.drawable.sticker_21));
        this.StickerIds.add(Integer.valueOf(R.drawable.sticker_22));
        this.StickerIds.add(Integer.valueOf(R.drawable.sticker_23));
        this.StickerIds.add(Integer.valueOf(R.drawable.sticker_24));
        this.StickerIds.add(Integer.valueOf(R.drawable.sticker_25));
        this.StickerIds.add(Integer.valueOf(R.drawable.sticker_26));
        this.StickerIds.add(Integer.valueOf(R.drawable.sticker_27));
        this.StickerIds.add(Integer.valueOf(R.drawable.sticker_28));
        this.StickerIds.add(Integer.valueOf(R.drawable.sticker_29));
        this.StickerIds.add(Integer.valueOf(R.drawable.sticker_30));

    }

    /**
     * Builds a new list of 11 typefaces from FontLoader in the order 8, 9, 10, 11, then 1 to 7.
     * This order is what a row position in fontList maps to, so position 4 is getFont1.
     */
    private void loadFonts() {
        this.fonts = new ArrayList();

        this.fonts.add(FontLoader.getFont8(getApplicationContext()));
        this.fonts.add(FontLoader.getFont9(getApplicationContext()));
        this.fonts.add(FontLoader.getFont10(getApplicationContext()));
        this.fonts.add(FontLoader.getFont11(getApplicationContext()));
        this.fonts.add(FontLoader.getFont1(getApplicationContext()));
        this.fonts.add(FontLoader.getFont2(getApplicationContext()));
        this.fonts.add(FontLoader.getFont3(getApplicationContext()));
        this.fonts.add(FontLoader.getFont4(getApplicationContext()));
        this.fonts.add(FontLoader.getFont5(getApplicationContext()));
        this.fonts.add(FontLoader.getFont6(getApplicationContext()));
        this.fonts.add(FontLoader.getFont7(getApplicationContext()));

    }

    /**
     * Renders a view into an ARGB_8888 bitmap of the view's current size and returns it cropped to
     * its visible pixels, or null when every pixel is transparent. The view has to be laid out
     * first, since Bitmap.createBitmap throws for a width or height of 0.
     */
    private Bitmap drawViews(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // The view draws itself, children and background included, into a bitmap that starts fully
        // transparent, so any area it leaves unpainted keeps alpha 0 and is removed by crop.
        v.draw(c);

        return crop(b);

    }

    /**
     * The three option panels inside the dialog. hideOptionPanels hides all of them, and each of
     * the shadow icon, font tab and colour icon then shows its own.
     */
    LinearLayout fontPanel;
    LinearLayout colorTab;
    LinearLayout shadowTab;
    LinearLayout shadowPanel;
    LinearLayout colorPanel;
    ImageView colorIcon;

    ImageView closeIcon;

    private ImageView downArrow;

    /**
     * Builds and shows a full-window translucent dialog for writing styled text, wiring fonts,
     * text colour, shadow, background colour or drawable, and opacity to mainEditText. Each call
     * resets textMode to 0 and refills colorList and textBgDrawables, while textBgColor,
     * textBgDrawable and shadowColor keep their values from earlier calls. The done button renders
     * textBgFrame and passes the result to addBitmapSticker; close dismisses without adding
     * anything.
     */
    private void dialogCreator(Context c) {
        dialog = new Dialog(c, android.R.style.Theme_Translucent);
        // The feature has to be requested before setContentView, or the window rejects it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Every findViewById below searches this layout, so the content view has to be set before
        // them.
        dialog.setContentView(R.layout.dialog);
        dialog.setCancelable(true);
        menuLayout = dialog.findViewById(R.id.txkeybord);
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // Starting from the window's current attributes keeps its other settings, so only the
        // width and height change.
        wmlp.copyFrom(window.getAttributes());
        // The translucent dialog covers the whole window.
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wmlp);

        mainEditText = dialog.findViewById(R.id.etmain);
        // Both calls remove any background the layout gives the field, leaving the text on a
        // transparent background until a background is chosen.
        mainEditText.setBackgroundResource(0);
        mainEditText.setBackgroundColor(0);
        // Each new dialog starts in colour mode, even when the previous one ended with a drawable
        // background.
        textMode = 0;
        fontList = dialog.findViewById(R.id.rvfontlist);
        fontPanel = dialog.findViewById(R.id.llfont);
        colorPanel = dialog.findViewById(R.id.llcolor);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        shadowPanel = dialog.findViewById(R.id.llshader);
        fontTab = dialog.findViewById(R.id.txfont);
        doneLayout = dialog.findViewById(R.id.llsave);
        ivText = dialog.findViewById(R.id.ivtext);
        keyboardIcon = dialog.findViewById(R.id.iv_keyboard);
        colorIcon = dialog.findViewById(R.id.iv_color);

        // Hides the soft keyboard through hideKeyboard, which uses the window token of
        // mainEditText assigned just above.
        keyboardIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(Sticker_Text_Activity.this);
            }
        });

        ivText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainEditText.requestFocus();
                // The edit text takes focus first so the keyboard has a target.
                inputMethodManager.showSoftInput(mainEditText, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        // Fonts are loaded fresh for each dialog and handed to FontAdapter; the click listener
        // below indexes the same list, so adapter rows and typefaces stay aligned.
        loadFonts();
        FontAdapter fontAdapter = new FontAdapter(this, fonts, "Font");
        fontList.setAdapter(fontAdapter);

        fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position indexes fonts in the order loadFonts() adds them, so position
                // 0 is getFont8.
                mainEditText.setTypeface(fonts.get(position));
            }
        });
        // Both lists are cleared and refilled here, before the adapters below are built from them,
        // so repeated openings do not grow them.
        fillColorList();
        fillTextBgDrawables();
        this.textShadowSeekBar = dialog.findViewById(R.id.seek_textshader);
        // The range 0 to 20 is passed directly as the shadow blur radius, starting at 10.
        this.textShadowSeekBar.setMax(20);
        this.textShadowSeekBar.setProgress(10);
        this.textShadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // The zero offsets centre the shadow under the glyphs. shadowColor stays 0, which
                // is fully transparent, until a colour is picked in galleryTextShadow, so moving
                // the slider shows nothing before that.
                mainEditText.setShadowLayer(progress, 0, 0, shadowColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        this.textOpacitySeekBar = dialog.findViewById(R.id.seek_textopacity);
        this.textOpacitySeekBar.setMax(100);
        // The opacity slider starts at full, 100, which maps to alpha 255 below.
        this.textOpacitySeekBar.setProgress(100);
        this.textOpacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Maps 0..100 onto the 0..255 alpha range with integer division: 50 gives 12750 /
                // 100 = 127, 1 gives 2, and 100 gives 255.
                progress = (progress * 255) / 100;
                // Opacity is applied only in mode 1, when the background is a drawable from
                // textBgDrawables. In mode 0 the colour background keeps its own alpha.
                if (textMode == 1) {
                    // At 0 the drawable is not set again, so the alpha of whatever background the
                    // field currently has drops to 0.
                    if (progress > 0) {
                        mainEditText.setBackgroundResource(textBgDrawable);
                    }
                    // The null check covers a field with no background, for example after the
                    // switch cleared it with setBackgroundResource(0).
                    if (mainEditText.getBackground() != null) {
                        mainEditText.getBackground().setAlpha(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        this.downArrow = dialog.findViewById(R.id.down_arrow);
        this.galleryTextColour = dialog.findViewById(R.id.hlv_text_color);
        this.colorHint1 = dialog.findViewById(R.id.iv1);
        this.colorHint2 = dialog.findViewById(R.id.iv2);
        this.galleryTextShadow = dialog.findViewById(R.id.hlv_text_shadow);
        this.galleryTextBgColor = dialog.findViewById(R.id.hlv_text_color1);
        this.galleryTextBgDrawable = dialog.findViewById(R.id.hlv_text_color2);
        this.switch_text_bg = dialog.findViewById(R.id.switch_text_bg);
        this.textBg = dialog.findViewById(R.id.text_bg);
        this.textBgFrame = dialog.findViewById(R.id.text_frm);
        mainEditText.setBackgroundResource(0);
        mainEditText.setBackgroundColor(0);
        // textMode was set to 0 above, so on this first pass a checked switch takes the colour
        // branch and applies textBgColor, which may still hold a colour from an earlier dialog.
        if (this.switch_text_bg.isChecked()) {
            this.textBg.setVisibility(View.VISIBLE);
            if (textMode == 1) {
                mainEditText.setBackgroundResource(textBgDrawable);
            } else {
                mainEditText.setBackgroundColor(textBgColor);
                this.galleryTextColour.setVisibility(View.VISIBLE);
                this.galleryTextBgColor.setVisibility(View.VISIBLE);
                this.colorHint1.setVisibility(View.VISIBLE);
                this.colorHint2.setVisibility(View.VISIBLE);
            }
        } else {
            // With the switch off, the hints, the background preview and both background galleries
            // are hidden and the field background cleared.
            this.colorHint1.setVisibility(View.GONE);
            this.colorHint2.setVisibility(View.GONE);
            this.textBg.setVisibility(View.GONE);
            this.galleryTextBgColor.setVisibility(View.GONE);
            this.galleryTextBgDrawable.setVisibility(View.GONE);
            mainEditText.setBackgroundResource(0);
            mainEditText.setBackgroundColor(0);
        }
        this.switch_text_bg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the background on shows both background galleries and the hints again.
                // Mode 1 restores the drawable and returns early; mode 0 restores textBgColor.
                if (isChecked) {
                    textBg.setVisibility(View.VISIBLE);
                    galleryTextBgDrawable.setVisibility(View.VISIBLE);
                    if (textMode == 1) {
                        mainEditText.setBackgroundResource(textBgDrawable);
                        galleryTextBgColor.setVisibility(View.VISIBLE);
                        colorHint1.setVisibility(View.VISIBLE);
                        colorHint2.setVisibility(View.VISIBLE);
                        return;
                    }
                    mainEditText.setBackgroundColor(textBgColor);
                    galleryTextColour.setVisibility(View.VISIBLE);
                    galleryTextBgColor.setVisibility(View.VISIBLE);
                    colorHint1.setVisibility(View.VISIBLE);
                    colorHint2.setVisibility(View.VISIBLE);
                    return;
                }
                // Switching off hides the background controls and clears the field background but
                // leaves textMode, textBgColor and textBgDrawable as they are, so switching on
                // again restores the last choice.
                colorHint1.setVisibility(View.GONE);
                colorHint2.setVisibility(View.GONE);
                textBg.setVisibility(View.GONE);
                galleryTextBgColor.setVisibility(View.GONE);
                galleryTextBgDrawable.setVisibility(View.GONE);
                mainEditText.setBackgroundResource(0);
                mainEditText.setBackgroundColor(0);
            }
        });
        // Three of the four galleries share colorList, so a position i means the same colour in
        // each of them. galleryTextBgDrawable alone indexes textBgDrawables.
        this.textColorAdapter = new TextColorAdapter(this, this.colorList);
        this.textColorShadowAdapter = new ShadowColorAdapter(this, this.colorList);
        this.textBgColorAdapter = new TextColor1Adapter(this, this.colorList);
        this.textBgDrawableAdapter = new TextColor2Adapter(this, this.textBgDrawables);
        this.galleryTextColour.setAdapter(this.textColorAdapter);
        this.galleryTextBgColor.setAdapter(this.textBgColorAdapter);
        this.galleryTextBgDrawable.setAdapter(this.textBgDrawableAdapter);
        this.galleryTextShadow.setAdapter(this.textColorShadowAdapter);
        // A tap and a selection change both set the shadow, so centring a colour by scrolling the
        // gallery applies it just like tapping. The radius comes from the slider's current
        // position.
        this.galleryTextShadow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                shadowColor = colorList.get(i);
                mainEditText.setShadowLayer(textShadowSeekBar.getProgress(), 0, 0, shadowColor);
            }
        });
        this.galleryTextShadow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                shadowColor = colorList.get(i);
                mainEditText.setShadowLayer(textShadowSeekBar.getProgress(), 0, 0, shadowColor);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        this.galleryTextBgDrawable.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking a background drawable switches to mode 1. The opacity slider and the
                // background switch then use textBgDrawable.
                textBgDrawable = textBgDrawables.get(i);
                textMode = 1;
                mainEditText.setBackgroundResource(textBgDrawable);
            }
        });
        // Selection changes, such as scrolling the gallery, switch to mode 1 the same way a tap
        // does.
        this.galleryTextBgDrawable.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                textBgDrawable = textBgDrawables.get(i);
                textMode = 1;
                mainEditText.setBackgroundResource(textBgDrawable);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        this.galleryTextBgColor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking a background colour switches back to mode 0. Later toggles of the
                // background switch restore textBgColor.
                textBgColor = colorList.get(i);
                textMode = 0;
                mainEditText.setBackgroundColor(textBgColor);
            }
        });
        // Selection also returns to mode 0, so whichever background gallery changed last decides
        // which background the switch and the opacity slider work with.
        this.galleryTextBgColor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                textBgColor = colorList.get(i);
                textMode = 0;
                mainEditText.setBackgroundColor(textBgColor);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The text colour is not kept in a field; it lives only on mainEditText, so each new
        // dialog starts from the colour its layout gives the field.
        this.galleryTextColour.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mainEditText.setTextColor(colorList.get(i));
            }
        });
        this.galleryTextColour.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                mainEditText.setTextColor(colorList.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        shadowTab = dialog.findViewById(R.id.txshader);
        shadowIcon = dialog.findViewById(R.id.iv_shader);
        shadowIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hideOptionPanels hides all three option panels first, so only the panel chosen
                // here is visible afterwards.
                hideOptionPanels();
                shadowPanel.setVisibility(View.VISIBLE);
            }
        });
        // The font panel opens from fontTab, while the shadow and colour panels open from their
        // icons; each first hides all three panels.
        fontTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideOptionPanels();
                fontPanel.setVisibility(View.VISIBLE);
            }
        });
        colorTab = dialog.findViewById(R.id.txcolor);
        colorIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideOptionPanels();
                colorPanel.setVisibility(View.VISIBLE);
            }
        });
        closeIcon = dialog.findViewById(R.id.close);
        textColorOptions = dialog.findViewById(R.id.tvpicker);
        // The dialog is shown before the close and done listeners are attached, but both are
        // attached in this same call, before any tap can be handled.
        dialog.show();
        closeIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Close discards the text: nothing is rendered and no sticker is added to the
                // canvas.
                hideKeyboard(Sticker_Text_Activity.this);
                dialog.dismiss();
            }
        });

        this.doneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(Sticker_Text_Activity.this);
                // Renders the text frame with its background. crop trims the transparent margins,
                // and a null result, when nothing in the frame is visible, adds no sticker while
                // the dialog still closes.
                Bitmap textBitmap = drawViews(textBgFrame);
                if (textBitmap != null) {
                    addBitmapSticker(textBitmap);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Moves edit state to the given sticker, turning it off on the previous one first, so at most
     * one sticker shows edit state at a time.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (currentEditingView != null) {
            currentEditingView.setInEdit(false);
        }
        currentEditingView = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * Adds a sticker from a drawable resource to the canvas, records it in stickerViews and makes
     * it the one being edited.
     */
    final void addResourceSticker(int resId) {
        StickerView stick = new StickerView(this);
        stick.setImageResource(resId);
        stick.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Removes the sticker from the frame and from stickerViews together, so the list
                // keeps matching the views on the canvas.
                canvasFrame.removeView(stick);
                stickerViews.remove(stick);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // currentEditingView is not null here, because adding this sticker already went
                // through setCurrentEdit.
                currentEditingView.setInEdit(false);
                currentEditingView = stickerView;
                currentEditingView.setInEdit(true);
            }

            // Moves the sticker to the end of stickerViews; one that is already last is left alone.
            // For example, [a, b, c] with onTop(a) becomes [b, c, a].
            @Override
            public void onTop(StickerView stickerView) {
                int position = stickerViews.indexOf(stickerView);
                if (position == stickerViews.size() - 1) {
                    return;
                }
                StickerView stick = (StickerView) stickerViews.remove(position);
                stickerViews.add(stickerViews.size(), stick);
            }
        });
        canvasFrame.addView(stick, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Appended last, so newer stickers come later in stickerViews until onTop reorders them.
        stickerViews.add(stick);
        setCurrentEdit(stick);
    }

    /**
     * Fills textBgDrawables with 11 background drawables, bg1..bg11, indexed by position in
     * galleryTextBgDrawable.
     */
    private void fillTextBgDrawables() {
        // Clearing first keeps the list at 11 entries however many times dialogCreator runs.
        this.textBgDrawables.clear();
        this.textBgDrawables.add(Integer.valueOf(R.drawable.bg1));
        this.textBgDrawables.add(Integer.valueOf(R.drawable.bg2));
        this.textBgDrawables.add(Integer.valueOf(R.drawable.bg3));
        this.textBgDrawables.add(Integer.valueOf(R.drawable.bg4));
        this.textBgDrawables.add(Integer.valueOf(R.drawable.bg5));
        this.textBgDrawables.add(Integer.valueOf(R.drawable.bg6));
        this.textBgDrawables.add(Integer.valueOf(R.drawable.bg7));
        this.textBgDrawables.add(Integer.valueOf(R.drawable.bg8));
        this.textBgDrawables.add(Integer.valueOf(R.drawable.bg9));
        this.textBgDrawables.add(Integer.valueOf(R.drawable.bg10));
        this.textBgDrawables.add(Integer.valueOf(R.drawable.bg11));
    }

    /**
     * Refills colorList with 180 colour ints from the integer resources c1 to c50, c61 to c150 and
     * c161 to c200; clearing first keeps the count at 180 across dialog openings. Position i in
     * any of the three colour galleries maps to entry i, so position 49 is c50 and position 50 is
     * c61.
     */
    private void fillColorList() {
        this.colorList.clear();
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c1)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c2)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c3)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c4)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c5)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c6)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c7)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c8)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c9)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c10)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c11)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c12)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c13)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c14)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c15)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c16)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c17)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c18)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c19)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c20)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c21)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c22)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c23)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c24)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c25)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c26)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c27)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c28)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c29)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c30)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c31)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c32)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c33)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c34)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c35)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c36)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c37)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c38)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c39)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c40)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c41)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c42)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c43)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c44)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c45)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c46)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c47)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c48)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c49)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c50)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c61)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c62)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c63)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c64)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c65)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c66)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c67)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c68)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c69)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c70)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c71)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c72)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c73)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c74)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c75)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c76)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c77)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c78)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c79)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c80)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c81)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c82)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c83)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c84)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c85)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c86)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c87)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c88)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c89)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c90)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c91)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c92)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c93)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c94)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c95)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c96)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c97)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c98)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c99)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c100)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c101)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c102)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c103)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c104)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c105)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c106)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c107)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c108)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c109)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c110)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c111)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c112)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c113)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c114)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c115)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c116)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c117)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c118)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c119)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c120)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c121)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c122)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c123)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c124)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c125)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c126)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c127)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c128)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c129)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c130)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c131)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c132)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c133)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c134)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c135)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c136)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c137)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c138)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c139)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c140)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c141)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c142)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c143)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c144)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c145)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c146)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c147)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c148)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c149)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c150)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c161)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c162)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c163)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c164)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c165)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c166)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c167)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c168)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c169)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c170)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c171)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c172)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c173)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c174)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c175)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c176)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c177)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c178)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c179)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c180)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c181)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c182)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c183)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c184)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c185)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c186)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c187)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c188)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c189)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c190)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c191)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c192)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c193)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c194)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c195)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c196)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c197)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c198)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c199)));
        this.colorList.add(Integer.valueOf(getResources().getInteger(R.integer.c200)));
    }

    /**
     * Looks up the 18 filter tiles and their highlight frames, and registers this activity as the
     * click listener of each tile so onClick can dispatch by id. It must run after setContentView,
     * since every lookup searches the activity layout.
     */
    private void initVar() {
        this.effectTileOriginal = findViewById(R.id.ef_original);
        this.effectTileOriginal.setOnClickListener(this);
        this.effectTile1 = findViewById(R.id.ef1);
        this.effectTile1.setOnClickListener(this);
        this.effectTile2 = findViewById(R.id.ef2);
        this.effectTile2.setOnClickListener(this);
        this.effectTile4 = findViewById(R.id.ef4);
        this.effectTile4.setOnClickListener(this);
        this.effectTile5 = findViewById(R.id.ef5);
        this.effectTile5.setOnClickListener(this);
        this.effectTile6 = findViewById(R.id.ef6);
        this.effectTile6.setOnClickListener(this);
        this.effectTile7 = findViewById(R.id.ef7);
        this.effectTile7.setOnClickListener(this);
        this.effectTile9 = findViewById(R.id.ef9);
        this.effectTile9.setOnClickListener(this);
        this.effectTile12 = findViewById(R.id.ef12);
        this.effectTile12.setOnClickListener(this);
        this.effectTile14 = findViewById(R.id.ef14);
        this.effectTile14.setOnClickListener(this);
        this.effectTile15 = findViewById(R.id.ef15);
        this.effectTile15.setOnClickListener(this);
        this.effectTile16 = findViewById(R.id.ef16);
        this.effectTile16.setOnClickListener(this);
        this.effectTile17 = findViewById(R.id.ef17);
        this.effectTile17.setOnClickListener(this);
        this.effectTile18 = findViewById(R.id.ef18);
        this.effectTile18.setOnClickListener(this);
        this.effectTile19 = findViewById(R.id.ef19);
        this.effectTile19.setOnClickListener(this);
        this.effectTile20 = findViewById(R.id.ef20);
        this.effectTile20.setOnClickListener(this);
        this.effectTile21 = findViewById(R.id.ef21);
        this.effectTile21.setOnClickListener(this);
        this.effectTile22 = findViewById(R.id.ef22);
        this.effectTile22.setOnClickListener(this);
        this.effectLayoutOriginal = findViewById(R.id.ll_original);
        this.effectLayout1 = findViewById(R.id.ll_1);
        this.effectLayout2 = findViewById(R.id.ll_2);
        this.effectLayout4 = findViewById(R.id.ll_4);
        this.effectLayout5 = findViewById(R.id.ll_5);
        this.effectLayout6 = findViewById(R.id.ll_6);
        this.effectLayout7 = findViewById(R.id.ll_7);
        this.effectLayout9 = findViewById(R.id.ll_9);
        this.effectLayout12 = findViewById(R.id.ll_12);
        this.effectLayout14 = findViewById(R.id.ll_14);
        this.effectLayout15 = findViewById(R.id.ll_15);
        this.effectLayout16 = findViewById(R.id.ll_16);
        this.effectLayout17 = findViewById(R.id.ll_17);
        this.effectLayout18 = findViewById(R.id.ll_18);
        this.effectLayout19 = findViewById(R.id.ll_19);
        this.effectLayout20 = findViewById(R.id.ll_20);
        this.effectLayout21 = findViewById(R.id.ll_21);
        this.effectLayout22 = findViewById(R.id.ll_22);
        // Each tile gets the same EffectFilters call that onClick later applies to ivImage for
        // that tile's id, so the strip shows each filter on its own tile.
        EffectFilters.applyOriginal(this.effectTileOriginal);
        EffectFilters.applyEffect1(this.effectTile1);
        EffectFilters.applyEffect2(this.effectTile2);
        EffectFilters.applyEffect4(this.effectTile4);
        EffectFilters.applyEffect5(this.effectTile5);
        EffectFilters.applyEffect6(this.effectTile6);
        EffectFilters.applyEffect7(this.effectTile7);
        EffectFilters.applyEffect9(this.effectTile9);
        EffectFilters.applyEffect12(this.effectTile12);
        EffectFilters.applyEffect14(this.effectTile14);
        EffectFilters.applyEffect15(this.effectTile15);
        EffectFilters.applyEffect16(this.effectTile16);
        EffectFilters.applyEffect17(this.effectTile17);
        EffectFilters.applyEffect18(this.effectTile18);
        EffectFilters.applyEffect19(this.effectTile19);
        EffectFilters.applyEffect20(this.effectTile20);
        EffectFilters.applyEffect21(this.effectTile21);
        EffectFilters.applyEffect22(this.effectTile22);
    }
    /**
     * Renders canvasFrame with its stickers into savedBitmap, then starts TiltShiftActivity with
     * request code 111, finishes this activity and asks showInterstitialAd to show the
     * interstitial if one has loaded.
     */
    private void donewith() {
        Log.v("TAG", "saveImageInCache is called");
        // drawViews crops the transparent margins, so the saved bitmap can be smaller than the
        // frame, and it is null if nothing in the frame is visible.
        this.savedBitmap = drawViews(canvasFrame);
        startActivityForResult(new Intent(this, TiltShiftActivity.class), 111);
        finish();
        showInterstitialAd();
    }

    // Crops the bitmap to the bounds of its non-transparent pixels
    Bitmap crop(Bitmap bmp) {
        // The bounds start inverted, minimums at the bitmap size and maximums at -1, so the first
        // visible pixel sets all four, and if none is found the maximums stay below the minimums.
        int MINx = bmp.getWidth();
        int MINy = bmp.getHeight();
        int MAXx = -1;
        int MAXy = -1;
        // Every pixel is read with getPixel, row by row, so the cost grows with width times
        // height.
        for (int i = 0; i < bmp.getHeight(); i++) {
            for (int j = 0; j < bmp.getWidth(); j++) {
                // Alpha is the top byte of the ARGB int; any value above 0, however faint, counts
                // as visible and widens the bounds.
                if (((bmp.getPixel(j, i) >> 24) & 255) > 0) {
                    if (j < MINx) {
                        MINx = j;
                    }
                    if (j > MAXx) {
                        MAXx = j;
                    }
                    if (i < MINy) {
                        MINy = i;
                    }
                    if (i > MAXy) {
                        MAXy = i;
                    }
                }
            }
        }
        // A fully transparent bitmap leaves MAXx at -1, below MINx, so null is returned instead of
        // asking for a bitmap of width 0.
        if (MAXx < MINx || MAXy < MINy) {
            return null;
        }
        // Both edges are included in the size: visible pixels spanning x = 10..19 and y = 5..9
        // give createBitmap(bmp, 10, 5, 10, 5).
        return Bitmap.createBitmap(bmp, MINx, MINy, (MAXx - MINx) + 1, (MAXy - MINy) + 1);
    }

    /**
     * Hides the soft keyboard using the window token of mainEditText, so it needs dialogCreator to
     * have assigned both mainEditText and inputMethodManager first.
     */
    public void hideKeyboard(Activity activity) {
        this.inputMethodManager.hideSoftInputFromWindow(this.mainEditText.getWindowToken(), 0);
    }

    Bitmap cropTransparentEdges(Bitmap bitmap) {
        // Bounds values, initializes outwards
        int minX = bitmap.getWidth();
        int minY = bitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        // Find the bounds of all visible pixels
        for(int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // If pixel at this coordinate has alpha
                if (((bitmap.getPixel(x, y) >> 24) & 0xFF) > 0) {
                    if (x < minX) {
                        minX = x;
                    }
                    if (x > maxX) {
                        maxX = x;
                    }
                    if (y < minY) {
                        minY = y;
                    }
                    if (y > maxY) {
                        maxY = y;
                    }
                }
            }
        }
        // Return null if no pixel is visible
        if ((maxX < minX) || (maxY < minY)) {
            return null;
        }
        // Create and return new bitmap
        return Bitmap.createBitmap(bitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    /**
     * Wraps a rendered bitmap, such as the text from the dialog, in a StickerView and adds it to
     * canvasFrame the same way addResourceSticker does for drawables: appended to stickerViews and
     * made the sticker in edit.
     */
    public void addBitmapSticker(Bitmap bitmap) {
        StickerView stick = new StickerView(this);


        stick.setBitmap(bitmap);

        stick.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                canvasFrame.removeView(stick);
                stickerViews.remove(stick);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // currentEditingView is not null here, because adding this sticker already went
                // through setCurrentEdit.
                currentEditingView.setInEdit(false);
                currentEditingView = stickerView;
                currentEditingView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // Same reordering as in addResourceSticker, applied to stickerViews: [a, b] with
                // onTop(a) becomes [b, a], and onTop(b) leaves it unchanged.
                int position = stickerViews.indexOf(stickerView);
                if (position == stickerViews.size() - 1) {
                    return;
                }
                StickerView stick = (StickerView) stickerViews.remove(position);
                stickerViews.add(stickerViews.size(), stick);
            }
        });
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(200, 200, Gravity.CENTER);
        stick.setLayoutParams(params);
        // addView with p replaces the 200 by 200 params set just above, so the sticker is added
        // filling the frame and centred.
        canvasFrame.addView(stick, p);
        stickerViews.add(stick);
        setCurrentEdit(stick);
    }

    /**
     * Dispatches taps from the filter tiles and the bottom tools by view id. A filter tap runs its
     * effect on ivImage, clears every frame highlight and highlights the tapped tile's frame; the
     * tool cases toggle scrollFilter and open the sticker or text dialog, and save ends the
     * screen.
     */
    @Override
    public void onClick(View v) {


        switch (v.getId()) {

            // ef_original goes through the same three steps as the numbered effects: effect on
            // ivImage, clearcolor, then the highlight on its own frame.
            case R.id.ef_original:
                EffectFilters.applyOriginal(ivImage);
                clearcolor();
                effectLayoutOriginal.setBackgroundDrawable(getResources().getDrawable(R.drawable.aaa));
                break;

            case R.id.ef1:
                EffectFilters.applyEffect1(ivImage);
                clearcolor();
                effectLayout1.setBackgroundDrawable(getResources().getDrawable(R.drawable.aaa));
                break;
            case R.id.ef2:
                EffectFilters.applyEffect2(ivImage);
                clearcolor();
                effectLayout2.setBackgroundDrawable(getResources().getDrawable(R.drawable.aaa));
                break;
            case R.id.ef4:
                EffectFilters.applyEffect4(ivImage);
                clearcolor();
                effectLayout4.setBackgroundDrawable(getResources().getDrawable(R.drawable.aaa));
                break;

            case R.id.ef5:
                EffectFilters.applyEffect5(ivImage);
                clearcolor();
                effectLayout5.setBackgroundDrawable(getResources().getDrawable(R.drawable.aaa));
                break;
            case R.id.ef6:
                EffectFilters.applyEffect6(ivImage);
                clearcolor();
                effectLayout6.setBackgroundDrawable(getResources().getDrawable(R.drawable.aaa));
                break;
            case R.id.ef7:
                EffectFilters.applyEffect7(ivImage);
                clearcolor();
                effectLayout7.setBackgroundDrawable(getResources().getDrawable(R.drawable.aaa));
                break;
            case R.id.ef9:
                EffectFilters.applyEffect9(ivImage);
                clearcolor();
                effectLayout9.setBackgroundDrawable(getResources().getDrawable(R.drawable.aaa));
                break;

            case R.id.ef12:
                EffectFilters.applyEffect12(ivImage);
                clearcolor();
                effectLayout12.setBackgroundDrawable(getResources().getDrawable(R.drawable.aaa));
                break;
            case R.id.ef14:
                EffectFilters.applyEffect14(ivImage);
                clearcolor();
                effectLayout14.setBackgroundDrawable(getResources().getDrawable(R.drawable.aaa));
                break;
            case R.id.ef15:
                EffectFilters.applyEffect15(ivImage);
                clearcolor();
                effectLayout15.setBackgroundDrawable(getResources().getDrawable(R.drawable.aaa));
                break;

            case R.id.ef16:
                EffectFilters.applyEffect16(ivImage);
                clearcolor();
                effectLayout16.setBackgroundDrawable(getResources().getDrawable(R.drawable.aaa));
                break;
            case R.id.ef17:
                EffectFilters.applyEffect17(ivImage);
                clearcolor();
                effectLayout17.setBackgroundDrawable(getResources().getDrawable(R.drawable.aaa));
                break;
            case R.id.ef18:
                EffectFilters.applyEffect18(ivImage);
                clearcolor();
                effectLayout18.setBackgroundDrawable(getResources().getDrawable(R.drawable.aaa));
                break;

            case R.id.ef19:
                EffectFilters.applyEffect19(ivImage);
                clearcolor();
                effectLayout19.setBackgroundDrawable(getResources().getDrawable(R.drawable.aaa));
                break;
            case R.id.ef20:
                EffectFilters.applyEffect20(ivImage);
                clearcolor();
                effectLayout20.setBackgroundDrawable(getResources().getDrawable(R.drawable.aaa));
                break;
            case R.id.ef21:
                EffectFilters.applyEffect21(ivImage);
                clearcolor();
                effectLayout21.setBackgroundDrawable(getResources().getDrawable(R.drawable.aaa));
                break;
            case R.id.ef22:
                EffectFilters.applyEffect22(ivImage);
                clearcolor();
                effectLayout22.setBackgroundDrawable(getResources().getDrawable(R.drawable.aaa));
                break;
            // Only this case shows the filter strip; the sticker and text cases hide it.
            case R.id.llfilter:
            {
                scrollFilter.setVisibility(View.VISIBLE);
                return;
            }

            case R.id.llsticker: {
                scrollFilter.setVisibility(View.GONE);
                showStickerDialog();
                return;
            }

            case R.id.lltext:
                scrollFilter.setVisibility(View.GONE);

                // A new text dialog is built on each tap, with fonts and colour lists reloaded.
                dialogCreator(this);


                break;
            case R.id.save: {

                // Turning off edit state first means the rendered image captures the current
                // sticker as it looks when not being edited.
                if (currentEditingView != null) {
                    currentEditingView.setInEdit(false);
                }

                donewith();
                return;
            }

        }
    }

    /**
     * Filter preview tiles, looked up and given click handling in initVar; their ids select the
     * case in onClick.
     */
    private ImageView effectTileOriginal;
    private ImageView effectTile1;
    private ImageView effectTile2;
    private ImageView effectTile4;
    private ImageView effectTile5;
    private ImageView effectTile6;
    private ImageView effectTile7;
    private ImageView effectTile9;
    private ImageView effectTile12;
    private ImageView effectTile14;
    private ImageView effectTile15;
    private ImageView effectTile16;
    private ImageView effectTile17;
    private ImageView effectTile18;
    private ImageView effectTile19;
    private ImageView effectTile20;
    private ImageView effectTile21;
    private ImageView effectTile22;

    /**
     * Sets up the layout, the banner, the filter tiles and the tool buttons, then shows the
     * incoming bitmap. initVar has to run after setContentView because it looks up views in this
     * layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker__text_);

        adView = new AdView(this, AdIds.bannerId, AdSize.BANNER_HEIGHT_50);
        LinearLayout bannerContainer = findViewById(R.id.banner_container);

        bannerContainer.addView(adView);
        adView.loadAd();

        initVar();

        // The image to edit comes from the static field ImageEdit.editedBitmap rather than from
        // the intent.
        mainBitmap = ImageEdit.editedBitmap;

        ivImage= findViewById(R.id.imgbg);
        scrollFilter = findViewById(R.id.HL_Effact);
        addSticker = findViewById(R.id.llsticker);
        addSticker.setOnClickListener(this);
        addText = findViewById(R.id.lltext);
        addText.setOnClickListener(this);
        addFilter = findViewById(R.id.llfilter);
        addFilter.setOnClickListener(this);
        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(this);
        canvasFrame = findViewById(R.id.frame_main);
        // A fresh list replaces the one from the field initializer, before any sticker can be
        // added.
        stickerViews = new ArrayList();
        // Filled once here; showStickerDialog reads it on each opening.
        fillStickerIds();
        overlayImage = findViewById(R.id.imagestic);
        ivImage.setImageBitmap(mainBitmap);
        overlayImage.setOnTouchListener(new StickerTouchListener());
        // A tap on the frame itself turns off edit state on the current sticker but leaves
        // currentEditingView pointing at it, so setCurrentEdit can still turn it off later.
        canvasFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentEditingView != null) {
                    currentEditingView.setInEdit(false);
                }
            }
        });

    }

    /**
     * Loads a new interstitial every time the activity resumes, so donewith can show one that
     * finished loading while the screen was in use.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadInterstitialAd();
    }

    /**
     * Creates an interstitial with AdIds.interstitialId, attaches a listener whose callbacks take
     * no action, and starts loading; showInterstitialAd checks whether it finished.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, AdIds.interstitialId);
        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }
            @Override
            public void onError(Ad ad, AdError adError) {
            }
            @Override
            public void onAdLoaded(Ad ad) {
            }
            @Override
            public void onAdClicked(Ad ad) {
            }
            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        interstitialAd.loadAd();
    }
    /**
     * Shows the interstitial only when it exists and the SDK reports it loaded; otherwise it logs
     * a message and returns without showing anything.
     */
    public void showInterstitialAd() {
        if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
            Log.d("Tag FB", "Interstitial ad is not loaded or not ready to be displayed!");
        } else {
            // Show the ad
            interstitialAd.show();
        }
    }

    /**
     * Opens a grid of stickers built from StickerIds, with a new adapter for each opening. A pick
     * adds the sticker and closes the dialog.
     */
    public void showStickerDialog() {
        // Each call creates a new dialog with AppTheme and a transparent window background;
        // tapping outside or the back image closes it without adding a sticker.
        Dialog dialog1 = new Dialog(this, R.style.AppTheme);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.sticker_dialog);
        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog1.setCanceledOnTouchOutside(true);

        ImageView back = dialog1.findViewById(R.id.back_dialog);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });

        // The adapter gets the application context, while the dialog itself is built on the
        // activity.
        this.stickerAdapter = new StickerAdapter(this.getApplicationContext(), this.StickerIds);

        GridView gridStickerList = dialog1.findViewById(R.id.gridStickerList);
        gridStickerList.setAdapter(this.stickerAdapter);
        gridStickerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The grid position indexes StickerIds, so the order in fillStickerIds() decides
                // which drawable each cell adds.
                addResourceSticker(StickerIds.get(position));
                dialog1.dismiss();
            }
        });
        dialog1.show();
    }
}
