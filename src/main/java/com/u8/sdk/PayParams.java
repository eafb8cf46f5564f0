/*
 * Carries one purchase from the game, through the U8 server, to either the channel pay plug-in or
 * the web pay screen. setJsonString fills the game-side fields. The setters let the server's
 * answer overwrite the order id, notify URL and extension, and add the web pay URL, sup_type and
 * purchase token.
 */
package com.u8.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One order. The game hands it over as JSON (setJsonString); the U8 server's answer then sets the
 * pay id, notify URL and, for web pay, the pay page. Text fields are never null.
 */
public class PayParams {

	/**
	 * Kept exactly as given; getJsonString returns it unparsed.
	 */
	private String jsonString = "";

	private String productId = "";
	private String productName = "";
	private String productDesc = "";
	/**
	 * Read with optInt, so a value sent as the string "600" still becomes 600, and a non-numeric
	 * value gives 0.
	 */
	private int price;
	private int buyNum;
	private int coinNum;
	private int ratio;
	private String currencyType = "";
	private String serverId = "";
	private String serverName = "";
	private String roleId = "";
	private String roleName = "";
	private String roleLevel = "";
	private String vip = "";
	private String payNotifyUrl = "";
	private String orderID = "";
	private String extension = "";
	private String cpExtension = "";

	private String lytPayWebViewUrl = "";
	/**
	 * Set from the U8 server's answer. U8Pay treats exactly "1" as web pay; the default "" routes
	 * the order to the pay plug-in.
	 */
	private String sup_type = "";
	private String purchaseToken = "";

	/**
	 * Reads the game's order, such as {"productId":"p1","price":600,"orderId":"o1",...}. A key
	 * that is absent leaves "" or 0.
	 */
	public void setJsonString(String jsonString) throws JSONException {
		// Parsing happens before any field is touched, so malformed JSON throws JSONException and
		// leaves the previous order intact.
		JSONObject json = new JSONObject(jsonString);
		this.jsonString = jsonString;
		productId = json.optString("productId");
		productName = json.optString("productName");
		productDesc = json.optString("productDesc");
		price = json.optInt("price");
		buyNum = json.optInt("buyNum");
		coinNum = json.optInt("coinNum");
		ratio = json.optInt("ratio");
		currencyType = json.optString("currencyType");
		serverId = json.optString("serverId");
		serverName = json.optString("serverName");
		roleId = json.optString("roleId");
		roleName = json.optString("roleName");
		roleLevel = json.optString("roleLevel");
		vip = json.optString("vip");
		payNotifyUrl = json.optString("payNotifyUrl");
		// Holds the game's own order id until setOrderID replaces it with the server's pay id.
		orderID = json.optString("orderId");
		extension = json.optString("extension");
		cpExtension = json.optString("cpExtension");
	}

	public String getJsonString() {
		return jsonString;
	}

	public String getProductId() {
		return productId;
	}

	/**
	 * No setter checks for null, so the fields stay non-null only as long as callers pass text.
	 */
	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public int getPrice() {
		return price;
	}

	public int getBuyNum() {
		return buyNum;
	}

	public int getCoinNum() {
		return coinNum;
	}

	public int getRatio() {
		return ratio;
	}

	public String getCurrencyType() {
		return currencyType;
	}

	public String getServerId() {
		return serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public String getVip() {
		return vip;
	}

	public String getPayNotifyUrl() {
		return payNotifyUrl;
	}

	public void setPayNotifyUrl(String payNotifyUrl) {
		this.payNotifyUrl = payNotifyUrl;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getCPExtension() {
		return cpExtension;
	}

	public String getLytPayWebViewUrl() {
		return lytPayWebViewUrl;
	}

	public void setLytPayWebViewUrl(String lytPayWebViewUrl) {
		this.lytPayWebViewUrl = lytPayWebViewUrl;
	}

	public String getSup_type() {
		return sup_type;
	}

	public void setSup_type(String sup_type) {
		this.sup_type = sup_type;
	}

	public String getPurchaseToken() {
		return purchaseToken;
	}

	public void setPurchaseToken(String purchaseToken) {
		this.purchaseToken = purchaseToken;
	}
}
