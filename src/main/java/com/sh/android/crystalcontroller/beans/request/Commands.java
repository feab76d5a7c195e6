package com.sh.android.crystalcontroller.beans.request;

/**
 * Request of the terminal command save call; no code builds one, so it carries no fields yet.
 */
public class Commands {
}
