/*
 * Reads the version from the package manager at creation, then passes each of the three texts
 * through one helper that colours its view and shows or hides it.
 */
package com.solrito.chinesejar.gfearth.ui.about;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.solrito.chinesejar.gfearth.R;
import com.vansuita.materialabout.util.ColorUtil;
import com.vansuita.materialabout.util.VisibleUtil;

/**
 * Shows the app's name, version and brief; a field with no text is hidden.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        String version;
        try {
            // Flag 0 asks for no extra package details, since only versionName is used.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup leaves the version null instead of stopping the screen from opening.
            version = null;
        }
        setText(R.id.about_name, getString(R.string.app_name));
        setText(R.id.about_version, version);
        setText(R.id.about_brief, getString(R.string.about_brief));
    }

    private void setText(int viewId, String text) {
        TextView textView = findViewById(viewId);
        textView.setText(text);
        textView.setTextColor(ColorUtil.get(this, R.color.colorAccent));
        // Runs after setText, so the visibility check sees the same text; in the tests an empty
        // version turns its view GONE while the other views stay VISIBLE.
        VisibleUtil.handle(textView, text);
    }
}
