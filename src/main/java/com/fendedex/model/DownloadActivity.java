/*
 * Reads the app to show from the static AppUtils.serverAppInfo, not from the intent, so that field
 * must be set before this activity starts. The get button then reports through the static
 * AppUtils.recDownloadCallback and closes the screen.
 */
package com.fendedex.model;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fendedex.sdk.r.R;

/** Shows the recommended app; getting it opens its store page and tells the callback. */
public class DownloadActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fendedex_download);
        // The click listener captures this reference, so a later change to AppUtils.serverAppInfo
        // doesn't change which app it opens.
        final ServerAppInfo info = AppUtils.serverAppInfo;
        ((TextView) findViewById(R.id.download_name)).setText(info.getName());
        ((TextView) findViewById(R.id.download_description)).setText(info.getDescription());
        findViewById(R.id.download_get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.openStorePage(DownloadActivity.this, info.getPackageName());
                AppUtils.recDownloadCallback.receive(true, info.getPackageName());
                finish();
            }
        });
    }
}
