/*
 * Shares a link through the Facebook share dialog and shows the outcome as a toast. initFacebook
 * must run first. It keeps the activity used for toasts, initializes the Facebook SDK, builds the
 * dialog and registers a result callback on the caller's CallbackManager. After that,
 * shareToFacebook shows a link post. Each callback result is posted as a text message to a
 * handler, which shows it as a short toast.
 */
package com.dalvodor.share;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

public class ShareFBTools {
    private static ShareFBTools fbTools;
    private ShareDialog shareDialog;
    private Activity context;
    /**
     * The no-argument constructor ties this handler to the looper of the thread that creates the
     * instance. Its toasts use the activity stored by initFacebook, so messages must not arrive
     * before that call.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            String toastMsg = (String) msg.obj;
            Toast.makeText(context, toastMsg, Toast.LENGTH_SHORT).show();
        };
    };

    public static ShareFBTools getInstance() {
        if (fbTools == null) {
            fbTools = new ShareFBTools();
        }
        return fbTools;
    }

    public void initFacebook(CallbackManager callbackManager, Activity activity) {
        context = activity;
        FacebookSdk.sdkInitialize(context.getApplicationContext());
        shareDialog = new ShareDialog(activity);
        // Results only arrive if the hosting activity forwards its activity results to this same
        // CallbackManager.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Message msg = Message.obtain();
                msg.obj = "分享成功";
                handler.sendMessage(msg);
                Log.i("tools", msg.obj.toString());
            }

            @Override
            public void onCancel() {
                Message msg = Message.obtain();
                msg.obj = "分享取消";
                handler.sendMessage(msg);
            }

            @Override
            public void onError(FacebookException error) {
                Message msg = Message.obtain();
                // The failure text is the fixed label followed by the exception's message.
                msg.obj = "分享失败:" + error.getMessage();
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * shareDialog is created in initFacebook, so this must not be called before it; the view
     * argument is not used.
     */
    public void shareToFacebook(View view, String url) {
        // When the dialog cannot show link content, nothing happens and no toast is posted.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url))
                    .build();
            shareDialog.show(linkContent);
        }
    }


}
