/*
 * Stand-in for the vivo union SDK (sign-in and billing, not served by any registry): only what
 * VivoUnionHelper and its example call. It logs what it is given and takes no real payment.
 */
package com.vivo.unionsdk.open;

public class VivoRoleInfo {
    private final String roleId;
    private final String roleName;

    public VivoRoleInfo(String roleId, String roleName) {
        this.roleId = roleId;
        this.roleName = roleName;
    }

    @Override
    public String toString() {
        return "role " + roleId + " " + roleName;
    }
}
