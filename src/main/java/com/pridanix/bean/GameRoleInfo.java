/*
 * Carries a game role's server id, role id and role name as an immutable Parcelable, so it can
 * travel in an intent to RechargeActivity. That screen's payment request sends the three values as
 * server_id, role_id and role_name.
 */
package com.pridanix.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GameRoleInfo implements Parcelable {

    private final String serverId, roleId, roleName;

    public GameRoleInfo(String serverId, String roleId, String roleName) {
        this.serverId = serverId;
        this.roleId = roleId;
        this.roleName = roleName;
    }

    public String getServerId() { return serverId; }
    public String getRoleId() { return roleId; }
    public String getRoleName() { return roleName; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match createFromParcel, where Java evaluates the three readString
        // arguments left to right into serverId, roleId and roleName.
        dest.writeString(serverId);
        dest.writeString(roleId);
        dest.writeString(roleName);
    }

    public static final Creator<GameRoleInfo> CREATOR = new Creator<GameRoleInfo>() {
        @Override
        public GameRoleInfo createFromParcel(Parcel in) { return new GameRoleInfo(in.readString(), in.readString(), in.readString()); }

        @Override
        public GameRoleInfo[] newArray(int size) { return new GameRoleInfo[size]; }
    };
}
