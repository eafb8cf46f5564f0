/*
 * Exposes one shared object through which device queries, SDK calls, a game restart, Facebook
 * sharing and the help screen are reached, most of them returning plain strings or ints. Init must
 * run with the hosting Activity before any method that reads activity, since those calls go
 * through that field. FacebookShare creates the CallbackManager that OnActivityResult later
 * forwards results to, so share results only reach it after a share has started.
 */
package com.norretix.lyhd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.util.Log;

import com.facebook.CallbackManager;
import com.dalvodor.aihelp.Aihelp;
import com.dalvodor.share.ShareFBTools;
import com.u8.sdk.ClientInfo;
import com.u8.sdk.U8SDK;

import org.json.JSONObject;

public class UtilityManager {

    /**
     * Set only by Init; every device, restart and share call works through it.
     */
    private Activity activity;
    /**
     * Replaced with a new manager on each FacebookShare call, so OnActivityResult forwards to the
     * latest share only.
     */
    private CallbackManager callbackManager;
    /**
     * Created on the first GetInstance call and kept for the process lifetime.
     */
    private static UtilityManager instance = null;


    public static UtilityManager GetInstance() {
        if(instance == null){
            instance = new UtilityManager();
        }
        return instance;
    }

    public void Init(Activity activity) {
        this.activity = activity;
    }

    /**
     * 获取客户端信息
     */
    public String GetClientInfo() {

        // ClientInfo is re-initialised with the current activity on every call before its info
        // string is read.
        ClientInfo info = ClientInfo.getInstance();
        info.init(this.activity);

        return info.getClientInfo();
    }

    /**
     * 注销
     */
    public String U8SDKLogOut() {

        U8SDK.getInstance().onLogout();

        // Returns "ok" whatever onLogout did.
        return "ok";
    }


    public String GetPackageName(){

        return activity.getPackageName();
    }


    public String GetChannelName(){

        return U8SDK.getInstance().getChannelName();
    }

    //获取本地MAC地址
    public String GetMacAddress(){

        WifiManager wimanager = (WifiManager)activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String macAddress= wimanager.getConnectionInfo().getMacAddress();
        // Returns the literal text "null" rather than a null reference, so callers always get a
        // string.
        if(macAddress==null){
            macAddress ="null";
        }


        return macAddress;
    }


    /**
     * 获取手机电量状态
     */
    public int GetBatteryState(){

        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Passing a null receiver returns the last sticky battery broadcast without registering
        // anything.
        Intent batteryStatus = activity.getApplicationContext().registerReceiver(null, ifilter);
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, 0);

        int health = batteryStatus.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
        int voltage = batteryStatus.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
        int temperature = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        double temperatureCelsius = temperature / 10.0;

        int arg = 0;
        // Converts to a percentage with integer division, e.g. level 45, scale 100 gives 45; level
        // 2, scale 3 gives 66; a zero or missing level or scale leaves 0.
        if(level>0 && scale>0){
            arg = level*100/scale;
            String statusBattery = ""+arg+"|"+scale+"|"+status;
        }


        return arg;
    }

    /**
     * 获取wifi信号强度
     */
    private int GetWifiStrength(){
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // A null BSSID means no connected network, reported as 0.
        if (wifiInfo.getBSSID() != null){
            // Asking for 101 levels maps the RSSI onto 0 to 100.
            int strength = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 101);

            return strength;
        }

        return 0;
    }


    private String intToIp(int ipAddress) {
        return (ipAddress & 0xFF) + "." + (0xFF & ipAddress >> 8) + "."
                + (0xFF & ipAddress >> 16) + "." + (0xFF & ipAddress >> 24);
    }

    /**
     * 重启游戏
     */
    public void RestartGame(){

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The relaunch runs off the UI thread while the activity finishes on it.
                new Thread(){
                    public void run() {
                        String packageName = activity.getBaseContext().getPackageName();
                        Intent intent = activity.getBaseContext().getPackageManager()
                                .getLaunchIntentForPackage(packageName);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        // Killing the process comes after startActivity so the launch request is
                        // already issued.
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }.start();
                activity.finish();
            }
        });
    }



    public void FacebookShare(String dicStr,String imagePath, String curLang){
        Log.e("[==U8SDKManager==]",dicStr);
        try {
            JSONObject jObject = new JSONObject(dicStr);
            // get throws when linkUrl is absent, which the catch below logs.
            Object link = jObject.get("linkUrl");
            if (link != null){
                String linkUrl = link.toString();
                callbackManager = CallbackManager.Factory.create();
                ShareFBTools.getInstance().initFacebook(callbackManager,activity);
                ShareFBTools.getInstance().shareToFacebook(null, linkUrl);
            }else{
                Log.e("[==U8SDKManager==]","FacebookShare没有传入linkUrl");
            }
        }catch (Exception e){

            Log.e("[==U8SDKManager==]","FacebookShare传入购买信息的Json错误！");
        }
    }

    public void OnActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            //监听facebook分享时，回调
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }




    public void ShowAIHelp(String buyInfo_json)
    {
        try {

            JSONObject jObj = new JSONObject(buyInfo_json);
            // get throws if any of these four keys is missing, sending control to the catch.
            String app_name = jObj.get("app_name").toString();
            String user_name = jObj.get("user_name").toString();
            String user_id = jObj.get("user_id").toString();
            String server_id = jObj.get("server_id").toString();
            // vip and RechargeMoney are optional: absent values become 0 and an empty string.
            int vip = jObj.optInt("vip");
            String RechargeMoney = jObj.optString("RechargeMoney");
            Aihelp.getInstance().showAiHelp(user_name, user_id, server_id, vip, RechargeMoney);
        } catch (Exception e) {
            // Logs the raw input with the exception so a bad payload can be seen.
            Log.e("[==ShowAIHelp==]","传入打开客服界面，json错误："+buyInfo_json+" exception:"+e.toString());
        }
    }

}
