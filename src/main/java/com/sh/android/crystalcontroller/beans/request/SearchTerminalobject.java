package com.sh.android.crystalcontroller.beans.request;

/**
 * Request of the terminal history data call; no code builds one, so it carries no fields yet.
 */
public class SearchTerminalobject {
}
