package com.sh.android.crystalcontroller.beans.request;

/**
 * Request of the retrieve-password call; no code builds one, so it carries no fields yet.
 */
public class ForgotPasswordBean {
}
