package com.sh.android.crystalcontroller.beans.response;

/**
 * Terminal server reply as the app keeps it; no code reads a field of it yet.
 */
public class SearchTerminalRes {
}
