/*
 * Shows a payment web page inside an Activity and hands payment links off to other apps. onCreate
 * inflates the layout, registers a receiver for system-dialog closes and runs a PayTask that only
 * shows and hides a progress dialog before lytWebViewPayBegin adds a WebView to the container.
 * That method loads the pay URL from U8Pay's PayParams and keeps that URL and the purchase token
 * in static fields. The WebView client sends startApp-style and weixin pay links to external apps,
 * loads other links in place with a Referer header, and passes the token into each finished page
 * that shares the pay URL's origin. The page ends the flow through the lytapptojs bridge, the Back
 * key walks the WebView history or asks before leaving, and tbpay, shared with InnerReceiver,
 * decides whether Home finishes the screen.
 */
package com.u8.sdk.plugin.LYTPay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.u8.sdk.PayParams;
import com.u8.sdk.U8LanguageMessage;
import com.u8.sdk.U8SDK;
import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.utils.EncryptUtils;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class LYTPayLayout extends Activity {
    private static String TAG = "LYTPayLayout";
    private WebView lytPayWebView;
    /**
     * Pay page URL stored by lytWebViewPayBegin. isPayPageOrigin and the Referer header are both
     * derived from it, so they give false, or no load at all, while it is null or malformed.
     */
    private static String CurUrl;
    /**
     * Counts startApp launches since the last weixin launch. A weixin launch resets it to 0.
     */
    private int tbpay = 0;
    /**
     * Non-null only while the progress dialog is showing. hideProgressDialog nulls it so that the
     * next show builds a new dialog.
     */
    private ProgressDialog loadingDialog = null;
    /**
     * Token handed to the page's setParams function in onPageFinished.
     */
    private static String purchaseToken;
    private static LYTPayLayout instance;
    private static int payType;
    private static boolean payBtnFlag = false;
    private InnerReceiver innerReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.e("LYTPayLayout", "==============onCreate===1111");
        super.onCreate(savedInstanceState);
        // Resources are resolved by name against the SDK context's package rather than through R.
        // The layout, the button id and the container id must exist under exactly these names in
        // that package.
        int layoutID = getResources().getIdentifier("lyt_out_pay", "layout", U8SDK.getInstance().getContext().getPackageName());
        setContentView(layoutID);
        Log.e("LYTPayLayout", "==============onCreate===2222");
        Button back_game_btn = findViewById(getResources().getIdentifier("lyt_pay_enter_game", "id", U8SDK.getInstance().getContext().getPackageName()));

        int layoutid = getResources().getIdentifier("lyt_aliPay_container", "id", U8SDK.getInstance().getContext().getPackageName());
        RelativeLayout layout = findViewById(layoutid);
        Log.e("LYTPayLayout", "==============onCreate===3333");

        back_game_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeView();
                finish();
            }
        });
        innerReceiver = new InnerReceiver();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Listens for system-dialog closes so that Home can finish this screen after an external
        // pay app was opened. onDestroy unregisters it.
        registerReceiver(innerReceiver, intentFilter);
        // The WebView is built only when this task's onPostExecute runs on the main thread, after
        // onCreate has returned. It is sized from the container's current width and height, which
        // are zero before the first layout pass.
        PayTask payTask = new PayTask();
        payTask.execute("fff");

        Log.e("LYTPayLayout", "==============onCreate===4444");
    }

    /**
     * Builds a WebView like the one in lytWebViewPayBegin, but with caching off and geolocation
     * on, and adds it to the container. It sets no WebViewClient and loads nothing, so the caller
     * must do both.
     */
    public WebView createWebView() {
        Log.e(TAG, "======LYTSGPay========lytWebViewPayBegin===begin ");
        WebView lytPayWebViewNew = new WebView(this);
        WebSettings lytWebSettings = lytPayWebViewNew.getSettings();
        lytWebSettings.setJavaScriptEnabled(true);
        lytWebSettings.setDomStorageEnabled(true);
        lytWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        lytWebSettings.setGeolocationEnabled(true);
        lytWebSettings.setSupportZoom(true);
        lytWebSettings.setBuiltInZoomControls(true);
        lytWebSettings.setUseWideViewPort(true);
        lytWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        lytWebSettings.setLoadWithOverviewMode(true);
        lytWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        lytWebSettings.supportMultipleWindows();
        // Exposes the bridge object to page scripts as window.lytapptojs. Only its
        // @JavascriptInterface methods can be called from the page.
        lytPayWebViewNew.addJavascriptInterface(new LYTJavaScriptInterface(this), "lytapptojs");
        int layoutPayId = getResources().getIdentifier("lyt_aliPay_container", "id", U8SDK.getInstance().getContext().getPackageName());
        RelativeLayout payCenterContainer = findViewById(layoutPayId);
        // Sizes are in pixels and copy the container's size at this moment, so the WebView does
        // not follow later resizes of the container.
        RelativeLayout.LayoutParams payLayoutParams = new RelativeLayout.LayoutParams(
                payCenterContainer.getWidth(),
                payCenterContainer.getHeight()
        );
        payLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        payLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lytPayWebViewNew.setLayoutParams(payLayoutParams);
        payCenterContainer.addView(lytPayWebViewNew);
        return lytPayWebViewNew;
    }

    /**
     * Creates the pay WebView, adds it to the container and starts loading. It must run before
     * webViewGoBack or onPageFinished touch lytPayWebView.
     */
    public void lytWebViewPayBegin() {
        Log.e(TAG, "======LYTSGPay========lytWebViewPayBegin===begin ");
        lytPayWebView = new WebView(this);
        WebSettings lytWebSettings = lytPayWebView.getSettings();
        lytWebSettings.setJavaScriptEnabled(true);
        lytWebSettings.setDomStorageEnabled(true);

        lytWebSettings.setSupportZoom(true);
        lytWebSettings.setBuiltInZoomControls(true);
        lytWebSettings.setUseWideViewPort(true);
        lytWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        lytWebSettings.setLoadWithOverviewMode(true);
        lytWebSettings.setAllowFileAccess(true);
        lytWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        lytWebSettings.supportMultipleWindows();
        lytPayWebView.addJavascriptInterface(new LYTJavaScriptInterface(this), "lytapptojs");
        int layoutPayId = getResources().getIdentifier("lyt_aliPay_container", "id", U8SDK.getInstance().getContext().getPackageName());
        RelativeLayout payCenterContainer = findViewById(layoutPayId);
        RelativeLayout.LayoutParams payLayoutParams = new RelativeLayout.LayoutParams(
                payCenterContainer.getWidth(),
                payCenterContainer.getHeight()
        );
        payLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        payLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lytPayWebView.setLayoutParams(payLayoutParams);
        payCenterContainer.addView(lytPayWebView);
        // CurUrl and purchaseToken are read from PayParams before the client is attached.
        // onPageFinished needs both as soon as the first page completes.
        PayParams lytPayParams = U8Pay.getInstance().getPayParams();
        String webViewStr = lytPayParams.getLytPayWebViewUrl();
        Log.e(TAG, "webViewStr============" + webViewStr);
        purchaseToken = lytPayParams.getPurchaseToken();
        Log.e(TAG, "-------------------- purchaseToken present : " + (purchaseToken != null));
        CurUrl = webViewStr;
        lytPayWebView.setWebViewClient(new lytWebViewClient());
        lytPayWebView.loadUrl(webViewStr);
        Log.e(TAG, "--------------------url:hhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhh webViewStr : " + webViewStr);

    }

    private static boolean isPayPageOrigin(String url) {
        try {
            URL payUrl = new URL(CurUrl);
            URL pageUrl = new URL(url);
            return payUrl.getProtocol().equalsIgnoreCase(pageUrl.getProtocol())
                    && payUrl.getHost().equalsIgnoreCase(pageUrl.getHost())
                    && payUrl.getPort() == pageUrl.getPort();
        } catch (MalformedURLException e) {
            return false;
        }
    }

    /**
     * Converts dp to pixels using the SDK context's display density, rounding to the nearest
     * pixel. For example, 10 dp at density 2.75 is 27.5, which rounds to 28.
     */
    private int toPixelUnits(int dipUnit) {
        float scale = U8SDK.getInstance().getContext().getResources().getDisplayMetrics().density;
        return Math.round(dipUnit * scale);
    }

    class lytWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.e(TAG, "--------WebViewClient------------onPageStarted  view: " + view + " url :" + url + " favicon :" + favicon);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String weixUrl = "weixin://wap/pay?";
            Log.e(TAG, "---------WebViewClient-----------shouldOverrideUrlLoading  22222222222 url " + url);
            // Substring match anywhere in the URL, tested before the weixin check. A URL
            // containing both markers takes this branch.
            if (url.contains("platformapi/startApp")) {
                Log.e(TAG, "----------platformapi/startApp");
                try {
                    // Component and selector are cleared and BROWSABLE is added, so the intent
                    // resolves only through implicit matching. On failure the user is told and tbpay
                    // stays unchanged.
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    LYTPayLayout.this.startActivity(intent);
                    // Counts external pay-app launches. InnerReceiver finishes this screen on Home
                    // only while this is above zero.
                    tbpay += 1;
                } catch (Exception ex) {
                    new AlertDialog.Builder(LYTPayLayout.this).setMessage(U8LanguageMessage.getInstance().getFailToApp())
                            .setPositiveButton(U8LanguageMessage.getInstance().getDetermine(), null).show();
                }
            } else if (url.contains(weixUrl)) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    tbpay = 0;
                } catch (Exception ex) {
                    new AlertDialog.Builder(LYTPayLayout.this).setMessage(U8LanguageMessage.getInstance().getFailToApp())
                            .setPositiveButton(U8LanguageMessage.getInstance().getDetermine(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    closeView();
                                }
                            }).show();
                }
            } else {
                // Other pages load inside the WebView with the pay page's host as Referer
                Map<String, String> extraHeaders = new HashMap<String, String>();
                try {
                    URL payUrl = new URL(CurUrl);
                    String host = payUrl.getHost();
                    Log.e(TAG, "host-----" + host);
                    extraHeaders.put("Referer", "http://" + host);
                    view.loadUrl(url, extraHeaders);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.e(TAG, "----------WebViewClient----------onPageFinished  111111 view ：" + view + " url :" + url);
            if (isPayPageOrigin(url)) {
                String call_js = "javascript:setParams('" + purchaseToken + "')";
                Log.e(TAG, "------------LYTSGPay----onPageFinished----- call_js : setParams");
                lytPayWebView.loadUrl(call_js);
            }
            // Cookies are only read to log their URL-decoded length. Nothing is stored or sent.
            CookieManager cookieManager = CookieManager.getInstance();
            String CookieStr = cookieManager.getCookie(url);
            if (CookieStr != null) {
                try {
                    Log.e(TAG, "-----转码后 " + URLDecoder.decode(CookieStr, "utf-8").length());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            super.onPageFinished(view, url);
        }


        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // The handler is answered only from the dialog buttons, so the load waits until the
            // user picks one.
            Log.e(TAG, "----------WebViewClient----------onReceivedSslError  gggg view ：" + view + " handler :" + handler + " error: " + error);
            AlertDialog.Builder builder = new AlertDialog.Builder(LYTPayLayout.this);
            builder.setMessage("SSL Certificate Error");
            builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A page whose certificate failed validation never loads: either button stops
                    // it.
                    handler.cancel();
                }
            });
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            final AlertDialog dialog = builder.create();
            dialog.show();
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            Log.e(TAG, "----------WebViewClient----------onLoadResource  gggg view ：" + view + " url :" + url);
            if (url.indexOf("http://www.example.com") != -1) {
                if (null != view) {
                    view.stopLoading();
                    Context context = view.getContext();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(intent);
                }
            }
            super.onLoadResource(view, url);
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            Log.e(TAG, "----------WebViewClient----------shouldOverrideKeyEvent  111111 view ：" + view);
            return true;
        }

        @Override
        public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
            Log.e(TAG, "----------WebViewClient----------onUnhandledKeyEvent  111111 view ：" + view);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG, "LYTPayLayout---onKeyDown");
        boolean ret = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                webViewGoBack();
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_HOME:
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(innerReceiver);
        super.onDestroy();
    }

    /**
     * The background step ignores its argument and returns a constant. The task only puts the
     * WebView setup behind a progress dialog and defers it to a later main-thread turn.
     */
    class PayTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            showProgressDialog(LYTPayLayout.this, "Is open to pay, please later...");
        }

        @Override
        protected String doInBackground(String... params) {
            String callResult = params[0];
            return "kkkk";
        }

        @Override
        protected void onPostExecute(String result) {
            hideProgressDialog(LYTPayLayout.this);
            lytWebViewPayBegin();
        }
    }

    class LYTJavaScriptInterface {
        /**
         * The hosting Activity, used as the Toast context.
         */
        private Context mContext;

        public LYTJavaScriptInterface(Context c) {
            mContext = c;
        }

        public void showToast(String toast) {
            Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void LYTCallPaySuccess() {
            closeView();
            finish();
        }

        @JavascriptInterface
        public void LYTCallPayFailed() {
            finish();
        }
    }


    /**
     * clearView is posted to the WebView's message queue, so it runs after the current callback.
     * finish is requested immediately, so callers that also call finish repeat the same request.
     */
    public void closeView() {
        if (lytPayWebView != null) {
            lytPayWebView.post(new Runnable() {
                @Override
                public void run() {
                    lytPayWebView.clearView();
                }
            });
        }
        finish();
    }

    private void showProgressDialog(Activity context, String message) {
        // Shows at most one dialog. While one is showing, later calls are ignored along with their
        // message. The dialog cannot be cancelled by the user and goes away only through
        // hideProgressDialog.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(context);
            loadingDialog.setIndeterminate(true);
            loadingDialog.setCancelable(false);
            loadingDialog.setMessage(message);
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
            loadingDialog.show();
        }
    }

    private void hideProgressDialog(Activity context) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Starts the SDK context's class as a new Activity and finishes this one. Any exception,
     * including one from the class lookup, is printed and this screen stays open.
     */
    private void startGameActivity() {
        try {
            Class.forName("{LYTPay}");
            Intent i = new Intent(LYTPayLayout.this, U8SDK.getInstance().getContext().getClass());
            startActivity(i);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Requires lytPayWebView, which exists only after PayTask's onPostExecute. Back walks the
     * WebView history first and asks before leaving only when no history is left.
     */
    public void webViewGoBack() {
        Log.e(TAG, "------------onCreate--------- back_game_btn begin  ");
        WebView lytWebView = lytPayWebView;
        boolean canGoBack = lytWebView.canGoBack();
        if (canGoBack) {
            lytWebView.goBack();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(U8LanguageMessage.getInstance().getContinueToPay());
            builder.setMessage(U8LanguageMessage.getInstance().getIsBackGame());
            builder.setCancelable(true);
            // Continuing only dismisses the dialog and leaves the pay page as it is.
            builder.setPositiveButton(U8LanguageMessage.getInstance().getGoOn(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            });
            builder.setNeutralButton(U8LanguageMessage.getInstance().getGoBack(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    closeView();
                    finish();
                }
            });
            builder.show();
        }
    }

    /**
     * Builds a query string and sign from the pay JSON. Every one of the eight named keys must
     * exist, or getString throws. Any exception is printed and the method returns null.
     */
    private String getWebViewPayStr(PayParams lytPayParams) {
        String payData = lytPayParams.getJsonString();
        try {
            JSONObject payJson = new JSONObject(payData);
            Log.e(TAG, "======LYTAiBeiPay========onCreate===1111 payJson:  " + lytPayParams);
            String gameId = payJson.getString("appId");
            String merchant = payJson.getString("merchant");
            String commodity_id = payJson.getString("productId");
            String price = payJson.getString("price");
            String cp_order = payJson.getString("orderId");
            String account_id = payJson.getString("accountId");
            String server_id = payJson.getString("serverId");
            String other = payJson.getString("other");
            // Sign: md5 of all values joined with '#', ordered by sorted key
            StringBuilder sb = new StringBuilder();
            int i = 0;
            // Holds exactly eight entries, so the JSON must have exactly eight keys. Fewer leaves
            // nulls that make Arrays.sort throw, more overflows the array, and either way the
            // method returns null.
            String[] keys = new String[8];
            for (Iterator<String> it = payJson.keys(); it.hasNext(); i++) {
                keys[i] = it.next();
            }
            // Sorted key order is accountId, appId, merchant, orderId, other, price, productId,
            // serverId. Values "A","G","M","O","x","6","P","S" give "A#G#M#O#x#6#P#S#", with a
            // trailing '#', and that string is what gets hashed.
            Arrays.sort(keys);
            for (String key : keys) {
                String value = payJson.getString(key);
                sb.append(value).append("#");
            }
            String sign_str = sb.toString();
            String sign = EncryptUtils.md5(sign_str).toLowerCase();
            Log.e(TAG, "========LYTAiBeiPay======onCreate===1111 sign:  " + sign);
            String webPayStr = "game_id=" + gameId
                    + "&merchant=" + merchant
                    + "&commodity_id=" + commodity_id
                    + "&price=" + price
                    + "&cp_order=" + cp_order
                    + "&accountd_id=" + account_id
                    + "&server_id=" + server_id
                    + "&other=" + other
                    + "&sign=" + sign;
            return webPayStr;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Acts only on a Home press, and only after an external pay app was started through a startApp
     * link. A recent-apps reason is recognised but does nothing.
     */
    class InnerReceiver extends BroadcastReceiver {
        final String SYSTEM_DIALOG_REASON_KEY = "reason";

        final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (reason != null) {
                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                        // Close the pay page on Home once an external pay app was opened
                        try {
                            if (tbpay > 0) {
                                LYTPayLayout.this.finish();
                            }
                        } catch (Exception e) {
                        }
                    } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {

                    }
                }

            }
        }

    }
}
