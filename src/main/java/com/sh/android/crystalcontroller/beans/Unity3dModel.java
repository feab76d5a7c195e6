package com.sh.android.crystalcontroller.beans;

/**
 * A Unity command read back from its JSON {TypeId, Message}; only the Message payload is kept, as JSON text.
 */
public class Unity3dModel {
    public String Message;
}
