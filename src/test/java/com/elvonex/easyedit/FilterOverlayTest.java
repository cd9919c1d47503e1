/*
 * Robolectric tests, run with native graphics on a fixed 360 by 640 dp screen, of the editor's
 * filter and overlay lists: item counts per type, thumbnails, and the pixel the photo view shows
 * after each pick. tab opens the editor through MainActivityTest's helper, picks a tab and a type
 * label, and idles between clicks. assetColor and shown sample single pixels, so expected colours
 * are read from the asset files themselves.
 */
package com.elvonex.easyedit;

import static com.elvonex.easyedit.MainActivityTest.PHOTO;
import static com.elvonex.easyedit.MainActivityTest.child;
import static com.elvonex.easyedit.MainActivityTest.option;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.elvonex.easyedit.adapter.FilterAdapter;
import com.elvonex.easyedit.adapter.OverlayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class FilterOverlayTest {

    private static MainActivity tab(String tab, String type) throws Exception {
        MainActivity editor = MainActivityTest.open();
        child(editor, R.id.recycler_view_tabs, tab).performClick();
        HomeActivityTest.idle();
        // BASIC and INSTANT are the first labels of their tabs; any other type clicks the second
        // label.
        editor.findViewById(type.equals("BASIC") || type.equals("INSTANT") ? R.id.text_view_first_type : R.id.text_view_second_type).performClick();
        HomeActivityTest.idle();
        return editor;
    }

    private static int assetColor(MainActivity editor, String path) throws Exception {
        try (InputStream in = editor.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in).getPixel(30, 30);
        }
    }

    private static int shown(ImageView view) {
        Drawable drawable = view.getDrawable();
        // Returns 0 when the view holds no bitmap drawable.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getPixel(20, 20) : 0;
    }

    private static int photo(MainActivity editor) {
        return shown((ImageView) editor.findViewById(R.id.image_view_photo));
    }

    /** Overlay mode per channel: multiply below half, screen above, as the photo is 40,120,200. */
    private static void assertOverlaid(int base, int top, int actual) {
        int[][] channels = {{Color.red(base), Color.red(top), Color.red(actual)}, {Color.green(base), Color.green(top), Color.green(actual)},
                {Color.blue(base), Color.blue(top), Color.blue(actual)}};
        for (int[] c : channels) {
            // For example, base 40 with top 200 gives 2 * 40 * 200 / 255 = 62 in integer maths,
            // and base 200 with top 100 gives 255 - 2 * 55 * 155 / 255 = 189.
            int expected = c[0] < 128 ? 2 * c[0] * c[1] / 255 : 255 - 2 * (255 - c[0]) * (255 - c[1]) / 255;
            // Each channel may differ from the expected value by up to 3.
            assertEquals(expected, c[2], 3);
        }
    }

    @Test
    public void filterListsThumbnailsFromPhotoAndShowsChosenLookup() throws Exception {
        MainActivity editor = tab("FILTER", "BASIC");
        RecyclerView list = (RecyclerView) editor.findViewById(R.id.recycler_view_options);
        assertTrue(list.getAdapter() instanceof FilterAdapter);
        assertEquals(23, list.getAdapter().getItemCount());
        int lookup = assetColor(editor, "filters/basic/basic_1.png");
        ImageView thumbnail = (ImageView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_view_filter);
        // The thumbnail is not shown at once, so it is polled up to 100 times, 50 ms apart,
        // running idle tasks between tries.
        for (int i = 0; i < 100 && shown(thumbnail) != lookup; i++) {
            Thread.sleep(50);
            HomeActivityTest.idle();
        }
        assertEquals(lookup, shown(thumbnail));
        // Listing the filters leaves the photo untouched until one is picked.
        assertEquals(PHOTO, photo(editor));
        // Option 0 is basic_1, so filter list positions are one below the file numbers.
        option(editor, 0);
        assertEquals(lookup, photo(editor));

        editor.findViewById(R.id.text_view_second_type).performClick();
        // The BW type label switches the same list to 27 entries.
        assertEquals(27, list.getAdapter().getItemCount());
    }

    @Test
    public void overlayBlendsChosenImageAndNoneTakesItOff() throws Exception {
        MainActivity editor = tab("OVERLAY", "LIGHT");
        RecyclerView list = (RecyclerView) editor.findViewById(R.id.recycler_view_options);
        assertTrue(list.getAdapter() instanceof OverlayAdapter);
        assertEquals(45, list.getAdapter().getItemCount());
        // Option 3 maps to light_3, because the overlay list starts with a none entry at position
        // 0.
        option(editor, 3);
        assertOverlaid(PHOTO, assetColor(editor, "overlay/light/light_3.jpg"), photo(editor));
        option(editor, 0);
        // Picking none shows the unfiltered photo pixel again.
        assertEquals(PHOTO, photo(editor));
    }

    @Test
    public void filterAndOverlayCombineOnTheOriginal() throws Exception {
        MainActivity editor = tab("FILTER", "BW");
        // Position 4 is bw_5.
        option(editor, 4);
        int lookup = assetColor(editor, "filters/bw/bw_5.png");
        assertEquals(lookup, photo(editor));
        child(editor, R.id.recycler_view_tabs, "OVERLAY").performClick();
        HomeActivityTest.idle();
        editor.findViewById(R.id.text_view_first_type).performClick();
        HomeActivityTest.idle();
        option(editor, 2);
        int overlay = assetColor(editor, "overlay/instant/instant_2.jpg");
        // The overlay is blended over the filtered colour, not the original photo colour.
        assertOverlaid(lookup, overlay, photo(editor));
        option(editor, 5);
        // A second overlay replaces the first instead of blending on top of it.
        assertOverlaid(lookup, assetColor(editor, "overlay/instant/instant_5.jpg"), photo(editor));
        option(editor, 0);
        // Removing the overlay leaves the filter in place.
        assertEquals(lookup, photo(editor));
    }
}
