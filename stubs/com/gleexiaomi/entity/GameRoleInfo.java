// 替身：渠道 SDK 的角色信息
package com.gleexiaomi.entity;

import java.util.LinkedHashMap;

public class GameRoleInfo {
	private final LinkedHashMap<String, String> mValues = new LinkedHashMap<>();

	public void setServerID(String value) { put("serverID", value); }
	public void setServerName(String value) { put("serverName", value); }
	public void setGameRoleName(String value) { put("gameRoleName", value); }
	public void setGameRoleID(String value) { put("gameRoleID", value); }
	public void setVipLevel(String value) { put("vipLevel", value); }
	public void setGameBalance(String value) { put("gameBalance", value); }
	public void setGameUserLevel(String value) { put("gameRoleLevel", value); }
	public void setPartyName(String value) { put("partyName", value); }
	public void setRoleCreateTime(String value) { put("roleCreateTime", value); }
	public void setPartyId(String value) { put("partyId", value); }
	public void setGameRoleGender(String value) { put("gameRoleGender", value); }
	public void setGameRolePower(String value) { put("gameRolePower", value); }
	public void setPartyRoleId(String value) { put("partyRoleId", value); }
	public void setPartyRoleName(String value) { put("partyRoleName", value); }
	public void setProfessionId(String value) { put("professionId", value); }
	public void setProfession(String value) { put("profession", value); }
	public void setFriendlist(String value) { put("friendlist", value); }

	private void put(String key, String value) { mValues.put(key, value); }

	public String getGameRoleID() { return mValues.get("gameRoleID"); }
	public String getGameRoleLevel() { return mValues.get("gameRoleLevel"); }
	public String getRoleCreateTime() { return mValues.get("roleCreateTime"); }

	@Override
	public String toString() {
		return mValues.toString();
	}
}
