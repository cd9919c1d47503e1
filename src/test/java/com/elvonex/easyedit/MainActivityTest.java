/*
 * Exercises the photo editor activity with native graphics, so views really paint into bitmaps.
 * Each test opens the editor on a one-colour 90x60 PNG, adds texts through the ADD dialog, and
 * clicks the tool and option lists to change the selected text's font, alignment, colour, stroke
 * and letter spacing. The list helpers scroll to each adapter position before reading it, so rows
 * that are off screen get bound first. draw and count render a view and count exact pixel matches,
 * so colour and stroke are judged by what is painted. SaveShareTest reuses open, addText and
 * count.
 */
package com.elvonex.easyedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvonex.easyedit.adapter.ColorAdapter;
import com.elvonex.easyedit.adapter.FontAdapter;
import com.elvonex.easyedit.utility.TypefaceLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class MainActivityTest {

    /**
     * One exact colour for the whole photo, so pixel counts can tell photo pixels apart from text
     * pixels.
     */
    static final int PHOTO = Color.rgb(40, 120, 200);

    /** Starts the editor on a 90x60 PNG of one colour, as HomeActivity does after the crop. */
    static MainActivity open() throws Exception {
        // PNG is lossless, so the decoded photo gives back exactly PHOTO at each pixel, which the
        // centre-pixel check depends on.
        Bitmap photo = Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file Uri is passed as a string under "image_path", the same extra the crop result
        // sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("image_path", Uri.fromFile(file).toString());
        MainActivity editor = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // idle() lets posted work finish, such as loading the image and laying out the lists,
        // before a test looks at them.
        HomeActivityTest.idle();
        return editor;
    }

    static View child(Activity activity, int listId, String label) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        // Each adapter position is scrolled into view first, so its holder is bound before it is
        // read; the first row that shows the label wins, and the AssertionError means no position
        // matched.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            HomeActivityTest.idle();
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            if (HomeActivityTest.shows(item, label))
                return item;
        }
        throw new AssertionError("no " + label);
    }

    static void tool(Activity editor, String label) {
        child(editor, R.id.recycler_view_tools, label).performClick();
        HomeActivityTest.idle();
    }

    /**
     * Clicks the option row at the given adapter position; layout can keep changing while images
     * load, so it retries scrolling and idling up to 10 times until a holder exists.
     */
    static void option(Activity editor, int position) {
        RecyclerView list = (RecyclerView) editor.findViewById(R.id.recycler_view_options);
        RecyclerView.ViewHolder holder = null;
        for (int tries = 0; holder == null && tries < 10; tries++) {
            list.scrollToPosition(position); // again while loaded images resize the rows
            HomeActivityTest.idle();
            holder = list.findViewHolderForAdapterPosition(position);
        }
        // Colour rows are clicked on their frameLayoutColor swatch; rows without one, such as
        // fonts, are clicked on the whole item.
        View swatch = holder.itemView.findViewById(R.id.frameLayoutColor);
        (swatch != null ? swatch : holder.itemView).performClick();
        HomeActivityTest.idle();
    }

    /**
     * Pre-order depth-first search that returns the view itself or the first descendant of the
     * given type, or null if there is none.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view))
            return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null)
                return found;
        }
        return null;
    }

    /**
     * addText returns the first TextItem in the editor frame, or null if none was added; once two
     * texts exist it still returns the first, so the second has to be read from the frame's
     * children.
     */
    static MainActivity.TextItem addText(Activity editor, String value) {
        tool(editor, "ADD");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeActivityTest.idle();
        return find(editor.findViewById(R.id.frame_layout_editor), MainActivity.TextItem.class);
    }

    static Bitmap draw(View view) {
        // Renders the view at its laid-out size; a width or height of zero makes createBitmap
        // throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Counts exact ARGB matches only, so antialiased edge pixels, which blend with the background,
     * are not counted.
     */
    static int count(Bitmap bitmap, int color) {
        int found = 0;
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++)
                if (bitmap.getPixel(x, y) == color)
                    found++;
        return found;
    }

    static void touch(View view, int action, float x, float y) {
        // A single-pointer event with down time and event time both set to now and metaState 0; x
        // and y are in the view's own coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void showsPhotoTabsAndToolsAndBackCloses() throws Exception {
        MainActivity editor = open();
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.image_view_photo)).getDrawable()).getBitmap();
        // The shown bitmap's centre pixel, at (45, 30) of 90x60, must still be the photo colour.
        assertEquals(PHOTO, shown.getPixel(45, 30));
        for (String label : new String[]{"TEXT", "STICKER", "FILTER", "OVERLAY"})
            child(editor, R.id.recycler_view_tabs, label);
        for (String label : new String[]{"ADD", "FONT", "ALIGNMENT", "COLOR", "STROKE", "LETTER SPACING"})
            child(editor, R.id.recycler_view_tools, label);
        child(editor, R.id.recycler_view_tabs, "STICKER").performClick();
        // Choosing STICKER replaces the tool row, which must then offer "ADD STICKER".
        child(editor, R.id.recycler_view_tools, "ADD STICKER");
        child(editor, R.id.recycler_view_tabs, "FILTER").performClick();
        HomeActivityTest.idle();
        // FILTER hides the tool row altogether and shows a type list that contains "BW".
        assertEquals(View.GONE, editor.findViewById(R.id.recycler_view_tools).getVisibility());
        assertTrue(HomeActivityTest.shows(editor.findViewById(R.id.layout_types), "BW"));
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void addPutsNonEmptyTextOnPhotoAsSelected() throws Exception {
        MainActivity editor = open();
        // Whitespace-only input adds no text, so no TextItem exists and addText returns null.
        assertNull(addText(editor, "  "));
        MainActivity.TextItem text = addText(editor, "Hello");
        assertEquals("Hello", text.getText().toString());
        tool(editor, "ALIGNMENT");
        // The first ALIGNMENT press on the new text turns it RIGHT, which shows that a newly added
        // text becomes the selected one.
        assertEquals(Gravity.RIGHT, text.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    @Test
    public void fontListSetsSelectedTextTypeface() throws Exception {
        MainActivity editor = open();
        MainActivity.TextItem text = addText(editor, "Hello");
        tool(editor, "FONT");
        assertTrue(((RecyclerView) editor.findViewById(R.id.recycler_view_options)).getAdapter() instanceof FontAdapter);
        option(editor, 1);
        // Option 1 must load fonts/DejaVuSerif.ttf; assertSame requires TypefaceLoader to return a
        // cached instance, and the font field keeps only the file name.
        assertSame(TypefaceLoader.getAssetTypeface(editor, "fonts/DejaVuSerif.ttf"), text.getTypeface());
        assertEquals("DejaVuSerif.ttf", text.font);
    }

    @Test
    public void alignmentTurnsCentreRightLeft() throws Exception {
        MainActivity editor = open();
        MainActivity.TextItem text = addText(editor, "Hello");
        // Starting from centre, successive presses go right, then left, then back to centre.
        int[] expected = {Gravity.RIGHT, Gravity.LEFT, Gravity.CENTER_HORIZONTAL};
        for (int gravity : expected) {
            tool(editor, "ALIGNMENT");
            assertEquals(gravity, text.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        }
    }

    @Test
    public void colorFillsTextAndStrokeOutlinesUntilCleared() throws Exception {
        MainActivity editor = open();
        MainActivity.TextItem text = addText(editor, "HHH");
        tool(editor, "COLOR");
        assertTrue(((RecyclerView) editor.findViewById(R.id.recycler_view_options)).getAdapter() instanceof ColorAdapter);
        option(editor, 2);
        // Colour option 2 sets the fill to black.
        assertEquals(Color.BLACK, text.getCurrentTextColor());
        int red = Color.parseColor("#f44336");
        // No pixel is exactly #f44336 before any stroke is set; that colour appears only once
        // stroke option 3 draws the outline.
        assertEquals(0, count(draw(text), red));
        tool(editor, "STROKE");
        option(editor, 3);
        assertTrue(count(draw(text), red) > 20);
        // Stroke option 0 clears the outline, so the red pixel count drops back to 0 while the
        // black fill stays.
        option(editor, 0);
        assertEquals(0, count(draw(text), red));
        assertEquals(Color.BLACK, text.getCurrentTextColor());
    }

    @Test
    public void letterSpacingStepsOnPressAndRepeatsWhileHeld() throws Exception {
        MainActivity editor = open();
        MainActivity.TextItem text = addText(editor, "Hello");
        tool(editor, "LETTER SPACING");
        View plus = editor.findViewById(R.id.text_view_plus);
        touch(plus, MotionEvent.ACTION_DOWN, 1, 1);
        touch(plus, MotionEvent.ACTION_UP, 1, 1);
        // A single tap changes the spacing by exactly one step, from 0 to 0.05.
        assertEquals(0.05f, text.getLetterSpacing(), 0.001f);
        View minus = editor.findViewById(R.id.text_view_minus);
        touch(minus, MotionEvent.ACTION_DOWN, 1, 1);
        HomeActivityTest.idle();
        touch(minus, MotionEvent.ACTION_UP, 1, 1);
        // Holding minus for one idle second repeats the step; from 0.05, falling below -0.2 takes
        // at least six steps of 0.05 (0.05 - 6 x 0.05 = -0.25).
        assertTrue(text.getLetterSpacing() < -0.2f);
    }

    @Test
    public void tapSelectsAndDragMovesItems() throws Exception {
        MainActivity editor = open();
        tool(editor, "ALIGNMENT");
        // With no text yet, ALIGNMENT only shows this toast.
        assertEquals("Select a text first", ShadowToast.getTextOfLatestToast());
        MainActivity.TextItem first = addText(editor, "One");
        ViewGroup area = (ViewGroup) editor.findViewById(R.id.frame_layout_editor);
        int firstGravity = first.getGravity();
        addText(editor, "Two");
        // addText would return the first text again, so the second text is read as the frame's
        // child at index 2.
        MainActivity.TextItem second = (MainActivity.TextItem) area.getChildAt(2);
        float x = first.getX(), y = first.getY();
        // Moving from (5,5) to (35,25) must shift the text by (30, 20); touching the first text
        // also selects it again.
        touch(first, MotionEvent.ACTION_DOWN, 5, 5);
        touch(first, MotionEvent.ACTION_MOVE, 35, 25);
        assertEquals(x + 30, first.getX(), 0.5f);
        assertEquals(y + 20, first.getY(), 0.5f);
        tool(editor, "ALIGNMENT");
        // The ALIGNMENT press changes the first text's gravity, while the second text keeps its
        // centred alignment.
        assertFalse(firstGravity == first.getGravity());
        assertEquals(Gravity.CENTER_HORIZONTAL, second.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }
}
