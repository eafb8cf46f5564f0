/*
 * Keeps the user-facing texts for the SDK's progress prompts, permission dialogs, order-failure
 * dialog, payment-app failure message and repeat-payment dialog in one shared object. The field
 * defaults are the Chinese texts, so they can be read before any language is chosen.
 * initLanguageMessage replaces the whole set with Chinese, English or Korean text. Each getter
 * returns the current value, and each setter replaces one string. Setters should run after
 * initLanguageMessage, because a matching language call overwrites every field.
 */
package com.u8.sdk;

public class U8LanguageMessage {
    /**
     * Stays null until the first getInstance call creates the shared object.
     */
    private static U8LanguageMessage instance;
    /**
     * These defaults match the Chinese branch of initLanguageMessage, so the texts are the same
     * before and after a Chinese init.
     */
    private String initMessage = "正在初始化，请稍后...";//初始化sdk时显示的提示语
    private String loginMessage = "正在登录，请稍后...";//登录时显示的提示语
    private String payMessage = "正在支付，请稍后...";//支付时显示的提示语


    private String showToAppSettingDialogMessage = "无法获取启动游戏相关的权限，请前往应用设置开启权限";//显示跳转到应用设置页面的dialog的提示语
    private String toOpen = "去开启";//显示跳转到应用设置页面的dialog的按钮的提示语
    private String showExplainDialog = "为保证您正常玩游戏，需要获取相关权限，请允许";//显示解释权限原因和用途的dialog的提示语
    private String toAllow = "允许";//显示解释权限原因和用途的dialog的按钮的提示语


    private String orderMessageFailed = "订单信息验证失败，请重新登录";//显示获取订单信息失败时的提示语
    private String loginAgain = "重新登录";
    private String backGame = "暂不支付，继续游戏";//显示获取订单信息失败时的按钮的提示语

    private String failToApp = "调起应用失败，请选择其他支付方式";//显示调用支付应用失败时的提示语

    private String  determine = "确定";//显示弹框的按钮的提示语，默认确定

    private String ContinueToPay = "继续支付？";//显示重复进行支付的弹框的提示语
    private String isBackGame = "是否中断支付返回游戏?";//显示重复进行支付的弹框的提示语
    private String goOn = "继续";
    private String goBack = "返回";

    /**
     * The object is created on the first call and the same one is returned afterwards. A language
     * change or setter call therefore affects every later read by any caller.
     */
    public static U8LanguageMessage getInstance() {
        if (instance == null) {
            instance = new U8LanguageMessage();
        }
        return instance;
    }

    /**
     * A matched branch assigns all the message fields. If no branch matches, the previous values
     * stay, which are the Chinese defaults or whatever an earlier call or setter left. A null
     * argument throws NullPointerException from String.endsWith.
     */
    public void initLanguageMessage(String language) {
        // The fixed name is the receiver, so the argument matches when it is the whole name or a
        // trailing part of it. All three names end in the same character, so an argument of just
        // that character takes this first branch and never reaches the English or Korean ones.
        if ("中文".endsWith(language)) {
            initMessage = "正在初始化，请稍后...";
            loginMessage = "正在登录，请稍后...";
            payMessage = "正在支付，请稍后...";

             showToAppSettingDialogMessage = "无法获取启动游戏相关的权限，请前往应用设置开启权限";
             toOpen = "去开启";
            showExplainDialog = "为保证您正常玩游戏，需要获取相关权限，请允许";
             toAllow = "允许";

             orderMessageFailed = "订单信息验证失败，请重新登录";
             loginAgain = "重新登录";
             backGame = "暂不支付，继续游戏";

             failToApp = "调起应用失败，请选择其他支付方式";

             determine = "确定";

             ContinueToPay = "继续支付？";
             isBackGame = "是否中断支付返回游戏?";
             goOn = "继续";
             goBack = "返回";

        } else if ("英文".endsWith(language)) {
            initMessage = "Initializing, please wait...";
            loginMessage = "Signing in, please wait...";
            payMessage = "Paying, please wait...";


             showToAppSettingDialogMessage = "Unable to get permission to launch the game, please go to the app settings to open permissions";
             toOpen = "Go to open";
            showExplainDialog = "In order to ensure that you play the game normally, you need to obtain relevant permissions, please allow";
             toAllow = "allow";

             orderMessageFailed = "Order information verification failed, please log in again";
             loginAgain = "login again";
             backGame = "Don't pay, continue to play";

             failToApp = "Failed to app, please choose another payment method";


             determine = "determine";

             ContinueToPay = "Continue to pay?";
             isBackGame = "Does it interrupt the payment back to the game?";
             goOn = "go on";
             goBack = "back";
        } else if ("韩文".endsWith(language)) {
            initMessage = "초기화 중입니다. 잠시 기다려주십시오.";
            loginMessage = "로그인 기다려주십시오...";
            payMessage = "지불 중입니다. 기다려주십시오....";

            showToAppSettingDialogMessage = "게임을 시작할 수있는 권한을 얻을 수 없습니다. 앱 설정으로 이동하여 권한을 엽니 다.";
            toOpen = "열어 라";
            showExplainDialog = "게임을 정상적으로 진행하려면 관련 권한을 획득해야합니다.";
            toAllow = "허용";

            orderMessageFailed = "주문 정보 확인에 실패했습니다. 다시 로그인하십시오.";
            loginAgain = "다시 로그인";
            backGame = "돈을 지불하지 말고 계속 게임하십시오.";


            failToApp = "앱에 실패했습니다. 다른 결제 수단을 선택하십시오.";


            determine = "결정";

            ContinueToPay = "계속 지불 하시겠습니까?";
            isBackGame = "게임 지불을 중단합니까?";
            goOn = "계속하기";
            goBack = "돌아 가기";
        }
    }

    public String getInitMessage() {
        return initMessage;
    }

    /**
     * Overrides one text. A later initLanguageMessage call that matches a language resets it, so
     * custom texts must be set after choosing the language.
     */
    public void setInitMessage(String initMessage) {
        this.initMessage = initMessage;
    }

    public String getLoginMessage() {
        return loginMessage;
    }

    public void setLoginMessage(String loginMessage) {
        this.loginMessage = loginMessage;
    }

    public String getPayMessage() {
        return payMessage;
    }

    public void setPayMessage(String payMessage) {
        this.payMessage = payMessage;
    }

    public String getShowToAppSettingDialogMessage() {
        return showToAppSettingDialogMessage;
    }

    public void setShowToAppSettingDialogMessage(String showToAppSettingDialogMessage) {
        this.showToAppSettingDialogMessage = showToAppSettingDialogMessage;
    }

    public String getToOpen() {
        return toOpen;
    }

    public void setToOpen(String toOpen) {
        this.toOpen = toOpen;
    }

    public String getShowExplainDialog() {
        return showExplainDialog;
    }

    public void setShowExplainDialog(String showExplainDialog) {
        this.showExplainDialog = showExplainDialog;
    }

    public String getToAllow() {
        return toAllow;
    }

    public void setToAllow(String toAllow) {
        this.toAllow = toAllow;
    }

    public String getOrderMessageFailed() {
        return orderMessageFailed;
    }

    public void setOrderMessageFailed(String orderMessageFailed) {
        this.orderMessageFailed = orderMessageFailed;
    }

    public String getLoginAgain() {
        return loginAgain;
    }

    public void setLoginAgain(String loginAgain) {
        this.loginAgain = loginAgain;
    }

    public String getBackGame() {
        return backGame;
    }

    public void setBackGame(String backGame) {
        this.backGame = backGame;
    }

    public String getFailToApp() {
        return failToApp;
    }

    public void setFailToApp(String failToApp) {
        this.failToApp = failToApp;
    }

    public String getDetermine() {
        return determine;
    }

    public void setDetermine(String determine) {
        this.determine = determine;
    }

    public String getContinueToPay() {
        return ContinueToPay;
    }

    /**
     * The field name starts with an uppercase letter and the parameter with a lowercase one, so
     * the plain assignment reaches the field without "this".
     */
    public void setContinueToPay(String continueToPay) {
        ContinueToPay = continueToPay;
    }

    public String getIsBackGame() {
        return isBackGame;
    }

    public void setIsBackGame(String isBackGame) {
        this.isBackGame = isBackGame;
    }

    /**
     * goOn and goBack are always assigned in the same branches as ContinueToPay and isBackGame, so
     * the four texts change language together.
     */
    public String getGoOn() {
        return goOn;
    }

    public void setGoOn(String goOn) {
        this.goOn = goOn;
    }

    public String getGoBack() {
        return goBack;
    }

    /**
     * Like every setter here, this writes into the shared instance, so the change is visible to
     * all callers of getInstance.
     */
    public void setGoBack(String goBack) {
        this.goBack = goBack;
    }
}
