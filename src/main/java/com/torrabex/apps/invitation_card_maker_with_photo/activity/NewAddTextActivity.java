/*
 * Shows a full-screen, untitled dialog for typing text and styling it. The activity draws no
 * layout of its own; onCreate only builds and shows that dialog. showAddTextDialog wires the edit
 * field, a font list built from fontFiles, two color grids built by createColorList, border and
 * text size seek bars, a gravity button and a done button. Each listener receives the activity,
 * whose public fields carry the current style values and views. Three option panels are mutually
 * exclusive: each panel button shows its own panel and hides the other two, and the keyboard
 * button hides all three. captureView and trimTransparent turn a view into a bitmap cropped to its
 * visible pixels.
 */
package com.torrabex.apps.invitation_card_maker_with_photo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torrabex.apps.invitation_card_maker_with_photo.R;
import com.torrabex.apps.invitation_card_maker_with_photo.util.OutlinedTextView;

import java.util.ArrayList;

import unnamed.BorderColorItemClickListener;
import unnamed.BorderSizeChangeListener;
import unnamed.GlobalLayoutListener;
import unnamed.DoneClickListener;
import unnamed.FontItemClickListener;
import unnamed.FontListAdapter;
import unnamed.GravityClickListener;
import unnamed.TextChangeWatcher;
import unnamed.TextColorAdapter;
import unnamed.TextColorClickListener;
import unnamed.EditorData;
import unnamed.TextSizeChangeListener;

public class NewAddTextActivity extends Activity {

    public Typeface fontTypeface;
    public SeekBar borderSizeSeekBar;
    public SeekBar textSizeSeekBar;
    /**
     * Overwritten on every captureView call, together with canvas.
     */
    public Bitmap bitmap;
    public Canvas canvas;
    public EditText editText;
    public TextView borderSizeLabel;
    public Dialog dialog;
    public OutlinedTextView enteredText;
    public TextView textSizeLabel;
    public GridView borderColorGrid;
    public GridView colorGrid;
    public ImageView colorButton;
    public LinearLayout colorLayout;
    public ListView fontList;
    public LinearLayout fontLayout;
    public RelativeLayout borderLayout;
    public ImageView fontStyleButton;
    public ImageView gravityButton;
    public InputMethodManager inputMethodManager;
    public ImageView keyboardButton;
    public ImageView borderButton;
    public ImageView doneButton;

    /**
     * File names handed to FontListAdapter; the array order is the order in which the list shows
     * them.
     */
    public String[] fontFiles = {"1.ttf", "2.ttf", "3.ttf", "4.ttf", "6.ttf", "7.ttf",
            "8.ttf", "9.ttf", "10.ttf", "12.otf", "13.ttf", "14.ttf", "15.ttf", "18.ttf",
            "21.ttf", "23.ttf", "24.ttf", "26.ttf", "29.ttf", "34.ttf", "35.ttf", "37.ttf",
            "39.ttf", "40.ttf", "41.ttf", "43.ttf", "44.ttf", "45.ttf", "46.ttf",
            "52.ttf", "54.ttf", "56.ttf", "58.ttf", "73.ttf", "74.ttf", "75.ttf",
            "76.ttf", "77.ttf", "78.ttf", "80.ttf", "81.ttf", "83.ttf", "86.ttf",
            "90.ttf", "91.ttf", "92.ttf", "94.ttf", "95.ttf", "96.ttf", "97.ttf",
            "98.ttf", "99.ttf", "100.ttf", "101.ttf", "102.ttf", "103.ttf", "104.ttf",
            "105.ttf", "106.ttf", "107.otf", "108.ttf", "109.otf", "110.ttf", "111.ttf",
            "112.ttf", "113.ttf", "114.otf", "115.ttf", "116.otf", "117.ttf",
            "118.otf", "119.ttf", "120.otf", "121.ttf", "122.ttf", "123.ttf",
            "124.ttf", "125.ttf", "127.ttf", "128.ttf", "129.ttf", "130.ttf",
            "131.ttf", "132.ttf", "133.ttf", "134.ttf", "135.ttf", "136.ttf",
            "137.ttf", "138.ttf", "139.ttf", "140.ttf", "141.ttf", "142.ttf",
            "143.ttf", "144.ttf", "145.otf", "146.otf", "147.otf", "font.ttf"};
    /**
     * Default style values: border width 18, white text, size 80, centered, and a fully
     * transparent border color. fontIndex and colorIndex both start at the first entry.
     */
    public float borderWidth = 18f;
    public int textColor = Color.WHITE;
    public int textSize = 80;
    public int gravity = Gravity.CENTER;
    public int borderColor = Color.TRANSPARENT;
    public int fontIndex = 0, colorIndex = 0;
    public String text = "";

    /**
     * If the view has not been measured, it is measured with WRAP_CONTENT, laid out at the origin
     * at that size, and drawn. Otherwise it is drawn at its current size after a layout to its
     * existing bounds. Bitmap.createBitmap throws IllegalArgumentException if the width or height
     * is zero.
     */
    public Bitmap captureView(View v) {
        if (v.getMeasuredHeight() <= 0) {
            v.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            bitmap = Bitmap.createBitmap(v.getMeasuredWidth(),
                    v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            v.draw(canvas);
            return bitmap;
        }

        bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        v.draw(canvas);
        return bitmap;
    }

    /**
     * Each call adds one more listener to the decor view's tree observer; showAddTextDialog calls
     * it once per dialog.
     */
    public final void setupLayoutListener() {
        final View r = getWindow().getDecorView();
        r.getViewTreeObserver().addOnGlobalLayoutListener(
                new GlobalLayoutListener(this, r));
    }

    /**
     * Builds the dialog, finds every view, hides the three option panels, fills the font and color
     * lists, and attaches the listeners. Views must be looked up after setContentView, and the
     * window size can only be widened after show().
     */
    public void showAddTextDialog() {
        dialog = new Dialog(this);
        // The feature must be requested before setContentView or the dialog throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_add_text);
        // A fully transparent drawable replaces the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        inputMethodManager = (InputMethodManager) getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        // Opens the soft keyboard as the dialog appears, so the user can type at once.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        borderSizeSeekBar = dialog
                .findViewById(R.id.seekBarBorderSize);
        textSizeSeekBar = dialog
                .findViewById(R.id.seekBarTextSize);
        editText = dialog.findViewById(
                R.id.edittext);
        // Focus makes the keyboard's input go to this field.
        editText.requestFocus();
        textSizeLabel = dialog.findViewById(
                R.id.textSize);
        borderSizeLabel = dialog
                .findViewById(R.id.txtBorderSize);

        fontLayout = dialog.findViewById(
                R.id.lyfontlist);
        // All three option panels start hidden.
        fontLayout.setVisibility(View.GONE);
        borderLayout = dialog
                .findViewById(R.id.lyborderlist);
        borderLayout.setVisibility(View.GONE);
        fontList = dialog.findViewById(
                R.id.gvfontlist);
        fontList.setAdapter(new FontListAdapter(
                this, fontFiles));
        fontList.setOnItemClickListener(new FontItemClickListener(
                this));
        colorLayout = dialog.findViewById(
                R.id.lycolorlist);
        colorLayout.setVisibility(View.GONE);
        colorGrid = dialog.findViewById(
                R.id.gvcolorlist);
        borderColorGrid = dialog.findViewById(
                R.id.gvcolorlistborder);
        // One list object is passed twice to each adapter, and both grids share it, so the text
        // and border grids offer the same colors in the same order.
        ArrayList colorList = createColorList();
        colorGrid
                .setAdapter(new TextColorAdapter(this,
                        getApplicationContext(), android.R.layout.simple_list_item_1,
                        colorList, colorList));
        colorGrid.setOnItemClickListener(new TextColorClickListener(this));
        borderColorGrid
                .setAdapter(new TextColorAdapter(this, getApplicationContext(),
                        android.R.layout.simple_list_item_1, colorList, colorList));
        borderColorGrid.setOnItemClickListener(new BorderColorItemClickListener(this));
        keyboardButton = dialog.findViewById(
                R.id.iv_keyboard);
        keyboardButton.setOnClickListener(new KeyboardButtonListener());
        fontStyleButton = dialog.findViewById(
                R.id.iv_fontstyle);
        fontStyleButton.setOnClickListener(new FontButtonListener());
        borderButton = dialog.findViewById(
                R.id.iv_border);
        borderButton.setOnClickListener(new BorderButtonListener());
        colorButton = dialog.findViewById(
                R.id.iv_color);
        colorButton.setOnClickListener(new ColorButtonListener());
        gravityButton = dialog.findViewById(
                R.id.iv_gravity);
        setupLayoutListener();

        // The field starts from EditorData.readyText, so earlier text is shown again for editing.
        text = EditorData.readyText;
        editText.setText(text);
        editText.addTextChangedListener(new TextChangeWatcher(this));
        borderSizeSeekBar
                .setOnSeekBarChangeListener(new BorderSizeChangeListener(this));
        textSizeSeekBar.setOnSeekBarChangeListener(new TextSizeChangeListener(this));
        gravityButton.setOnClickListener(new GravityClickListener(this));
        doneButton = dialog.findViewById(
                R.id.iv_done);

        enteredText = dialog.findViewById(
                R.id.txtEnteredText);
        enteredText.setText(text);
        // The starting typeface is the asset named by the font_name string. It is kept in
        // fontTypeface as the current font.
        Typeface tp = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_name));
        enteredText.setTypeface(tp);
        fontTypeface = tp;
        doneButton.setOnClickListener(new DoneClickListener(this));

        dialog.setOnKeyListener(new BackKeyListener());
        dialog.show();
        // Copies the window's current attributes so only the width and height change.
        android.view.WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        // The params are set after show() so the dialog fills the screen.
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    /**
     * Acts only on an uncanceled ACTION_UP of the back key, so one press closes the dialog and
     * finishes the activity once. Returning true consumes that event; other keys return false and
     * keep the dialog's default handling.
     */
    class BackKeyListener implements DialogInterface.OnKeyListener {
        public BackKeyListener() {
        }

        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                NewAddTextActivity.this.dialog.cancel();
                NewAddTextActivity.this.finish();
                return true;
            }
            return false;
        }
    }

    /**
     * finish() is called after the default back handling.
     */
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * No content view is set, so the dialog is the only UI. An exception during setup is only
     * printed, which leaves the activity open with nothing shown.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            showAddTextDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Crops the bitmap to the bounds of its non-transparent pixels, or returns null if all are transparent
    public Bitmap trimTransparent(Bitmap src) {
        int width = src.getWidth();
        int height = src.getHeight();
        // left and top start past the last index and right and bottom start at -1, so the first
        // pixel with alpha sets all four bounds. For example, in a 10x10 bitmap with visible
        // pixels only at (2,3) and (5,7), the bounds are left 2, right 5, top 3, bottom 7, and the
        // crop is 4 wide by 5 tall.
        int left = width;
        int right = -1;
        int top = height;
        int bottom = -1;
        for (int y = 0; y < src.getHeight(); y++) {
            for (int x = 0; x < src.getWidth(); x++) {
                // Shifting by 24 and masking with 255 yields the alpha byte. Any alpha above zero,
                // even 1, counts as visible.
                if (((src.getPixel(x, y) >> 24) & 255) > 0) {
                    if (x < left) {
                        left = x;
                    }
                    if (x > right) {
                        right = x;
                    }
                    if (y < top) {
                        top = y;
                    }
                    if (y > bottom) {
                        bottom = y;
                    }
                }
            }
        }
        // With no visible pixel, right stays -1, below left, which is the width.
        if (right < left || bottom < top) {
            return null;
        }
        return Bitmap.createBitmap(src, left, top, (right - left) + 1, (bottom - top) + 1);
    }

    /**
     * Each of the first three loops steps the hue from 0 to 360 by 20, which is 19 hues. The first
     * adds one full-saturation, full-value color per hue (19 colors). The second adds saturations
     * 0.25, 0.5 and 0.75 per hue (57 colors). The third adds values 0.5 and 0.75 at full
     * saturation (38 colors). The last loop adds grays with value rising from 0 in steps of 0.1f,
     * and float rounding of the running sum decides whether the final step at 1.0 is included.
     */
    public ArrayList createColorList() {
        ArrayList arrList = new ArrayList();
        int j = 0;
        while (j <= 360) {
            arrList.add(toHsvColor(j, 1.0f, 1.0f));
            j += 20;
        }
        j = 0;
        while (j <= 360) {
            float hsvH = (float) j;
            arrList.add(toHsvColor(hsvH, 0.25f, 1.0f));
            arrList.add(toHsvColor(hsvH, 0.5f, 1.0f));
            arrList.add(toHsvColor(hsvH, 0.75f, 1.0f));
            j += 20;
        }
        j = 0;
        while (j <= 360) {
            float hsvH2 = (float) j;
            arrList.add(toHsvColor(hsvH2, 1.0f, 0.5f));
            arrList.add(toHsvColor(hsvH2, 1.0f, 0.75f));
            j += 20;
        }
        float i = 0.0f;
        while (i <= 1.0f) {
            arrList.add(toHsvColor(0.0f, 0.0f, i));
            i += 0.1f;
        }
        return arrList;
    }

    /**
     * Hue is in degrees, saturation and value are in 0 to 1, and alpha 255 makes every color fully
     * opaque.
     */
    public int toHsvColor(float h, float s, float v) {
        return Color.HSVToColor(255, new float[]{h, s, v});
    }

    /**
     * Shows the color panel and hides the font and border panels, then hides the keyboard using
     * editText's window token.
     */
    class ColorButtonListener implements View.OnClickListener {
        public ColorButtonListener() {
        }

        public void onClick(View view) {
            colorLayout.setVisibility(View.VISIBLE);
            fontLayout.setVisibility(View.GONE);
            borderLayout.setVisibility(View.GONE);
            ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Shows only the border panel and hides the keyboard, in the same way as the color button.
     */
    class BorderButtonListener implements View.OnClickListener {
        public BorderButtonListener() {
        }

        public void onClick(View view) {
            fontLayout.setVisibility(View.GONE);
            colorLayout.setVisibility(View.GONE);
            borderLayout.setVisibility(View.VISIBLE);
            ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Shows only the font panel and hides the keyboard.
     */
    class FontButtonListener implements View.OnClickListener {
        public FontButtonListener() {
        }

        public void onClick(View view) {
            fontLayout.setVisibility(View.VISIBLE);
            colorLayout.setVisibility(View.GONE);
            borderLayout.setVisibility(View.GONE);
            ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Forces the keyboard open for editText and hides all three panels, leaving only the text
     * field and keyboard visible.
     */
    class KeyboardButtonListener implements View.OnClickListener {
        public KeyboardButtonListener() {
        }

        public void onClick(View view) {
            ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            fontLayout.setVisibility(View.GONE);
            colorLayout.setVisibility(View.GONE);
            borderLayout.setVisibility(View.GONE);
        }
    }
}
