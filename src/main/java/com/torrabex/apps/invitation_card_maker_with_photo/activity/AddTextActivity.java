/*
 * Runs a full-screen text editor inside a Dialog instead of the activity's own content view:
 * onCreate only calls showTextDialog, which inflates the layout, looks up its views into public
 * fields and hands this activity to the external listener classes. Three option panels (fonts,
 * text colours, border) share one area. The inner click listeners show one panel and hide the
 * others, and the keyboard button hides all three. The text and border colour grids both draw from
 * one palette built by buildColorList. viewToBitmap and cropToContent turn a view into a bitmap
 * trimmed to its visible pixels.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import unnamed.TextColorAdapter;
import unnamed.TextColorClickListener;
import unnamed.DoneClickListener;
import unnamed.TextChangeWatcher;
import unnamed.FontItemClickListener;
import unnamed.FontListAdapter;
import unnamed.GlobalLayoutListener;
import unnamed.GravityClickListener;
import unnamed.TextSizeChangeListener;

public class AddTextActivity extends Activity {
    /**
     * Both fields are replaced on every viewToBitmap call, so they hold only the last rendered
     * bitmap and its canvas.
     */
    public Bitmap bitmap;
    public Canvas canvas;
    public Dialog dialog;
    public int defaultSize = 80;
    public EditText editText;
    public InputMethodManager inputMethodManager;
    public ListView fontList;
    public GridView colorGrid;

    public LinearLayout fontLayout;
    public LinearLayout colorLayout;

    public ImageView fontStyleButton;
    public ImageView keyboardButton;
    public ImageView borderButton;
    public ImageView colorButton;
    public ImageView gravityButton;
    public ImageView doneButton;

    /**
     * Passed as a whole to FontListAdapter when the dialog is built; .ttf and .otf names are mixed
     * and kept in this order.
     */
    public String[] fontFiles = {"1.ttf", "2.ttf", "3.ttf", "4.ttf", "6.ttf", "7.ttf", "8.ttf", "9.ttf", "10.ttf", "12.otf",
            "13.ttf", "14.ttf", "15.ttf", "18.ttf", "21.ttf", "23.ttf", "24.ttf", "26.ttf", "29.ttf", "34.ttf",
            "35.ttf", "37.ttf", "39.ttf", "40.ttf", "41.ttf", "43.ttf", "44.ttf", "45.ttf", "46.ttf", "52.ttf",
            "54.ttf", "56.ttf", "58.ttf", "73.ttf", "74.ttf", "75.ttf", "76.ttf", "77.ttf", "78.ttf", "80.ttf",
            "81.ttf", "83.ttf", "86.ttf", "90.ttf", "91.ttf", "92.ttf", "94.ttf", "95.ttf", "96.ttf", "97.ttf",
            "98.ttf", "99.ttf", "100.ttf", "101.ttf", "102.ttf", "103.ttf", "104.ttf", "105.ttf", "106.ttf", "107.otf",
            "108.ttf", "109.otf", "110.ttf", "111.ttf", "112.ttf", "113.ttf", "114.otf", "115.ttf", "116.otf",
            "117.ttf", "118.otf", "119.ttf", "120.otf", "121.ttf", "122.ttf", "123.ttf", "124.ttf", "125.ttf",
            "127.ttf", "128.ttf", "129.ttf", "130.ttf", "131.ttf", "132.ttf", "133.ttf", "134.ttf", "135.ttf",
            "136.ttf", "137.ttf", "138.ttf", "139.ttf", "140.ttf", "141.ttf", "142.ttf", "143.ttf", "144.ttf",
            "145.otf", "146.otf", "147.otf", "font.ttf"};
    public OutlinedTextView outlinedText;
    public float fontSize = 18.0f;
    /**
     * Text settings start as white, centred and with no border. Border colour 0 is fully
     * transparent black as an ARGB int.
     */
    public int textColor = Color.WHITE;
    public int gravity = Gravity.CENTER;
    public int borderSize = 0;
    public int borderColor = 0;
    public GridView borderColorGrid;
    public RelativeLayout borderLayout;
    public TextView textSizeLabel, borderSizeLabel;
    public SeekBar borderSeekBar, textSeekBar;
    /**
     * Starts as the typeface loaded in showTextDialog from the asset named by R.string.font_name.
     */
    public Typeface textTypeface;
    public int textStyle = 0;

    /**
     * The keyboard replaces all three option panels, so every panel is hidden.
     */
    class KeyboardClickListener implements View.OnClickListener {
        public KeyboardClickListener() {
        }

        /**
         * SHOW_FORCED asks the keyboard to stay up until it is explicitly hidden, as the panel
         * listeners below do.
         */
        public void onClick(View v) {
            ((InputMethodManager) AddTextActivity.this.getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            fontLayout.setVisibility(View.GONE);
            colorLayout.setVisibility(View.GONE);
            borderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each of the three panel listeners makes one panel visible, hides the other two and then
     * hides the keyboard using editText's window token. After any of these clicks exactly one
     * panel is on screen.
     */
    class FontStyleClickListener implements View.OnClickListener {
        public FontStyleClickListener() {
        }

        public void onClick(View v) {
            fontLayout.setVisibility(View.VISIBLE);
            colorLayout.setVisibility(View.GONE);
            borderLayout.setVisibility(View.GONE);

            ((InputMethodManager) AddTextActivity.this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    class BorderClickListener implements View.OnClickListener {
        public BorderClickListener() {
        }

        public void onClick(View v) {
            fontLayout.setVisibility(View.GONE);
            colorLayout.setVisibility(View.GONE);
            borderLayout.setVisibility(View.VISIBLE);

            ((InputMethodManager) AddTextActivity.this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }


    }

    class ColorClickListener implements View.OnClickListener {
        public ColorClickListener() {
        }

        public void onClick(View v) {
            colorLayout.setVisibility(View.VISIBLE);
            fontLayout.setVisibility(View.GONE);
            borderLayout.setVisibility(View.GONE);

            ((InputMethodManager) AddTextActivity.this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }

    }


    /**
     * Registers on the activity's decor view, not the dialog's window. GlobalLayoutListener gets
     * both this activity and that view, and is called whenever that view tree's layout changes.
     */
    public final void setupLayoutListener() {
        final View rootView = getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this, rootView));
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An exception while building the dialog is only printed. The activity then stays open
        // with no content, since no content view is set here.
        try {
            showTextDialog();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Renders a view into a new ARGB_8888 bitmap at its own size. A view not yet measured (height
     * 0 or less) is first measured with the WRAP_CONTENT constants and laid out at the origin. A
     * measured view keeps its current bounds. The result and its canvas are also stored in the
     * bitmap and canvas fields.
     */
    public Bitmap viewToBitmap(View view) {
        if(view.getMeasuredHeight() <= 0) {
            view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.draw(canvas);
            return bitmap;
        }
        bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        view.draw(canvas);
        return bitmap;
    }

    class BackKeyListener implements DialogInterface.OnKeyListener {
        public BackKeyListener() {
        }

        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Only a completed, uncancelled back press is handled. Key downs, other keys and
            // cancelled presses return false, so the dialog processes them normally.
            if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP || event.isCanceled()) {
                return false;
            }
            // Cancelling only the dialog would leave the activity, which has no content of its
            // own, on screen, so the activity is finished too.
            AddTextActivity.this.dialog.cancel();
            finish();
            return true;
        }
    }

    public void showTextDialog() {
        // Order matters here: views can only be found after setContentView, and the window size is
        // changed only after show().
        dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_add_text);
        // A transparent frame, so only the layout's own drawing shows around the editor.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        inputMethodManager = (InputMethodManager) AddTextActivity.this.getSystemService(INPUT_METHOD_SERVICE);

        // input keyboard
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        borderSeekBar = (SeekBar) dialog.findViewById(R.id.seekBarBorderSize);

        textSeekBar = (SeekBar) dialog.findViewById(R.id.seekBarTextSize);

        editText = (EditText) dialog.findViewById(R.id.edittext);

        // focus on input text
        editText.requestFocus();

        textSizeLabel = (TextView) dialog.findViewById(R.id.textSize);

        borderSizeLabel = (TextView) dialog.findViewById(R.id.txtBorderSize);

        fontLayout = (LinearLayout) dialog.findViewById(R.id.lyfontlist);
        // All three option panels start hidden, so the editor opens with only the text field and
        // the keyboard.
        fontLayout.setVisibility(View.GONE);

        borderLayout = (RelativeLayout) dialog.findViewById(R.id.lyborderlist);
        borderLayout.setVisibility(View.GONE);

        fontList = (ListView) dialog.findViewById(R.id.gvfontlist);

        fontList.setAdapter(new FontListAdapter(this, fontFiles));
        fontList.setOnItemClickListener(new FontItemClickListener(this));

        colorLayout = (LinearLayout) dialog.findViewById(R.id.lycolorlist);

        colorLayout.setVisibility(View.GONE);

        colorGrid = (GridView) dialog.findViewById(R.id.gvcolorlist);

        borderColorGrid = (GridView) dialog.findViewById(R.id.gvcolorlistborder);

        // One list instance backs both the text colour grid and the border colour grid. Each
        // adapter receives it as both of its list arguments.
        ArrayList<Integer> colors = buildColorList();
        colorGrid.setAdapter(new TextColorAdapter(this, getApplicationContext(), android.R.layout.simple_list_item_1, colors, colors));
        colorGrid.setOnItemClickListener(new TextColorClickListener(this));

        borderColorGrid.setAdapter(new TextColorAdapter(this, getApplicationContext(), android.R.layout.simple_list_item_1, colors, colors));
        borderColorGrid.setOnItemClickListener(new BorderColorItemClickListener(this));

        keyboardButton = (ImageView) dialog.findViewById(R.id.iv_keyboard);

        keyboardButton.setOnClickListener(new KeyboardClickListener());

        fontStyleButton = (ImageView) dialog.findViewById(R.id.iv_fontstyle);

        fontStyleButton.setOnClickListener(new FontStyleClickListener());

        borderButton = (ImageView) dialog.findViewById(R.id.iv_border);

        borderButton.setOnClickListener(new BorderClickListener());

        colorButton = (ImageView) dialog.findViewById(R.id.iv_color);

        colorButton.setOnClickListener(new ColorClickListener());

        gravityButton = (ImageView) dialog.findViewById(R.id.iv_gravity);

        setupLayoutListener();

        editText.addTextChangedListener(new TextChangeWatcher(this));
        borderSeekBar.setOnSeekBarChangeListener(new BorderSizeChangeListener(this));
        textSeekBar.setOnSeekBarChangeListener(new TextSizeChangeListener(this));

        gravityButton.setOnClickListener(new GravityClickListener(this));

        doneButton = (ImageView) dialog.findViewById(R.id.iv_done);
        outlinedText = (OutlinedTextView) dialog.findViewById(R.id.txtEnteredText);

        // The same typeface goes onto the preview view and into textTypeface, so the stored
        // setting matches what is shown from the start.
        Typeface txtTypeface = Typeface.createFromAsset(this.getAssets(), this.getResources().getString(R.string.font_name));
        outlinedText.setTypeface(txtTypeface);

        textTypeface = txtTypeface;
        doneButton.setOnClickListener(new DoneClickListener(this));
        // While the dialog has focus, back presses reach it rather than the activity, so
        // BackKeyListener is what handles them.
        dialog.setOnKeyListener(new BackKeyListener());
        dialog.show();

        // copyFrom keeps the dialog's existing window attributes, so only the size changes, and
        // the dialog fills the screen.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    // Crops the bitmap to the bounds of its non-transparent pixels; returns null if there are none.
    public Bitmap cropToContent(Bitmap bmp) {
        // Scans every pixel once and widens a box around each visible one. Example: in a 10x10
        // bitmap whose only visible pixels are at x 3 to 5 on row 2, the box ends with left=3,
        // right=5 and top=bottom=2, giving a 3x1 crop.
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int left = width;
        int top = height;
        // right and bottom start at -1, while left and top start at the far edges. With no visible
        // pixel, right stays below left and the check below catches it.
        int right = -1;
        int bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Shifting the ARGB int right by 24 and masking with 0xff yields the alpha byte.
                // Any alpha above zero counts as content, including nearly transparent pixels.
                if (((bmp.getPixel(x, y) >> 24) & 0xff) > 0) {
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
        if (right < left || bottom < top) {
            return null;
        }
        // One is added to each size because right and bottom are inclusive pixel indices.
        return Bitmap.createBitmap(bmp, left, top, (right - left) + 1, (bottom - top) + 1);
    }

    /**
     * Builds the palette in four groups. First come 19 fully saturated hues, from 0 to 360 in
     * steps of 20. Then each hue gets three tints at saturation 0.25, 0.5 and 0.75, and two shades
     * at value 0.5 and 0.75. Last come greys at zero saturation, rising from black in value steps
     * of 0.1.
     */
    public ArrayList<Integer> buildColorList() {
        int step;
        float s;
        ArrayList<Integer> colors = new ArrayList();
        for (step = 0; step <= 360; step += 20) {
            colors.add(hsvToColor((float) step, 1.0f, 1.0f));
        }
        for (step = 0; step <= 360; step += 20) {
            s = (float) step;
            colors.add(hsvToColor(s, 0.25f, 1.0f));
            colors.add(hsvToColor(s, 0.5f, 1.0f));
            colors.add(hsvToColor(s, 0.75f, 1.0f));
        }
        for (step = 0; step <= 360; step += 20) {
            s = (float) step;
            colors.add(hsvToColor(s, 1.0f, 0.5f));
            colors.add(hsvToColor(s, 1.0f, 0.75f));
        }
        for (float v = 0.0f; v <= 1.0f; v += 0.1f) {
            colors.add(hsvToColor(0.0f, 0.0f, v));
        }
        return colors;
    }

    /**
     * Always returns an opaque colour (alpha 255). The array order is hue in degrees, saturation,
     * value, which is what Color.HSVToColor expects.
     */
    public int hsvToColor(float h, float s, float v) {
        return Color.HSVToColor(255, new float[]{h, s, v});
    }
}
