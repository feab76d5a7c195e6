package com.sh.android.crystalcontroller.remote.db.beans;

import java.io.Serializable;

/**
 * A remote control as stored locally: its owner account (aid), crystal terminal (rid) and remote id (sid), its place
 * (row, index), its type and name.
 */
public class RemoteBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String sid;
    public String rid;
    public String aid;
    public int row;
    public int index;
    public int type;
    public String name;
}
