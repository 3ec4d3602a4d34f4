/*
 * Shows a titled web page in a WebView. A caller uses start to pack a title and an address into
 * intent extras. onCreate binds the views, initData reads the two extras back, and initView shows
 * the title, enables JavaScript and loads the address. The back icon and the system back key both
 * close the activity.
 */
package com.zenrolin.profilepicture.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrolin.profilepicture.R;

public class WebActivity extends AppCompatActivity {
    public static final String TAG = WebActivity.class.getSimpleName();

    /**
     * Builds an explicit intent carrying both extras under the EXTRA_KEY_ constants, so initData
     * can read them back by the same keys; the given context launches it.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_KEY_TITLE, title);
        intent.putExtra(EXTRA_KEY_URL, url);
        context.startActivity(intent);
    }

    private String mTitle = "";
    private String mUrl;
    TextView webTitle;
    ImageView ivBack;
    WebView webView;
    public static final String EXTRA_KEY_TITLE = "EXTRA_KEY_TITLE";
    public static final String EXTRA_KEY_URL = "EXTRA_KEY_URL";

    private static final int REQUEST_CODE_LOCATION = 0x01;
    private static final int REQUEST_CODE_SERVICE_LOCATION = 0x02;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webTitle = findViewById(R.id.webTitle);
        webView = findViewById(R.id.webView);
        ivBack = findViewById(R.id.ivBack);

        // initData must run before initView, because initView reads mTitle and mUrl, which
        // initData fills from the intent.
        initData();
        initView();
    }

    public void initData() {
        mTitle = getIntent().getStringExtra(EXTRA_KEY_TITLE);
        mUrl = getIntent().getStringExtra(EXTRA_KEY_URL);
    }

    public void initView() {
        webTitle.setText(mTitle);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(mUrl);
        ivBack.setOnClickListener((it) -> {
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling super, which gives the same result as tapping ivBack.
        finish();
    }

}
