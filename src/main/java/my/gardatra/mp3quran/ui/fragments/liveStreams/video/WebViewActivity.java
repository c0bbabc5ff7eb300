/*
 * Displays one live video channel by loading the URL passed as intent data into a WebView, with
 * JavaScript on and autoplay allowed. The back icon closes the activity, and links open inside the
 * same WebView. The WebView's state is saved and restored along with the activity.
 */
package my.gardatra.mp3quran.ui.fragments.liveStreams.video;

import android.content.res.Configuration;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import my.gardatra.mp3quran.R;

public class WebViewActivity extends AppCompatActivity {
    private WebView videoStreamWebView;
    private ImageView ivNavigateBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        ivNavigateBack=findViewById(R.id.ivNavigateBack);
        ivNavigateBack.setOnClickListener(view -> {
            finish();
        });
        videoStreamWebView=findViewById(R.id.webViewVideoStream);
        videoStreamWebView.getSettings().setJavaScriptEnabled(true);
        // Let media start playing without a user gesture.
        videoStreamWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        videoStreamWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false makes the WebView load each link itself instead of handing it to
                // another app.
                return false;
            }
        });
        videoStreamWebView.loadUrl(getIntent().getDataString());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // saveState writes the WebView's history into the bundle, so a recreated activity can
        // restore it in onRestoreInstanceState.
        videoStreamWebView.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        videoStreamWebView.restoreState(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy to release its resources.
        videoStreamWebView.destroy();
    }
}
