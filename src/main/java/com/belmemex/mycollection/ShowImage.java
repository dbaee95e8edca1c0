/*
 * Shows one image file from the app's private storage in a WebView, under a banner ad. onCreate
 * reads a file name from the launching intent, writes a small HTML page that embeds that file, and
 * loads the page. onDestroy deletes the page again, and imagetodelete carries its name between the
 * two.
 */
package com.belmemex.mycollection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public class ShowImage extends Activity {

    /**
     * Page file name relative to getFilesDir, set in onCreate and read in onDestroy.
     */
    String imagetodelete="";
    private AdView mAdView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_show_image);

        mAdView = (AdView)findViewById(R.id.showimage_adView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        // A failed ad load sets the view to GONE so it takes no layout space.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                mAdView.setVisibility(View.GONE);
            }
        });


        Intent intent = getIntent();
        // File name relative to the files directory; if the extra is absent this is null and the
        // path ends in "null".
        String message = intent.getStringExtra(AddNewItem.EXTRA_MESSAGE_INFO);

        WebView mapView = (WebView) findViewById(R.id.webMap);


        try {
            // temporary html page wrapping the image; removed in onDestroy
            imagetodelete = "temp.html";
            FileOutputStream fOut = openFileOutput(imagetodelete, MODE_PRIVATE);
            OutputStreamWriter osw = new OutputStreamWriter(fOut);
            String result = "<html><head> <title></title><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"></head><body  bgcolor=\"black\"><img src=\"file:///" ;
            // htmlEncode escapes quotes and ampersands in the path so it fits inside the src
            // attribute.
            result += TextUtils.htmlEncode(getApplicationContext().getFilesDir() + "/" + message) + "\">" ;
            result +=  "</body></html>" ;

            osw.write(result);
                osw.flush();
                osw.close();

        }
        catch (Exception e)
        {
            // Only a toast is shown here; the page is still loaded below.
            Toast.makeText(this, "Error detected:" + e.getMessage(), Toast.LENGTH_LONG).show();
        }

        mapView.loadUrl("file:///" + getApplicationContext().getFilesDir() + "/" + imagetodelete);

        mapView.getSettings().setBuiltInZoomControls(true);
        mapView.getSettings().setJavaScriptEnabled(true);
        // Runs reload(true) in the loaded page, after zoom and JavaScript are enabled.
        mapView.loadUrl("javascript:window.location.reload( true )");

    }

// Deleting the file which was created and shown in browser
@Override
public void onDestroy() {
    File fdelete = new File(getApplicationContext().getFilesDir() + "/" + imagetodelete);
    fdelete.delete();
    super.onDestroy();

}


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything leaves the options menu empty.
        return true;
    }
}
