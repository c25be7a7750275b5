// 替身：渠道 SDK 的角色信息
package com.gleexiaomi.entity;

import java.util.LinkedHashMap;

public class GameRoleInfo {
	private final LinkedHashMap<String, String> mValues = new LinkedHashMap<>();

	public void setServerID(String value) { mValues.put("serverID", value); }
	public void setServerName(String value) { mValues.put("serverName", value); }
	public void setGameRoleName(String value) { mValues.put("gameRoleName", value); }
	public void setGameRoleID(String value) { mValues.put("gameRoleID", value); }
	public void setVipLevel(String value) { mValues.put("vipLevel", value); }
	public void setGameBalance(String value) { mValues.put("gameBalance", value); }
	public void setGameUserLevel(String value) { mValues.put("gameRoleLevel", value); }
	public void setPartyName(String value) { mValues.put("partyName", value); }
	public void setRoleCreateTime(String value) { mValues.put("roleCreateTime", value); }
	public void setPartyId(String value) { mValues.put("partyId", value); }
	public void setGameRoleGender(String value) { mValues.put("gameRoleGender", value); }
	public void setGameRolePower(String value) { mValues.put("gameRolePower", value); }
	public void setPartyRoleId(String value) { mValues.put("partyRoleId", value); }
	public void setPartyRoleName(String value) { mValues.put("partyRoleName", value); }
	public void setProfessionId(String value) { mValues.put("professionId", value); }
	public void setProfession(String value) { mValues.put("profession", value); }
	public void setFriendlist(String value) { mValues.put("friendlist", value); }

	public String getGameRoleID() { return mValues.get("gameRoleID"); }
	public String getGameRoleLevel() { return mValues.get("gameRoleLevel"); }
	public String getRoleCreateTime() { return mValues.get("roleCreateTime"); }

	@Override
	public String toString() {
		return mValues.toString();
	}
}
