package com.sh.android.crystalcontroller.beans.response;

/**
 * Request of the command object search call; no code builds one, so it carries no fields yet.
 */
public class SearchTerminalData {
}
