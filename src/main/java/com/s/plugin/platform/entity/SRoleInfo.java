/*
 * Parses the game's role map into typed fields; roleLevel, roleVipLevel and balance throw when
 * missing or non-numeric, while absent text fields stay null.
 */
package com.s.plugin.platform.entity;

import java.util.Map;

/** The game's role, from its map; "isNewRole" "1" means a new role. */
public class SRoleInfo {

    public boolean isNewRole;
    public String roleId;
    public String roleName;
    /**
     * Also overwritten in place by SBasePlatform.onRoleLevelUpgrade.
     */
    public int roleLevel;
    public int roleVipLevel;
    public String zoneId;
    public String zoneName;
    public float balance;
    public String partyName;

    public SRoleInfo(Map<String, String> info) {
        // Any other value, including a missing key, gives false.
        isNewRole = "1".equals(info.get("isNewRole"));
        roleId = info.get("roleId");
        roleName = info.get("roleName");
        roleLevel = Integer.parseInt(info.get("roleLevel"));
        roleVipLevel = Integer.parseInt(info.get("roleVipLevel"));
        zoneId = info.get("zoneId");
        zoneName = info.get("zoneName");
        balance = Float.parseFloat(info.get("balance"));
        partyName = info.get("partyName");
    }
}
