/*
 * Boots the SDK stack from the launcher activity and relays its lifecycle and activity results.
 * U8SDK.init must run first: it stores this activity as the context that web pay starts screens
 * from, and it parses the channel and sdkId settings, so those settings must already be loaded.
 */
package com.norretix.lyhd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.u8.sdk.U8SDK;
import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8User;

/**
 * The launcher. It stands where the game's own activity stands in production: it hands itself to
 * U8SDK, creates the user and pay plug-ins and forwards its lifecycle.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        U8SDK.getInstance().init(this);
        U8User.getInstance().init(this);
        U8Pay.getInstance().init(this);
        UtilityManager.GetInstance().Init(this);
        // Runs after the inits, so any callback they registered with U8SDK still receives
        // onCreate.
        U8SDK.getInstance().onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        U8SDK.getInstance().onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        U8SDK.getInstance().onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        U8SDK.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        U8SDK.getInstance().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to UtilityManager, which the share flow depends on; U8SDK's callbacks are not
        // given them here.
        UtilityManager.GetInstance().OnActivityResult(requestCode, resultCode, data);
    }
}
