package com.sh.android.crystalcontroller.beans.response;

/**
 * A member of a circle: a user (type USER) or a device (YASHUA toothbrush, SHUIJING crystal).
 * Members are equal when their memberId is, so one device in several circles counts once; they sort by
 * type, then memberId.
 */
public class CircleMember implements Comparable<CircleMember> {
    public String memberId;
    public String circleId;
    public String type;
    public String role;
    public String name;
    public String nikeName;
    public String bluetoothAddress;

    @Override
    public int compareTo(CircleMember other) {
        int c = compare(type, other.type);
        return c != 0 ? c : compare(memberId, other.memberId);
    }

    private static int compare(String a, String b) {
        if (a == null) {
            return b == null ? 0 : -1;
        }
        return b == null ? 1 : a.compareTo(b);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CircleMember)) {
            return false;
        }
        String other = ((CircleMember) o).memberId;
        return memberId == null ? other == null : memberId.equals(other);
    }

    @Override
    public int hashCode() {
        return memberId == null ? 0 : memberId.hashCode();
    }

    @Override
    public String toString() {
        return "CircleMember [memberId=" + memberId + ", circleId=" + circleId + ", type=" + type + ", role=" + role
                + ", name=" + name + ", nikeName=" + nikeName + ", bluetoothAddress=" + bluetoothAddress + "]";
    }
}
