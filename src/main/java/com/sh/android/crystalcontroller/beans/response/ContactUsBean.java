/*
 * Holds one contact entry as public fields. The serialVersionUID is fixed at 16091901L, so the
 * serialization version check does not change when the class is recompiled.
 */
package com.sh.android.crystalcontroller.beans.response;

import java.io.Serializable;

public class ContactUsBean implements Serializable {
    private static final long serialVersionUID = 16091901L;
    public String id;
    public String parentid;
    public String name;
    public String value;
    public int no;
    public String details;
    public String url;
    public String contents;
}
