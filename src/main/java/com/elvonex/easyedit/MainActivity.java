package com.elvonex.easyedit;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

/**
 * The editor: shows the photo at the uri in extra image_path.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView photoView = new ImageView(this);
        photoView.setImageURI(Uri.parse(getIntent().getStringExtra("image_path")));
        setContentView(photoView);
    }
}
