/*
 * Robolectric tests of the feedback screen. They cover its header sizes and app font, the
 * five-entry topic spinner, and the refusal of a missing topic or a blank message. They check the
 * mail intent it builds and how that changes once an installed package handles plain-text sends.
 * They also check that the screen closes after the mail result or the close button. Each test
 * opens a fresh activity through open() and sends through send().
 */
package com.elvonex.easyedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.elvonex.easyedit.utility.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /**
     * setup() takes the activity through create, start, resume and visible, so its views are laid
     * out and clickable.
     */
    private static FeedbackActivity open() {
        return Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    /**
     * The topic is a spinner position, where 0 is the Select Topic placeholder.
     */
    private static void send(Activity feedback, int topic, String message) {
        ((Spinner) feedback.findViewById(R.id.spinner_topic)).setSelection(topic);
        ((EditText) feedback.findViewById(R.id.editTextMessage)).setText(message);
        feedback.findViewById(R.id.image_view_send).performClick();
    }

    @Test
    public void opensWithHeaderTopicsAndMessageInAppFont() {
        FeedbackActivity feedback = open();
        // The expected header size is the theme's action bar height, read in pixels; the array is
        // recycled after use.
        TypedArray array = feedback.getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int barHeight = (int) array.getDimension(0, 0);
        array.recycle();
        assertEquals(barHeight, feedback.findViewById(R.id.image_view_close).getLayoutParams().width);
        assertEquals(barHeight, feedback.findViewById(R.id.image_view_send).getLayoutParams().width);
        assertEquals(barHeight, feedback.findViewById(R.id.frame_layout_header).getLayoutParams().height);
        // assertSame expects the very same Typeface object that AppUtils returns.
        assertSame(AppUtils.getTypeface(feedback), ((TextView) feedback.findViewById(R.id.text_view_title)).getTypeface());
        assertSame(AppUtils.getTypeface(feedback), ((TextView) feedback.findViewById(R.id.editTextMessage)).getTypeface());

        Spinner topics = (Spinner) feedback.findViewById(R.id.spinner_topic);
        String[] expected = {"Select Topic", "Question", "Request", "Bug Report", "Other Query"};
        assertEquals(expected.length, topics.getCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], topics.getItemAtPosition(i));
            // Drop-down rows are built directly from the adapter to check their colour and that
            // they use a font other than the default.
            TextView row = (TextView) topics.getAdapter().getDropDownView(i, null, topics);
            assertEquals(ContextCompat.getColor(feedback, R.color.colorPrimary), row.getCurrentTextColor());
            assertNotNull(row.getTypeface());
            assertNotSame(Typeface.DEFAULT, row.getTypeface());
        }
    }

    @Test
    public void sendRefusesMissingTopicOrBlankMessage() {
        FeedbackActivity feedback = open();
        // Topic 0 is refused first. Then a valid topic with a message of only spaces is refused as
        // blank.
        send(feedback, 0, "hello");
        assertEquals("Please select topic!", ShadowToast.getTextOfLatestToast());
        send(feedback, 2, "   ");
        assertEquals("Please enter valid message", ShadowToast.getTextOfLatestToast());
        // Neither refusal may start any activity.
        assertNull(shadowOf(feedback).getNextStartedActivity());
    }

    @Test
    public void sendMailsTopicMessageAndDeviceReport() {
        FeedbackActivity feedback = open();
        // Topic 3 is Bug Report. The spaces around the message are trimmed in the mail body.
        send(feedback, 3, "  it crashed  ");
        ShadowActivity.IntentForResult started = shadowOf(feedback).getNextStartedActivityForResult();
        // With no dedicated handler, the send intent is wrapped in a chooser and started for
        // result with code 1003.
        assertEquals(1003, started.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        Intent mail = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("text/plain", mail.getType());
        assertEquals("feedback@company.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Android==>Easy Edit : Bug Report", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Message: it crashed\n\nEasy Edit\nVersion: 1.0\nVersion Code: 1\nMODEL: "));

        // Installing a package and registering it as a handler for plain-text SEND makes the
        // screen target that package directly, with the subject taken from topic 1.
        PackageInfo gmail = new PackageInfo();
        gmail.packageName = "com.google.android.gm";
        shadowOf(feedback.getPackageManager()).installPackage(gmail);
        HomeActivityTest.addHandler(new Intent(Intent.ACTION_SEND).setType("text/plain"), "com.google.android.gm");
        send(feedback, 1, "hi");
        started = shadowOf(feedback).getNextStartedActivityForResult();
        assertEquals(1003, started.requestCode);
        assertEquals("com.google.android.gm", started.intent.getComponent().getPackageName());
        assertEquals("Android==>Easy Edit : Question", started.intent.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void mailResultThanksAndCloses() {
        FeedbackActivity feedback = open();
        // Any result for request 1003, even a cancelled one, thanks the user and finishes the
        // screen.
        feedback.onActivityResult(1003, Activity.RESULT_CANCELED, null);
        assertEquals("Thank you for sending feedback mail.", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());

        FeedbackActivity closed = open();
        // The close button finishes the screen without sending mail.
        closed.findViewById(R.id.image_view_close).performClick();
        assertTrue(closed.isFinishing());
    }
}
