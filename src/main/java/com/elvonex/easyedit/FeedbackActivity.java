/*
 * Runs a feedback screen where the user picks a topic, types a message and sends both by email
 * with a device report appended. `onCreate` styles the views, sizes the header from the theme's
 * action bar height, and fills `deviceReport` with the app version, build fields and, on API 23
 * and up, three permission states. It also attaches a throwaway `GLSurfaceView` whose
 * `onSurfaceCreated` callback runs on the GL thread, adds renderer, vendor and version strings to
 * the same report, then hides the view. `sendFeedback` validates the input and builds an
 * `ACTION_SEND` intent, aimed at a Gmail activity when one is found and otherwise at a chooser.
 * `onActivityResult` then thanks the user and closes the screen.
 */
package com.elvonex.easyedit;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvonex.easyedit.utility.AppUtils;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class FeedbackActivity extends AppCompatActivity implements GLSurfaceView.Renderer {

    AppCompatSpinner spinnerTopic;

    EditText messageEdit;

    ImageView closeButton, sendButton;

    TextView titleView, secondaryTextView;

    int actionBarHeight = 0;

    RelativeLayout headerLayout;

    private GLSurfaceView glSurfaceView;

    /**
     * Written in `onCreate` on the UI thread and later in `onSurfaceCreated` on the GL thread,
     * then read when Send is pressed, so GL lines appear in the email only if the surface was
     * created before that.
     */
    private StringBuffer deviceReport;
    /**
     * Replaced in `onCreate` by the array from `AppUtils.getScreenSize`; only index 1 is read
     * here.
     */
    int[] sizes = new int[2];
    private Typeface font;
    /**
     * Spinner adapter that gives both the closed spinner view and every drop-down row the primary
     * color and the custom font.
     */
    private static class FontArrayAdapter extends ArrayAdapter<String> {

        /**
         * Field initializers run after the `ArrayAdapter` constructor has stored the context, so
         * `getContext()` is usable here; each adapter instance loads its own copy of the font
         * asset.
         */
        Typeface font = Typeface.createFromAsset(getContext().getAssets(),"app_font/AppFont.otf");

        private FontArrayAdapter(Context context, int resource, List<String> objects) {
            super(context, resource, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // The cast holds because the adapter is created only with the platform
            // `simple_spinner` layouts, whose root is a `TextView`.
            TextView view = (TextView) super.getDropDownView(position, convertView, parent);
            view.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            view.setTypeface(font);
            return view;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) super.getView(position, convertView, parent);
            view.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            view.setTypeface(font);
            return view;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_feedback);


        font = AppUtils.getTypeface(getApplicationContext());


        // screen size of the device
        sizes = AppUtils.getScreenSize(getApplicationContext());
        // height of header bar
        actionBarHeight = sizes[1]/12;

        // Replaces the screen-based estimate above with the theme's `actionBarSize` dimension in
        // pixels; if the attribute is absent, `getDimension` returns its default of 0.
        TypedArray array = getTheme().obtainStyledAttributes(new int[] {android.R.attr.actionBarSize});
        actionBarHeight = (int) array.getDimension(0, 0);
        array.recycle();

        titleView = (TextView) findViewById(R.id.text_view_title);
        titleView.setTypeface(font);

        secondaryTextView = (TextView) findViewById(R.id.textView2);
        secondaryTextView.setTypeface(font);

        messageEdit = (EditText) findViewById(R.id.editTextMessage);
        messageEdit.setTypeface(font);

        closeButton = (ImageView) findViewById(R.id.image_view_close);
        // Both header icons get a width equal to the header height; the params are changed in
        // place before the first layout pass.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
        params.width = actionBarHeight;

        sendButton = (ImageView) findViewById(R.id.image_view_send);
        params = (RelativeLayout.LayoutParams) sendButton.getLayoutParams();
        params.width = actionBarHeight;

        headerLayout = (RelativeLayout) findViewById(R.id.frame_layout_header);

        closeButton.setOnClickListener(this::onCloseClicked);
        sendButton.setOnClickListener(this::onSendClicked);

        params = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
        params.height = actionBarHeight;

        spinnerTopic = (AppCompatSpinner) findViewById(R.id.spinner_topic);

        // Index 0 is a placeholder prompt; `sendFeedback` refuses to send while it is selected.
        List<String> list = new ArrayList<String>();
        list.add("Select Topic");
        list.add("Question");
        list.add("Request");
        list.add("Bug Report");
        list.add("Other Query");


        deviceReport = new StringBuffer();

        // Any failure here stops the report at whatever lines were already appended; the spinner
        // and GL setup below still run.
        try {
            String sVersion;
            int nVersionCode;
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            sVersion = pinfo.versionName;
            nVersionCode = pinfo.versionCode;
            Context context = getApplicationContext();
            deviceReport.append(context.getString(R.string.app_name)).append("\n");
            deviceReport.append("Version: ").append(sVersion).append("\n");
            deviceReport.append("Version Code: ").append(nVersionCode).append("\n");
            deviceReport.append("MODEL: ").append(android.os.Build.MODEL).append("\n");
            deviceReport.append("Manufacture: ").append(android.os.Build.MANUFACTURER).append("\n");
            deviceReport.append("Brand: ").append(android.os.Build.BRAND).append("\n");
            deviceReport.append("SDK: ").append(Build.VERSION.SDK_INT).append("\n");
            deviceReport.append("BOARD: ").append(android.os.Build.BOARD).append("\n");
            deviceReport.append("Android Version Code: ").append(Build.VERSION.RELEASE).append("\n");
            // Runtime permission checks exist only from API 23, so older devices get no permission
            // lines in the report.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int permissionCheck = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                deviceReport.append("Permission Write: ").append(permissionCheck == PackageManager.PERMISSION_GRANTED).append("\n");

                permissionCheck = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                deviceReport.append("Permission Read: ").append(permissionCheck == PackageManager.PERMISSION_GRANTED).append("\n");

                permissionCheck = checkSelfPermission(Manifest.permission.CAMERA);
                deviceReport.append("Permission Camera: ").append(permissionCheck == PackageManager.PERMISSION_GRANTED).append("\n");
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        ArrayAdapter<String> dataAdapter;
        dataAdapter = new FeedbackActivity.FontArrayAdapter(this,
                android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTopic.setAdapter(dataAdapter);

        try {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            if(am != null) {
                ConfigurationInfo info = am.getDeviceConfigurationInfo();
                // `getGlEsVersion` gives the version from the device configuration, without
                // needing a GL context.
                deviceReport.append("GL version:").append(info.getGlEsVersion()).append("\n");
            }
            // a GL surface is needed to read the renderer details in onSurfaceCreated
            glSurfaceView = new GLSurfaceView(this);
            glSurfaceView.setRenderer(this);
            // The surface is added next to the message field only so that it gets created and
            // `onSurfaceCreated` fires; that callback hides it again.
            ViewGroup parent = (ViewGroup) messageEdit.getParent();
            parent.addView(glSurfaceView);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void onCloseClicked(View view) {
        finish();
    }
    private void onSendClicked(View view) {
        sendFeedback();
    }
    private void sendFeedback() {
        // Trimmed, so a message of only spaces counts as empty.
        String message = messageEdit.getText().toString().trim();
        // The topic is checked before the message, so with both missing only the topic toast is
        // shown.
        if(spinnerTopic.getSelectedItemPosition() == 0) {
            Toast.makeText(getApplicationContext(),"Please select topic!",Toast.LENGTH_SHORT).show();
            return;
        }
        if (message.length() > 0) {
            // For input "hi" the body becomes `"Message: hi\n\n"` followed by the device report.
            message = "Message: " + message + "\n\n";
            message += deviceReport.toString();
            String emailId = "feedback@company.example";
            // With topic "Question" the subject reads `"Android==>"`, then the app name, then `" :
            // Question"`.
            String topic = "Android==>" + getString(R.string.app_name) + " : " + spinnerTopic.getSelectedItem().toString();
            boolean isGmailInstalled = isPackageInstalled("com.google.android.gm");
            if(isGmailInstalled) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                final PackageManager pm = getPackageManager();
                // Lists every activity that handles plain-text `ACTION_SEND`; the loop keeps the
                // last one whose package ends with ".gm" or whose class name contains "gmail". If
                // none matches, the intent stays implicit.
                final List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
                ResolveInfo best = null;
                for (final ResolveInfo info : matches) {
                    if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
                        best = info;
                }
                if (best != null)
                    intent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailId});
                intent.putExtra(Intent.EXTRA_SUBJECT, topic);
                intent.putExtra(Intent.EXTRA_TEXT, message);
                // Request code 1003 is the one handled in `onActivityResult`.
                startActivityForResult(intent, 1003);
            }
            else {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailId});
                intent.putExtra(Intent.EXTRA_SUBJECT, topic);
                intent.putExtra(Intent.EXTRA_TEXT, message);
                intent.setType("text/plain");
                startActivityForResult(Intent.createChooser(intent, "Send mail"), 1003);
            }
        }
        else {
            Toast.makeText(getApplicationContext(),"Please enter valid message",Toast.LENGTH_SHORT).show();
            return;
        }

    }
    /**
     * Returns true when `PackageManager` finds info for the package, false when it throws
     * `NameNotFoundException`.
     */
    public boolean isPackageInstalled(String packagename) {
        PackageManager pm = getApplicationContext().getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 1003 the result code is not checked, so any return from the mail app shows
        // the thanks toast and closes this screen.
        switch(requestCode) {
            case 1003:
                try {
                    Toast.makeText(getApplicationContext(), "Thank you for sending feedback mail.",Toast.LENGTH_SHORT).show();
                    finish();
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;

        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        try {
            // Runs on the GL thread once the surface has a context; `glGetString` reads each
            // driver string, and the visibility change is posted to the UI thread because views
            // must be changed there.
            deviceReport.append("RENDERER: ").append(gl.glGetString(GL10.GL_RENDERER)).append("\n");
            deviceReport.append("VENDOR: ").append(gl.glGetString(GL10.GL_VENDOR)).append("\n");
            deviceReport.append("VERSION: ").append(gl.glGetString(GL10.GL_VERSION)).append("\n");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    glSurfaceView.setVisibility(View.GONE);
                }
            });
        }
        catch (Exception ex) {
            glSurfaceView.setVisibility(View.GONE);
            ex.printStackTrace();
        }
    }

    /**
     * Nothing is drawn: the renderer exists only to capture the GL strings in `onSurfaceCreated`.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {

    }

    @Override
    public void onDrawFrame(GL10 gl) {

    }
}
