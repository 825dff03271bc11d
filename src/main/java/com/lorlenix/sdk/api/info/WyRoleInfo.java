/*
 * Plain role record whose fields WyMiddle sends with each role report.
 */
package com.lorlenix.sdk.api.info;

public class WyRoleInfo { public String roleId, roleName, roleLevel, serverId, serverName; }
