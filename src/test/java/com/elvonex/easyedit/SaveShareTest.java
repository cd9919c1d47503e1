/*
 * Checks the editor's save and share path. Saving draws the photo and an added text into one PNG
 * in the save directory. Tapping Save also shows a list dialog whose rows the test picks by
 * position. Row 0 opens a chooser offering the registered matching app the FileProvider Uri, row 1
 * opens a chooser with no offered apps, and row 3 sends a plain ACTION_SEND with a content Uri.
 */
package com.elvonex.easyedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.elvonex.easyedit.utility.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class SaveShareTest {

    /** Adds a white text, taps Save and returns the saved file. */
    private static File save(MainActivity editor) {
        MainActivityTest.addText(editor, "HHHH");
        editor.findViewById(R.id.text_view_save).performClick();
        HomeActivityTest.idle();
        // Exactly one file must be in the save directory, so this helper works only while the
        // directory starts empty and is called once per test.
        File[] saved = AppUtils.getSaveDirectory(editor).listFiles();
        assertEquals(1, saved.length);
        return saved[0];
    }

    private static void share(int choice) {
        ListView apps = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Builds a fresh row view for that position and clicks it, with both the position and the
        // id set to choice.
        apps.performItemClick(apps.getAdapter().getView(choice, null, apps), choice, choice);
        HomeActivityTest.idle();
    }

    @Test
    public void saveDrawsPhotoAndTextIntoOnePng() throws Exception {
        MainActivity editor = MainActivityTest.open();
        byte[] bytes = Files.readAllBytes(save(editor).toPath());
        Bitmap png = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The PNG is as wide as the editor frame on screen, not the 90-pixel source photo.
        assertEquals(editor.findViewById(R.id.frame_layout_editor).getWidth(), png.getWidth());
        // Over 1000 exact photo-colour pixels and over 50 white text pixels show that both layers
        // were drawn into the file.
        assertTrue(MainActivityTest.count(png, MainActivityTest.PHOTO) > 1000);
        assertTrue(MainActivityTest.count(png, Color.WHITE) > 50);
    }

    @Test
    public void shareOffersAppsAndOthersTheFileProviderUri() throws Exception {
        ResolveInfo whatsapp = new ResolveInfo();
        whatsapp.nonLocalizedLabel = "WhatsApp";
        whatsapp.activityInfo = new ActivityInfo();
        whatsapp.activityInfo.packageName = "com.whatsapp";
        whatsapp.activityInfo.name = "com.whatsapp.ShareActivity";
        MainActivity editor = MainActivityTest.open();
        shadowOf(editor.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), whatsapp);
        File file = save(editor);
        // The expected Uri is built the same way, through FileProvider with the package name as
        // authority, so the two can be compared with assertEquals.
        Uri uri = FileProvider.getUriForFile(editor, editor.getPackageName(), file);
        assertEquals("content", uri.getScheme());

        share(0);
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        Parcelable[] offered = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        // Row 0 offers exactly one initial intent, aimed at the registered package and carrying
        // the same file Uri.
        assertEquals(1, offered.length);
        assertEquals("com.whatsapp", ((Intent) offered[0]).getComponent().getPackageName());
        assertEquals(uri, ((Intent) offered[0]).getParcelableExtra(Intent.EXTRA_STREAM));

        // Saving again brings the list dialog back for the next two picks.
        editor.findViewById(R.id.text_view_save).performClick();
        HomeActivityTest.idle();
        share(1);
        // Row 1 still opens a chooser, but with an empty initial-intent array.
        assertEquals(0, shadowOf(editor).getNextStartedActivity().getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);

        share(3);
        Intent send = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }
}
