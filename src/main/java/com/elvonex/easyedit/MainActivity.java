/*
 * Runs the photo editor: the photo from the image_path extra is shown in the editor frame, text
 * and sticker views are placed and dragged over it, and the photo is re-rendered through a lookup
 * filter and an optional overlay. Tabs choose between tool rows and two type labels, and each
 * choice swaps the adapter in the one options list, whose callbacks return here. selectedItem
 * names the view that tools act on, and colorTarget tells a colour pick whether it colours text,
 * outline or sticker. Saving draws the whole editor frame into one PNG and offers to share it.
 */
package com.elvonex.easyedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elvonex.easyedit.adapter.ColorAdapter;
import com.elvonex.easyedit.adapter.FilterAdapter;
import com.elvonex.easyedit.adapter.FontAdapter;
import com.elvonex.easyedit.adapter.OverlayAdapter;
import com.elvonex.easyedit.adapter.StickerAdapter;
import com.elvonex.easyedit.adapter.StickerCategoryAdapter;
import com.elvonex.easyedit.adapter.TabAdapter;
import com.elvonex.easyedit.adapter.ToolAdapter;
import com.elvonex.easyedit.model.MediaItem;
import com.elvonex.easyedit.model.ToolItem;
import com.elvonex.easyedit.utility.AppUtils;
import com.elvonex.easyedit.utility.ApplicationClass;
import com.elvonex.easyedit.utility.FilterPipeline;
import com.elvonex.easyedit.utility.GridSpacingDecoration;
import com.elvonex.easyedit.utility.RepeatingTouchListener;
import com.elvonex.easyedit.utility.ShareHelper;
import com.elvonex.easyedit.utility.TypefaceLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * The editor: the photo from extra image_path with texts and stickers on it, a filter and an
 * overlay, saved and shared as one picture.
 */
public class MainActivity extends AppCompatActivity implements TabAdapter.OnTabSelectedListener, ToolAdapter.OnToolClickListener,
        FontAdapter.FontListener, ColorAdapter.ColorListener, FilterAdapter.FilterListener, OverlayAdapter.OverlayListener,
        StickerCategoryAdapter.OnStickerClickListener, StickerAdapter.StickerListener {

    /**
     * TextItem.alignment indexes this array. The alignment tool cycles through it: from the
     * default index 1 (centre), one tap gives index 2 (right), and the next gives (2 + 1) % 3 = 0
     * (left).
     */
    private static final int[] ALIGNMENTS = {Gravity.LEFT, Gravity.CENTER_HORIZONTAL, Gravity.RIGHT};

    private FrameLayout editorLayout, optionsLayout;
    private ImageView photoView;
    private RecyclerView toolsRecycler, optionsRecycler;
    private View spacingLayout, typesLayout;
    private TextView firstTypeText, secondTypeText;

    private ToolAdapter toolAdapter;
    private FontAdapter fontAdapter;
    private ColorAdapter colorAdapter;
    private FilterAdapter filterAdapter;
    private OverlayAdapter overlayAdapter;
    private StickerCategoryAdapter categoryAdapter;
    private StickerAdapter stickerAdapter;
    private GridSpacingDecoration gridSpacing;

    /**
     * showType reads currentTab to pick the filter or overlay list. showColors sets colorTarget,
     * and onColorSelected reads it to decide where the chosen colour goes.
     */
    private AppUtils.EditAction currentTab, colorTarget;
    /**
     * The view the tools act on: the last item added or touched, either a TextItem or a sticker
     * ImageView. It is null before any item exists.
     */
    private View selectedItem;
    /**
     * Offset from the finger's raw screen position to the dragged item's position. It is kept from
     * ACTION_DOWN so the item moves without jumping to the finger.
     */
    private float touchX, touchY;
    /**
     * The decoded photo. It is never replaced, so every filter render starts from it.
     */
    private Bitmap photo;
    /**
     * Holds the current lookup and overlay images and builds the filter group from them.
     */
    private FilterPipeline pipeline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        editorLayout = (FrameLayout) findViewById(R.id.frame_layout_editor);
        optionsLayout = (FrameLayout) findViewById(R.id.frame_layout_options);
        photoView = (ImageView) findViewById(R.id.image_view_photo);
        toolsRecycler = (RecyclerView) findViewById(R.id.recycler_view_tools);
        optionsRecycler = (RecyclerView) findViewById(R.id.recycler_view_options);
        spacingLayout = findViewById(R.id.layout_spacing);
        typesLayout = findViewById(R.id.layout_types);
        firstTypeText = (TextView) findViewById(R.id.text_view_first_type);
        secondTypeText = (TextView) findViewById(R.id.text_view_second_type);

        // The extra is parsed as a URI and read through the content resolver.
        Uri photoUri = Uri.parse(getIntent().getStringExtra("image_path"));
        // On an IOException the trace is printed and photo stays null, so the photo view shows
        // nothing.
        try (InputStream in = getContentResolver().openInputStream(photoUri)) {
            photo = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        photoView.setImageBitmap(photo);
        pipeline = new FilterPipeline(this);

        ApplicationClass app = (ApplicationClass) getApplication();
        // Row height for the option adapters, the same 64 dp that showOptions gives a row list.
        int optionHeight = AppUtils.dpToPx(this, 64);
        TabAdapter tabAdapter = new TabAdapter(this);
        tabAdapter.setOnTabSelectedListener(this);
        RecyclerView tabsRecycler = (RecyclerView) findViewById(R.id.recycler_view_tabs);
        tabsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tabsRecycler.setAdapter(tabAdapter);
        toolAdapter = new ToolAdapter(this);
        toolAdapter.setOnToolClickListener(this);
        toolsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        toolsRecycler.setAdapter(toolAdapter);

        fontAdapter = new FontAdapter(this, optionHeight);
        fontAdapter.setListener(this);
        colorAdapter = new ColorAdapter(this, optionHeight);
        colorAdapter.setListener(this);
        // Besides the shared display options, the filter adapter is given the photo's path from
        // the URI.
        filterAdapter = new FilterAdapter(this, app.getDisplayOptions(), photoUri.getPath(), optionHeight);
        filterAdapter.setListener(this);
        overlayAdapter = new OverlayAdapter(this, app.getDisplayOptions(), optionHeight);
        overlayAdapter.setListener(this);
        categoryAdapter = new StickerCategoryAdapter(this, app.getDisplayOptions());
        categoryAdapter.setOnCategoryClickListener(this);
        stickerAdapter = new StickerAdapter(this);
        stickerAdapter.setListener(this);
        // One decoration for the three-column sticker grid with 8 dp spacing. It is kept as a
        // field so showOptions can remove exactly this instance before adding it again.
        gridSpacing = new GridSpacingDecoration(3, AppUtils.dpToPx(this, 8), true);

        // Holding minus or plus changes the selected text's letter spacing by 0.05 em per step
        // through the repeating listener.
        findViewById(R.id.text_view_minus).setOnTouchListener(new RepeatingTouchListener(400, 100, v -> changeLetterSpacing(-0.05f)));
        findViewById(R.id.text_view_plus).setOnTouchListener(new RepeatingTouchListener(400, 100, v -> changeLetterSpacing(0.05f)));
        // Each type label passes its current text, which onTabSelected set, as the type name to
        // load.
        firstTypeText.setOnClickListener(v -> showType(firstTypeText.getText().toString()));
        secondTypeText.setOnClickListener(v -> showType(secondTypeText.getText().toString()));
        findViewById(R.id.text_view_save).setOnClickListener(v -> saveAndShare());

        // The screen opens on the text tab with its tools.
        onTabSelected(AppUtils.EditAction.TAB_TEXT);
    }

    @Override
    public void onTabSelected(AppUtils.EditAction action) {
        // Stored for showType, which has no other way to tell the filter tab from the overlay tab.
        currentTab = action;
        // Hiding the options area first stops a list from the previous tab from staying open.
        optionsLayout.setVisibility(View.GONE);
        // Text and sticker tabs show a tool row; filter and overlay tabs show the two type labels
        // instead.
        boolean hasTools = action == AppUtils.EditAction.TAB_TEXT || action == AppUtils.EditAction.TAB_STICKER;
        toolsRecycler.setVisibility(hasTools ? View.VISIBLE : View.GONE);
        typesLayout.setVisibility(hasTools ? View.GONE : View.VISIBLE);
        if (action == AppUtils.EditAction.TAB_TEXT) {
            toolAdapter.populateTools(AppUtils.SubTabType.TEXT);
        } else if (action == AppUtils.EditAction.TAB_STICKER) {
            toolAdapter.populateTools(AppUtils.SubTabType.STICKER);
        } else if (action == AppUtils.EditAction.TAB_FILTER) {
            firstTypeText.setText("BASIC");
            secondTypeText.setText("BW");
        } else {
            firstTypeText.setText("INSTANT");
            secondTypeText.setText("LIGHT");
        }
    }

    private void showType(String type) {
        // Any tab other than filter loads overlays, so this depends on being reached only from the
        // type labels of the filter or overlay tab.
        if (currentTab == AppUtils.EditAction.TAB_FILTER) {
            filterAdapter.loadFilters(type);
            showOptions(filterAdapter, false);
        } else {
            overlayAdapter.loadOverlays(type);
            showOptions(overlayAdapter, false);
        }
    }

    /** Shows the adapter in the options area: a row, or a grid of three columns. */
    private void showOptions(RecyclerView.Adapter adapter, boolean grid) {
        // The spacing controls share the options area, so they are hidden whenever a list is
        // shown.
        optionsLayout.setVisibility(View.VISIBLE);
        spacingLayout.setVisibility(View.GONE);
        optionsRecycler.setVisibility(View.VISIBLE);
        // The decoration is removed before any re-add, so repeated calls never stack a second copy
        // of the grid spacing.
        optionsRecycler.removeItemDecoration(gridSpacing);
        if (grid) {
            optionsRecycler.addItemDecoration(gridSpacing);
            optionsRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        } else {
            optionsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        }
        // The height is written into the existing layout params: 240 dp for the grid, 64 dp for a
        // row.
        optionsRecycler.getLayoutParams().height = AppUtils.dpToPx(this, grid ? 240 : 64);
        optionsRecycler.setAdapter(adapter);
    }

    private void showColors(AppUtils.EditAction target, String color) {
        // Remembered so the later onColorSelected callback knows what the list was opened for.
        colorTarget = target;
        showOptions(colorAdapter, false);
        // The list scrolls to the current colour's position. "-1" is the value used for no colour.
        optionsRecycler.scrollToPosition(colorAdapter.indexOfColor(color));
    }

    @Override
    public void onToolClick(ToolItem item) {
        AppUtils.EditAction action = item.getAction();
        // Adding text and opening the sticker categories need no selection, so they return before
        // the selection checks.
        if (action == AppUtils.EditAction.T_ADD) {
            askText();
            return;
        }
        if (action == AppUtils.EditAction.ST_ADD) {
            showOptions(categoryAdapter, false);
            return;
        }
        // Sticker tint needs a selected sticker; otherwise selectedSticker shows a toast and
        // returns null. The list opens with no colour as the current one.
        if (action == AppUtils.EditAction.ST_COLOR) {
            if (selectedSticker() != null)
                showColors(action, "-1");
            return;
        }
        // Every remaining tool works on the selected text and only shows a toast if none is
        // selected.
        TextItem text = selectedText();
        if (text == null)
            return;
        switch (action) {
            case T_FONT:
                showOptions(fontAdapter, false);
                // text.font holds only a file name. The list scrolls only for a non-negative
                // index.
                int index = fontAdapter.indexOfFont(text.font);
                if (index >= 0)
                    optionsRecycler.scrollToPosition(index);
                break;
            case T_ALIGNMENT:
                text.alignment = (text.alignment + 1) % ALIGNMENTS.length;
                text.setGravity(ALIGNMENTS[text.alignment]);
                break;
            case T_COLOR:
                showColors(action, text.color);
                break;
            case T_STROKE:
                // With no outline set, "-1" is passed so the list starts at no colour.
                showColors(action, text.stroke == null ? "-1" : text.stroke);
                break;
            case T_LATTER_SPACING:
                // Letter spacing uses the plus and minus controls in the same area instead of the
                // list.
                optionsLayout.setVisibility(View.VISIBLE);
                optionsRecycler.setVisibility(View.GONE);
                spacingLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    private TextItem selectedText() {
        // Only a TextItem counts. A selected sticker, or no selection at all, gives a toast and
        // null.
        if (selectedItem instanceof TextItem)
            return (TextItem) selectedItem;
        Toast.makeText(this, "Select a text first", Toast.LENGTH_SHORT).show();
        return null;
    }

    private ImageView selectedSticker() {
        // TextItem is a TextView, not an ImageView, so a selected text never passes this check.
        if (selectedItem instanceof ImageView)
            return (ImageView) selectedItem;
        Toast.makeText(this, "Select a sticker first", Toast.LENGTH_SHORT).show();
        return null;
    }

    private void askText() {
        // The entered text goes to addText only when ADD is pressed; cancel just closes the
        // dialog.
        EditText input = new EditText(this);
        new AlertDialog.Builder(this).setTitle("Add text").setView(input)
                .setPositiveButton("ADD", (dialog, which) -> addText(input.getText().toString()))
                .setNegativeButton("CANCEL", null).show();
    }

    private void addText(String value) {
        // Blank or whitespace-only input adds nothing.
        if (value.trim().isEmpty())
            return;
        TextItem text = new TextItem(this);
        text.setText(value);
        // The size 32 is in the default scaled-pixel unit. Colour and alignment come from
        // TextItem's defaults, and the typeface is the app font.
        text.setTextSize(32);
        text.setTextColor(Color.parseColor(text.color));
        text.setTypeface(AppUtils.getTypeface(this));
        text.setGravity(ALIGNMENTS[text.alignment]);
        int padding = AppUtils.dpToPx(this, 8);
        text.setPadding(padding, padding, padding, padding);
        addItem(text);
    }

    private void addItem(View item) {
        // New items are centred in the editor frame at their natural size and are dragged from
        // there.
        editorLayout.addView(item, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        item.setOnTouchListener(this::onItemTouch);
        // The new item becomes selected, so the tools act on it at once.
        selectedItem = item;
    }

    /** A touch selects the item; moving the finger drags it. */
    private boolean onItemTouch(View item, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Any touch, even one without a move, makes this item the target of the tools. Worked
            // example: an item at x = 100 touched at raw x = 250 stores -150; moving the finger to
            // raw x = 300 sets x = 150, so the grip point stays the same. Raw coordinates are used
            // because coordinates relative to the item would shift as it moves.
            selectedItem = item;
            touchX = item.getX() - event.getRawX();
            touchY = item.getY() - event.getRawY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            item.setX(event.getRawX() + touchX);
            item.setY(event.getRawY() + touchY);
        }
        // Consuming every event is what makes the later ACTION_MOVE events arrive here.
        return true;
    }

    private void changeLetterSpacing(float step) {
        TextItem text = selectedText();
        if (text != null)
            text.setLetterSpacing(text.getLetterSpacing() + step);
    }

    @Override
    public void onFontSelected(String fontPath, int index) {
        TextItem text = selectedText();
        if (text == null)
            return;
        text.setTypeface(TypefaceLoader.getAssetTypeface(this, fontPath));
        // Only the part after the last '/' is kept, so "fonts/DejaVuSans.ttf" becomes
        // "DejaVuSans.ttf". A path with no '/' is kept whole because lastIndexOf returns -1.
        text.font = fontPath.substring(fontPath.lastIndexOf('/') + 1);
    }

    @Override
    public void onColorSelected(String color, int position) {
        // "-1" is the colour list's value for no colour.
        boolean none = color.equals("-1");
        // For a sticker, no colour clears the filter. Any other colour is applied with SRC_ATOP,
        // which paints it only over the sticker's non-transparent pixels.
        if (colorTarget == AppUtils.EditAction.ST_COLOR) {
            ImageView sticker = selectedSticker();
            if (sticker != null && none)
                sticker.clearColorFilter();
            else if (sticker != null)
                sticker.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP);
            return;
        }
        TextItem text = selectedText();
        if (text == null)
            return;
        // For the outline, null turns it off in onDraw. invalidate is needed because TextItem
        // draws the outline itself rather than through a TextView property that would redraw on
        // its own.
        if (colorTarget == AppUtils.EditAction.T_STROKE) {
            text.stroke = none ? null : color.toLowerCase();
            text.invalidate();
        } else if (!none) {
            text.color = color.toLowerCase();
            text.setTextColor(Color.parseColor(color));
        }
    }

    @Override
    public void onStickerClick(MediaItem category, int position) {
        ApplicationClass app = (ApplicationClass) getApplication();
        // The application's shared gallery list is cleared and refilled with this category's
        // thumbnails before the grid is shown.
        app.getGalleryItems().clear();
        String folder = "assets://stickers/" + category.getName().toLowerCase().replace(" ", "_") + "/th_";
        for (int i = 1; i <= Integer.parseInt(category.getCount()); i++)
            app.addGalleryItem(new MediaItem(category.getName(), "1", "0", "0", "0", folder + i + ".png"));
        showOptions(stickerAdapter, true);
        // The adapter is notified after it is attached, so the grid shows the refilled list.
        stickerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStickerSelected(String stickerPath, int index) {
        ImageView sticker = new ImageView(this);
        sticker.setImageBitmap(assetBitmap(stickerAdapter.getStickerPath(index).substring("assets://".length())));
        addItem(sticker);
    }

    @Override
    public void onFilterSelected(String filterPath, int index) {
        // Replaces the lookup image and re-renders; an overlay already set stays in place.
        pipeline.setLookupImage(assetBitmap(filterPath));
        showFiltered();
    }

    @Override
    public void onOverlaySelected(String overlayPath, int index) {
        // The "none" entry clears the overlay, leaving only the lookup filter.
        pipeline.setOverlayImage(overlayPath.equals("none") ? null : assetBitmap(overlayPath));
        showFiltered();
    }

    /** Shows the original photo through the filter group: the lookup filter, then the overlay. */
    private void showFiltered() {
        // A new GPUImage renders each time, always from the decoded photo, so each choice replaces
        // the last rather than building on the shown result.
        GPUImage image = new GPUImage(this);
        image.setImage(photo);
        image.setFilter(pipeline.getFilterGroup());
        photoView.setImageBitmap(image.getBitmapWithFilterApplied(photo));
    }

    private Bitmap assetBitmap(String path) {
        // Returns null after printing the trace if the asset cannot be opened.
        try (InputStream in = getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Draws the editing area as it shows into a PNG, then offers where to share it. */
    private void saveAndShare() {
        // Uses the frame's current size, so the frame must already be laid out; a zero width or
        // height makes createBitmap throw.
        Bitmap edit = Bitmap.createBitmap(editorLayout.getWidth(), editorLayout.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the frame captures the filtered photo and every text and sticker child at their
        // current positions and styles.
        editorLayout.draw(new Canvas(edit));
        // The file goes in the app's saved folder with a millisecond timestamp in its name, so
        // each save writes a new file.
        File file = new File(AppUtils.getSaveDirectory(this), "edit_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            edit.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // If writing fails, the user is told and no share dialog opens.
            Toast.makeText(this, "Could not save the picture", Toast.LENGTH_SHORT).show();
            return;
        }
        // apps and packageParts are parallel arrays. The first three entries map to a package name
        // fragment; the last entry, index 3, lies past packageParts and opens the general share.
        String[] apps = {"WhatsApp", "Instagram", "Facebook", "Other apps"};
        String[] packageParts = {"whatsapp", "instagram", "facebook"};
        new AlertDialog.Builder(this).setTitle("Share with").setItems(apps, (dialog, which) -> {
            if (which < packageParts.length)
                ShareHelper.shareImageToApps(this, file, packageParts[which], 5001);
            else
                ShareHelper.shareImage(this, file, 5001);
        }).show();
    }

    /** A text on the photo, with its font, colour, outline and alignment. */
    static class TextItem extends TextView {
        /**
         * File name of the chosen font, null until one is picked.
         */
        String font;
        /**
         * Fill colour as lower-case hex, white by default.
         */
        String color = "#ffffff";
        /**
         * Outline colour as hex, or null for no outline.
         */
        String stroke;
        /**
         * Index into ALIGNMENTS; 1 is centre.
         */
        int alignment = 1;

        TextItem(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // getLayout is null before the first layout, so no outline is drawn then.
            if (stroke != null && getLayout() != null) {
                TextPaint paint = getPaint();
                paint.setStyle(Paint.Style.STROKE);
                // The stroke width scales with the text size: 64 px text gets an 8 px outline.
                paint.setStrokeWidth(getTextSize() / 8);
                paint.setColor(Color.parseColor(stroke));
                canvas.save();
                // The layout draws from its own origin, so the canvas is moved by the same padding
                // offsets TextView uses for its text.
                canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
                getLayout().draw(canvas);
                canvas.restore();
                // The paint is shared with super.onDraw, so the fill style must be restored.
                // super.onDraw then draws the normal filled text on top, and the outline shows
                // around the letters.
                paint.setStyle(Paint.Style.FILL);
            }
            super.onDraw(canvas);
        }
    }
}
