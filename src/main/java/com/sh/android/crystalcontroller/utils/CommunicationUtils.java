package com.sh.android.crystalcontroller.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.dranero.semantic.beans.slots.ext.SEPhoneInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Contacts, calls and SMS through Android's own providers and intents.
 */
public class CommunicationUtils {

	/**
	 * Phone numbers of the contacts whose display name contains name.
	 */
	public static List<SEPhoneInfo> getContacts(Context context, String name) {
		List<SEPhoneInfo> list = new ArrayList<SEPhoneInfo>();
		Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER },
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " LIKE ?", new String[] { "%" + name + "%" }, null);
		if (cursor == null) {
			return list;
		}
		while (cursor.moveToNext()) {
			SEPhoneInfo info = new SEPhoneInfo();
			info.setName(cursor.getString(0));
			info.setNumber(cursor.getString(1));
			list.add(info);
		}
		cursor.close();
		return list;
	}

	/**
	 * 0 for a dialable number, 1 when empty, 2 when it holds other characters than digits, +, -, space.
	 */
	public static int checkNumber(String phone) {
		if (phone == null || phone.trim().length() == 0) {
			return 1;
		}
		return phone.matches("[0-9+\\- ]+") ? 0 : 2;
	}

	public static void callNumber(Context context, String phone) {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Opens the SMS editor on phone with the message filled in.
	 */
	public static void doSendSMSTo(Context context, String phone, String message) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
		intent.putExtra("sms_body", message);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
