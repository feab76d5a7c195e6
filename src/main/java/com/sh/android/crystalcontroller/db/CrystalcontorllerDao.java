/*
 * One process-wide instance wraps a single SQLite database opened through
 * CrystalcontorllerBaseHelper. Its public methods are synchronized on that instance, so calls from
 * different threads run one at a time. Memos are scoped by user and remind terminal, brushing
 * records by user and brush terminal, and remote keys by user, terminal, remote and key code,
 * through the WHERE templates below. Reads go through queryMem and queryInt, which close their
 * cursors in finally blocks.
 */
package com.sh.android.crystalcontroller.db;

import static com.sh.android.crystalcontroller.db.CrystalcontorllerBaseHelper.*;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dranero.general.utils.ShTimeUtils;
import com.sh.android.crystalcontroller.beans.response.Command;
import com.sh.android.crystalcontroller.beans.response.Memorandum;
import com.sh.android.crystalcontroller.beans.response.ToothBrushHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * Local store of memos, brushing records and learned remote keys, over the tables of CrystalcontorllerBaseHelper.
 */
public class CrystalcontorllerDao {

	private static final String DATABASE_NAME = "crystalcontroller";
	/**
	 * Bound with aid first, then remindInnerId; callers that append clauses add their arguments
	 * after these two.
	 */
	private static final String MEM_WHERE = MEM_APP_ID + "=? AND " + MEM_REMINDINNERID + "=?";
	private static final String BD_WHERE = BD_USERID + "=? AND " + BD_BRUSHID + "=?";
	/**
	 * Four arguments in this order: user (aid), terminal (rid), remote (sid), key code (cid).
	 */
	private static final String TV_WHERE = TV_APP_ID + "=? AND " + TV_RUBLIK_ID + "=? AND " + TV_REMOTE_ID + "=? AND "
			+ TV_COMMAND_ID + "=?";
	/**
	 * A half-open span [st, et) on the stored time. The times are fixed-width digit strings, so
	 * comparing them as text gives the same order as comparing them as numbers.
	 */
	private static final String BD_MORNING = BD_ENDTIME + ">=? AND " + BD_ENDTIME + "<?";

	private static CrystalcontorllerDao mInstance;
	private final CrystalcontorllerBaseHelper mHelper;

	private CrystalcontorllerDao(Context context) {
		// The application context is kept rather than the caller's, so the long-lived singleton
		// holds no activity.
		mHelper = new CrystalcontorllerBaseHelper(context.getApplicationContext(), DATABASE_NAME);
	}

	/**
	 * Synchronized so two threads calling first at once cannot create two helpers on the same
	 * database.
	 */
	public static synchronized CrystalcontorllerDao getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new CrystalcontorllerDao(context);
		}
		return mInstance;
	}

	// ---------------------------------------------------------------- memorandum

	/** Stores a memo; returns its row id, or -1 when it could not be stored. */
	public synchronized int addMem(Memorandum mem) {
		ContentValues values = new ContentValues();
		values.put(MEM_APP_ID, mem.aid);
		values.put(MEM_ID, mem.id);
		values.put(MEM_TIME, mem.time);
		values.put(MEM_TIMETYPE, mem.timeType);
		values.put(MEM_ISNEW, mem.getIsNew());
		values.put(MEM_REPEAT, mem.repeat);
		values.put(MEM_CONTENT, mem.content);
		values.put(MEM_UPDATETIME, mem.updateTime);
		values.put(MEM_REMINDINNERID, mem.remindInnerId);
		values.put(MEM_REMINDSERIALNUMBER, mem.remindSerialnumber);
		values.put(MEM_ISDELETED, mem.isDeleted);
		// SQLiteDatabase.insert returns -1 on failure, which passes through the cast unchanged.
		return (int) mHelper.getWritableDatabase().insert(TABLE_MEM_NAME, null, values);
	}

	public synchronized boolean deleteMemId(String aid, String remindInnerId, String id) {
		// True when at least one row matched; the memo id is the third argument, after the
		// MEM_WHERE pair.
		return mHelper.getWritableDatabase().delete(TABLE_MEM_NAME, MEM_WHERE + " AND " + MEM_ID + "=?",
				new String[]{aid, remindInnerId, id}) > 0;
	}

	/** The stored memo updated last, or null when there is none. */
	public synchronized Memorandum queryLastTimeMem(String aid, String remindInnerId) {
		// Newest updateTime first, limited to one row. SearchMemo.auto uses this memo's updateTime
		// as the lower bound of a search, and a null result makes it ask for every memo.
		List<Memorandum> list = queryMem(aid, remindInnerId, MEM_UPDATETIME + " DESC", "1");
		return list.isEmpty() ? null : list.get(0);
	}

	/** Sets the "new" flag of all stored memos. */
	public synchronized void updateMemClose(String aid, String remindInnerId, int isNew) {
		ContentValues values = new ContentValues();
		values.put(MEM_ISNEW, isNew);
		mHelper.getWritableDatabase().update(TABLE_MEM_NAME, values, MEM_WHERE, new String[]{aid, remindInnerId});
	}

	/** Deletes the one-off memos whose time (Greenwich, yyyyMMddHHmmss) is before the given one. */
	public synchronized void deleteInvalidMem(String aid, String remindInnerId, String time) {
		// A null repeat marks a one-off memo. The time is compared as text, so the argument must
		// use the same yyyyMMddHHmmss form as the stored times.
		mHelper.getWritableDatabase().delete(TABLE_MEM_NAME,
				MEM_WHERE + " AND " + MEM_REPEAT + " IS NULL AND " + MEM_TIME + "<?",
				new String[]{aid, remindInnerId, time});
	}

	public synchronized List<Memorandum> queryAllMem(String aid, String remindInnerId) {
		// Ordered by memo time ascending, with no limit.
		return queryMem(aid, remindInnerId, MEM_TIME, null);
	}

	private List<Memorandum> queryMem(String aid, String remindInnerId, String orderBy, String limit) {
		List<Memorandum> list = new ArrayList<Memorandum>();
		// A null column list selects every column; a null limit returns every matching row.
		Cursor c = mHelper.getReadableDatabase().query(TABLE_MEM_NAME, null, MEM_WHERE,
				new String[]{aid, remindInnerId}, null, null, orderBy, limit);
		try {
			while (c.moveToNext()) {
				Memorandum mem = new Memorandum();
				mem.aid = c.getString(c.getColumnIndex(MEM_APP_ID));
				mem.id = c.getString(c.getColumnIndex(MEM_ID));
				mem.time = c.getString(c.getColumnIndex(MEM_TIME));
				mem.timeType = c.getInt(c.getColumnIndex(MEM_TIMETYPE));
				mem.setIsNew(c.getInt(c.getColumnIndex(MEM_ISNEW)));
				mem.repeat = c.getString(c.getColumnIndex(MEM_REPEAT));
				mem.content = c.getString(c.getColumnIndex(MEM_CONTENT));
				mem.updateTime = c.getString(c.getColumnIndex(MEM_UPDATETIME));
				mem.remindInnerId = c.getString(c.getColumnIndex(MEM_REMINDINNERID));
				mem.remindSerialnumber = c.getString(c.getColumnIndex(MEM_REMINDSERIALNUMBER));
				mem.isDeleted = c.getInt(c.getColumnIndex(MEM_ISDELETED));
				list.add(mem);
			}
		} finally {
			c.close();
		}
		return list;
	}

	// ---------------------------------------------------------------- brush_date

	/**
	 * Stores brushing records (a record with only an id marks a month as fetched). A record
	 * stored before under the same id is replaced.
	 */
	public synchronized void addBrushDate(List<ToothBrushHistory> histories) {
		SQLiteDatabase db = mHelper.getWritableDatabase();
		// Each delete and insert pair runs inside one transaction. If any step throws,
		// setTransactionSuccessful is skipped and endTransaction rolls back the whole list.
		db.beginTransaction();
		try {
			for (ToothBrushHistory h : histories) {
				// Removing any row with the same id, user and terminal first keeps one row per
				// key. If the list holds the same id twice, the later entry wins.
				db.delete(TABLE_BRUSH_DATE_NAME, BD_ID + "=? AND " + BD_WHERE,
						new String[]{h.brushHistoryId, h.userId, h.terminalId});
				ContentValues values = new ContentValues();
				values.put(BD_ID, h.brushHistoryId);
				values.put(BD_USERID, h.userId);
				values.put(BD_BRUSHID, h.terminalId);
				// The BD_ENDTIME column receives geiStartTime(), and the time filters in
				// queryBrushDates match on this value.
				values.put(BD_ENDTIME, h.geiStartTime());
				values.put(BD_INSERTTIME, h.geiInserTime());
				values.put(BD_TOOTHBRUSHTIME, h.toothBrushTime);
				db.insert(TABLE_BRUSH_DATE_NAME, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** Number of stored records with the id of the given one. */
	public synchronized int queryBrushDate(ToothBrushHistory h) {
		// 0 means the record, or the marker for a fetched month, is not stored yet.
		return queryInt("SELECT COUNT(*) FROM " + TABLE_BRUSH_DATE_NAME + " WHERE " + BD_ID + "=? AND " + BD_WHERE,
				new String[]{h.brushHistoryId, h.userId, h.terminalId});
	}

	/**
	 * Seconds brushed from h.st to h.et (local yyyyMMddHHmmss) when day is null; otherwise the
	 * seconds brushed on that day (yyyyMMdd) outside that span.
	 */
	public synchronized int queryBrushDates(ToothBrushHistory h, String day) {
		String sql = "SELECT SUM(" + BD_TOOTHBRUSHTIME + ") FROM " + TABLE_BRUSH_DATE_NAME + " WHERE " + BD_WHERE;
		if (day == null) {
			// Arguments are userId, terminalId, st, et, matching BD_WHERE followed by BD_MORNING.
			return queryInt(sql + " AND " + BD_MORNING, new String[]{h.userId, h.terminalId, h.st, h.et});
		}
		// "D%" matches every time that begins with the day D. Removing [st, et) from it leaves the
		// rest of that day; with st and et covering D's morning, the result is D's non-morning
		// seconds.
		return queryInt(sql + " AND " + BD_ENDTIME + " LIKE ? AND NOT (" + BD_MORNING + ")",
				new String[]{h.userId, h.terminalId, day + "%", h.st, h.et});
	}

	// ---------------------------------------------------------------- wacthtv

	/** A learned remote key of a user's remote on a terminal, or null when none is stored. */
	public synchronized Command queryTV(String aid, String rid, String sid, String cid) {
		Cursor c = mHelper.getReadableDatabase().query(TABLE_TV_NAME, null, TV_WHERE,
				new String[]{aid, rid, sid, cid}, null, null, null);
		try {
			// An empty cursor gives null; if several rows match, only the first is read.
			if (!c.moveToFirst()) {
				return null;
			}
			// auto6 takes commandObjectId, terminalId, userId first, so sid, rid and aid are
			// passed in that order.
			return new Command().auto6(sid, rid, aid, c.getInt(c.getColumnIndex(TV_IS_OK)),
					c.getInt(c.getColumnIndex(TV_IS_SELECT)), cid, c.getString(c.getColumnIndex(TV_COMMAND)),
					c.getString(c.getColumnIndex(TV_DESCRIPTION)));
		} finally {
			c.close();
		}
	}

	/** Stores a key; the key code serves as its name. */
	public synchronized void addTV(Command cmd) {
		// One timestamp serves as both the creation time and the update time of the new row.
		String now = ShTimeUtils.getDefaultTimeString();
		ContentValues values = new ContentValues();
		values.put(TV_APP_ID, cmd.userId);
		values.put(TV_RUBLIK_ID, cmd.terminalId);
		values.put(TV_REMOTE_ID, cmd.commandObjectId);
		values.put(TV_COMMAND_ID, cmd.commandId);
		values.put(TV_COMMAND, cmd.command);
		values.put(TV_COMMAND_NAME, cmd.commandId);
		values.put(TV_UPDATE_TIME, now);
		values.put(TV_CREATE_TIME, now);
		values.put(TV_DESCRIPTION, cmd.description);
		values.put(TV_IS_OK, cmd.isOk);
		values.put(TV_IS_SELECT, cmd.isSelect);
		// This inserts without first removing an existing row; deleteDeviceTV removes rows by the
		// same four keys.
		mHelper.getWritableDatabase().insert(TABLE_TV_NAME, null, values);
	}

	public synchronized void deleteDeviceTV(String aid, String rid, String sid, String cid) {
		mHelper.getWritableDatabase().delete(TABLE_TV_NAME, TV_WHERE, new String[]{aid, rid, sid, cid});
	}

	/** Sets the learned state of a key. */
	public synchronized void updateTV(String aid, String rid, String sid, String cid, int isOk) {
		ContentValues values = new ContentValues();
		values.put(TV_IS_OK, isOk);
		values.put(TV_UPDATE_TIME, ShTimeUtils.getDefaultTimeString());
		// Only the learned flag and the update time change; the learned code and the description
		// stay as stored.
		mHelper.getWritableDatabase().update(TABLE_TV_NAME, values, TV_WHERE, new String[]{aid, rid, sid, cid});
	}

	private int queryInt(String sql, String[] args) {
		Cursor c = mHelper.getReadableDatabase().rawQuery(sql, args);
		try {
			// Reads the first column of the first row, giving 0 when the query returns no row.
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}
}
