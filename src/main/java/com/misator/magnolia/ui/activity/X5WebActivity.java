/*
 * Shows one web page in a Tencent X5 WebView, with a progress bar and a title bar. initView
 * configures the WebView, installs the two client callbacks below and loads webPath. The title
 * shows webTitle, and when that is empty the page's own title replaces it once received. The
 * progress bar is fed from onProgressChanged and hidden in onPageFinished.
 */
package com.misator.magnolia.ui.activity;

import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misator.magnolia.R;
import com.misator.magnolia.ui.base.BaseActivity;
import com.misator.magnolia.util.LogUtil;
import com.jaeger.library.StatusBarUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.concurrent.TimeUnit;

import me.jingbin.progress.WebProgress;

public class X5WebActivity extends BaseActivity
{
    String webPath;
    String webTitle;
    RelativeLayout rlBack;
    TextView title;
    WebView wv;
    WebProgress webProgress;
    /**
     * Filled by the view binding from R.color.colorPrimary and passed as the second color to
     * webProgress.setColor.
     */
    int colorPrimary;


    @Override
    protected int getContentLayout()
    {
        return R.layout.activity_x5_web_layout;
    }

    @Override
    protected void initView()
    {
        StatusBarUtil.setLightMode(this);
        webProgress.setColor("#4e76ea");
        // The second color is colorPrimary turned into a #-prefixed hex string by getHexString.
        webProgress.setColor("#004e76ea", getHexString(colorPrimary));

        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o->{
            finish();
        });

        wv.getSettings().setJavaScriptEnabled(true);//支持javascript
        wv.getSettings().setDomStorageEnabled(true);
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_NO_CACHE makes each load fetch from the network instead of the cache.
        wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv.getSettings().setSavePassword(false);
        wv.setWebChromeClient(webChromeClient);
        wv.setWebViewClient(webViewClient);

        // A null or empty path loads nothing.
        if (!TextUtils.isEmpty(webPath))
        {
            wv.loadUrl(webPath);
        }

        // A null or empty webTitle leaves the title blank for now, and onReceivedTitle fills it in
        // later.
        title.setText(webTitle);
    }

    @Override
    protected void initData()
    {

    }

    private WebChromeClient webChromeClient = new WebChromeClient()
    {

        @Override
        public void onReceivedTitle(WebView webView, String s)
        {
            super.onReceivedTitle(webView, s);
            LogUtil.e("webView","onReceivedTitle  = " + s);
            // title can be null once the binding's unbind has cleared it, and a non-empty webTitle
            // always takes precedence over the page title.
            if (title != null && TextUtils.isEmpty(webTitle))
            {
                title.setText(s);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress)
        {
            super.onProgressChanged(view, newProgress);
            LogUtil.e("webview","onProgressChanged" + newProgress);
            // Only values strictly between 0 and 100 are forwarded, and the finished state is
            // handled by hiding the bar in onPageFinished.
            if (newProgress > 0 && newProgress < 100){
                if (webProgress != null)
                    webProgress.setWebProgress(newProgress);
            }
        }
    };

    private WebViewClient webViewClient = new WebViewClient(){
        @Override
        public void onPageFinished(WebView webView, String url)
        {
            LogUtil.e("webview","onPageFinished");
            if (webProgress != null)
                webProgress.hide();
            super.onPageFinished(webView, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url)
        {
            LogUtil.e("webView","shouldOverrideUrlLoading url = " + url);
            // Returns the default result, so navigation is handled as usual; the override only
            // logs the URL.
            return super.shouldOverrideUrlLoading(webView, url);
        }
    };

    /**
     * Splits the color into its alpha, red, green and blue bytes, rejoins them into the same int
     * and formats that as lowercase hex with a # prefix and no zero padding. For example,
     * 0xFF1890FF becomes "#ff1890ff".
     */
    private String getHexString(int color) {
        int alpha = color >> 24 & 0xff;
        int red =   color >> 16 & 0xff;
        int green = color >> 8 & 0xff;
        int blue =  color & 0xff;
        return  "#"
                + Integer.toHexString(alpha << 24 | red << 16 | green << 8 | blue);
    }
}
