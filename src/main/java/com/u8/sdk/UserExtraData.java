/*
 * Holds what the game reports about its role for one event; U8User.submitExtraData hands it to the
 * channel's user plug-in. dataType selects the event and decides which of the other fields matter.
 */
package com.u8.sdk;

/**
 * Role data the game submits. dataType says what happened: 2 role created (AppsFlyer
 * "Character"), 3 enter game and 4 level up (CMGE role record; 4 also the level milestones),
 * 7 purchase, 8 hot update done, 9 announcement done, 10 loading done, 11 enter game event.
 */
public class UserExtraData {

	private int dataType;
	/**
	 * An int, unlike the other ids, which are text; it is 0 until set.
	 */
	private int serverID;
	private String serverName = "";
	private String roleID = "";
	private String roleName = "";
	private String roleLevel = "";
	/**
	 * Amounts are kept as the text the game passes; nothing here parses or checks them.
	 */
	private String moneyNum = "";
	private String money = "";
	private String price = "";
	private String currencytype = "";
	/**
	 * Defaults to "" like the other text fields, so a role without a union sends empty text rather
	 * than null; the setters still accept null.
	 */
	private String union_id = "";
	private String union_name = "";

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public int getServerID() {
		return serverID;
	}

	public void setServerID(int serverID) {
		this.serverID = serverID;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleID() {
		return roleID;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getMoneyNum() {
		return moneyNum;
	}

	public void setMoneyNum(String moneyNum) {
		this.moneyNum = moneyNum;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCurrencytype() {
		return currencytype;
	}

	public void setCurrencytype(String currencytype) {
		this.currencytype = currencytype;
	}

	public String getUnion_id() {
		return union_id;
	}

	public void setUnion_id(String union_id) {
		this.union_id = union_id;
	}

	public String getUnion_name() {
		return union_name;
	}

	public void setUnion_name(String union_name) {
		this.union_name = union_name;
	}
}
