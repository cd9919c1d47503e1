/*
 * Robolectric tests of the editor's sticker tab. Each test opens a fresh editor through
 * MainActivityTest's helpers and clicks the STICKER tab. They check the category list and its
 * cover assets, and how a category pick fills the shared gallery list and the options grid. They
 * also check that a thumbnail places a full sticker that can be dragged, and that colouring needs
 * a sticker and can be cleared. Expected images are decoded straight from the app's assets.
 */
package com.elvonex.easyedit;

import static com.elvonex.easyedit.MainActivityTest.child;
import static com.elvonex.easyedit.MainActivityTest.count;
import static com.elvonex.easyedit.MainActivityTest.draw;
import static com.elvonex.easyedit.MainActivityTest.option;
import static com.elvonex.easyedit.MainActivityTest.tool;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.elvonex.easyedit.adapter.StickerCategoryAdapter;
import com.elvonex.easyedit.model.MediaItem;
import com.elvonex.easyedit.utility.ApplicationClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StickerTest {

    private static MainActivity stickerTab() throws Exception {
        MainActivity editor = MainActivityTest.open();
        child(editor, R.id.recycler_view_tabs, "STICKER").performClick();
        return editor;
    }

    /**
     * A missing asset throws from open. An asset that exists but cannot be decoded gives null
     * instead.
     */
    private static Bitmap asset(MainActivity editor, String path) throws Exception {
        try (InputStream in = editor.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void addStickerShowsCategoriesWithShippedCovers() throws Exception {
        MainActivity editor = stickerTab();
        tool(editor, "ADD STICKER");
        RecyclerView list = (RecyclerView) editor.findViewById(R.id.recycler_view_options);
        StickerCategoryAdapter categories = (StickerCategoryAdapter) list.getAdapter();
        assertEquals(24, categories.getItemCount());
        // There is no assertion in this loop; a missing cover fails the test through the exception
        // from open. For example, a category named "Basic Shape" needs cover_all/basic_shape.jpg.
        for (int i = 0; i < categories.getItemCount(); i++)
            asset(editor, "cover_all/" + categories.getCategory(i).getName().toLowerCase().replace(" ", "_") + ".jpg");
    }

    @Test
    public void categoryFillsGalleryWithOnlyItsThumbnailsInAGrid() throws Exception {
        MainActivity editor = stickerTab();
        // The asserts below read this one reference after each pick, so they expect the list to be
        // refilled in place rather than replaced.
        List<MediaItem> gallery = ((ApplicationClass) editor.getApplication()).getGalleryItems();
        tool(editor, "ADD STICKER");
        option(editor, 1);
        assertEquals(37, gallery.size());
        // Position 36 holds th_37, so gallery positions and file numbers differ by one.
        assertEquals("assets://stickers/basic_shape/th_37.png", gallery.get(36).getPath());
        RecyclerView grid = (RecyclerView) editor.findViewById(R.id.recycler_view_options);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(37, grid.getAdapter().getItemCount());

        tool(editor, "ADD STICKER");
        option(editor, 2);
        assertEquals(19, gallery.size());
        assertEquals("assets://stickers/beard/th_1.png", gallery.get(0).getPath());
    }

    @Test
    public void thumbnailPutsFullStickerOnPhotoSelectedAndDraggable() throws Exception {
        MainActivity editor = stickerTab();
        tool(editor, "ADD STICKER");
        option(editor, 9);
        // Position 115 is expected to show emoji/116.png, with the same one-step gap between
        // position and file number.
        option(editor, 115);
        ImageView sticker = (ImageView) ((android.view.ViewGroup) editor.findViewById(R.id.frame_layout_editor)).getChildAt(1);
        assertTrue(((BitmapDrawable) sticker.getDrawable()).getBitmap().sameAs(asset(editor, "stickers/emoji/116.png")));
        float x = sticker.getX();
        // A down at (5,5) followed by a move to (45,5) is a 40-pixel drag to the right, so x
        // should grow by 40, within half a pixel.
        MainActivityTest.touch(sticker, MotionEvent.ACTION_DOWN, 5, 5);
        MainActivityTest.touch(sticker, MotionEvent.ACTION_MOVE, 45, 5);
        assertEquals(x + 40, sticker.getX(), 0.5f);
    }

    @Test
    public void colorTintsSelectedStickerUntilCleared() throws Exception {
        MainActivity editor = stickerTab();
        tool(editor, "COLOR");
        assertEquals("Select a sticker first", ShadowToast.getTextOfLatestToast());
        tool(editor, "ADD STICKER");
        option(editor, 0);
        option(editor, 0);
        ImageView sticker = (ImageView) ((android.view.ViewGroup) editor.findViewById(R.id.frame_layout_editor)).getChildAt(1);
        int red = Color.parseColor("#f44336");
        tool(editor, "COLOR");
        option(editor, 3);
        // After option 3, more than 1000 pixels of this red count as tinted. Picking option 0 must
        // leave none.
        assertTrue(count(draw(sticker), red) > 1000);
        option(editor, 0);
        assertEquals(0, count(draw(sticker), red));
    }
}
