/*
 * Wraps the customer-service chat library behind one lazily created shared instance. Callers run
 * initAiHelp first: it stores the activity, the app name and the credentials, registers the
 * initialization listener and then starts the library. Later, showAiHelp opens the chat for one
 * player. It packs a tag list and the recharge amount into a config map and turns the numeric vip
 * level into one of two flags. When the library reports that it is ready, the listener sets
 * isInit.
 */
package com.dalvodor.aihelp;

import android.app.Activity;
import android.util.Log;

import com.ljoy.chatbot.sdk.ELvaChatServiceSdk;

import java.util.ArrayList;
import java.util.HashMap;

public class Aihelp {
    private Activity activity;
    String appName;
    private static Aihelp instance;
    private boolean isInit = false;
    String AiappId;
    String AiappKey;
    String Aidomain;

    private Aihelp() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static Aihelp getInstance() {
        if (instance == null) {
            instance = new Aihelp();
        }
        return instance;
    }

    /**
     * 初始化客服 SDK
     *
     * @param activity
     * @param appName
     * @param AiappKey
     * @param Aidomain
     * @param AiappId
     */
    public void initAiHelp(Activity activity, String appName, String AiappKey, String Aidomain, String AiappId) {
        this.activity = activity;
        this.appName = appName;
        this.AiappKey = AiappKey;
        this.Aidomain = Aidomain;
        this.AiappId = AiappId;

        try {
            Log.e("aihelp", " aihelp init  begin ------");
            // The listener is registered before init runs, so it is already in place whenever the
            // library reports readiness.
            setInitCallback();
            ELvaChatServiceSdk.init(activity, AiappKey, Aidomain, AiappId);
            ELvaChatServiceSdk.setName(appName);


        } catch (Exception e) {
            // An exception from init or setName is only logged here, so the caller is never told
            // that startup failed.
            Log.e("aihelp", "invalid init params : ", e);
        }

    }

    /**
     * @param user_name
     * @param user_id
     * @param server_id
     * @param vip
     * @param RechargeMoney
     */
    public void showAiHelp(String user_name, String user_id, String server_id, int vip, String RechargeMoney) {


        // The map gets a tag list holding only "vip" under "elva-tags". That map then goes under
        // "elva-custom-metadata" in the config, beside "coins", which carries the recharge text
        // unchanged.
        HashMap custom_metadata = new HashMap();
        ArrayList aList = new ArrayList();
        aList.add("vip");
        custom_metadata.put("elva-tags", aList);
        HashMap<String, Object> config = new HashMap<>();
        config.put("elva-custom-metadata", custom_metadata);
        config.put("coins", RechargeMoney);

        // Levels below 2 send "0" and all others send "1": vip 0 or 1 gives "0", and vip 2 or 7
        // gives "1".
        if (vip < 2) {
            ELvaChatServiceSdk.showElva(user_name, user_id, server_id, "0", config);
        } else {

            ELvaChatServiceSdk.showElva(user_name, user_id, server_id, "1", config);
        }

    }
    /**
     * 回调客服初始化状态
     */
    public void setInitCallback() {
        Log.e("aihelp", " aihelp init  setInitCallback ------");
        ELvaChatServiceSdk.setOnInitializedCallback(new ELvaChatServiceSdk.OnInitializationCallback() {
            @Override
            public void onInitialized() {
                Log.e("aihelp", " aihelp init  setInitCallback -----success-");
                Aihelp.this.isInit = true;
                System.out.println("AIHelp elva Initialization Done!");
            }
        });


    }

    public interface AihelpInitCallBack {
        void resultCallBack(Boolean isInit);
    }
}
