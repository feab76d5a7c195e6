/* Stand-in for the audio content SDK's request parameter names. */
package com.ximalaya.ting.android.opensdk.constants;

public class DTransferConstants {
	/** Search keywords, separated by spaces. */
	public static final String SEARCH_KEY = "q";
}
