package com.sh.android.crystalcontroller.beans.request;

/**
 * Terminal search request; the search call takes the same fields as MonkeyDeviceReq.
 */
public class SearchTerminal extends MonkeyDeviceReq {
}
