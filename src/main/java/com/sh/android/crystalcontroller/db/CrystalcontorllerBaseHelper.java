/*
 * Opens a per-name SQLite file at schema version 3 through SQLiteOpenHelper and defines four
 * tables: remote, wacthtv, memorandum and brush_date. Their table and column names are public
 * constants, so other code builds queries from the constants. onCreate builds all four tables and
 * then runs the upgrade path from version 0. onUpgrade drops and rebuilds the remote and
 * brush_date tables according to the stored old version, discarding their rows. The open and close
 * overrides keep the base behaviour and only log.
 */
package com.sh.android.crystalcontroller.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dranero.general.utils.BaseLog;

public class CrystalcontorllerBaseHelper extends SQLiteOpenHelper {

	private static final String TAG = CrystalcontorllerBaseHelper.class
			.getSimpleName();

	/**
	 * SQLiteOpenHelper compares this with the version stored in the file. Raising it makes the
	 * next open call onUpgrade with the old number, so each new step needs its own oldVersion < N
	 * block.
	 */
	private static final int DATABASE_VERSION = 3;

	/**
	 * Columns of the remote table follow; every insert must supply the columns declared NOT NULL
	 * in the CREATE statement.
	 */
	public static final String TABLE_REMOTE_NAME = "remote";
	/**
	 * 用户账号id
	 */
	public static final String REMO_S_ID = "sid";
	/**
	 * 盒子id
	 */
	public static final String REMO_RUBLIK_ID = "rid";
	/**
	 * 远程控制id
	 */
	public static final String REMO_APP_ID = "aid";
	/**
	 * 远程控制行
	 */
	public static final String REMO_ROW = "row";
	/**
	 * 远程控制类别
	 */
	public static final String REMO_TYPE = "type";
	/**
	 * 索引
	 */
	public static final String REMO_INDEX = "remote_index";
	/**
	 * 建表时间
	 */
	public static final String REMO_CREATE_TIME = "create_time";
	/**
	 * 更新时间
	 */
	public static final String REMO_UPDATE_TIME = "time";
	/**
	 * 序号
	 */
	public static final String REMO_SEQUENCE = "sequence";
	/**
	 * 远程控制名称
	 */
	public static final String REMO_NAME = "name";

	/**
	 * The table name is used exactly as spelled here, so queries should go through the constant
	 * instead of retyping it.
	 */
	public static final String TABLE_TV_NAME = "wacthtv";
	/** 用户账号id **/
	public static final String TV_REMOTE_ID = "tv_sid";
	/** 盒子id **/
	public static final String TV_RUBLIK_ID = "tv_rid";
	/** 远程控制id **/
	public static final String TV_APP_ID = "tv_aid";
	/** 命令号 **/
	public static final String TV_COMMAND_ID = "tv_cid";
	/** 命令 **/
	public static final String TV_COMMAND = "tv_command";
	/** 命令名字 **/
	public static final String TV_COMMAND_NAME = "tv_command_name";
	/** 更新时间 **/
	public static final String TV_UPDATE_TIME = "tv_update_time";
	/** 建表时间 **/
	public static final String TV_CREATE_TIME = "tv_create_time";
	/** 描述 **/
	public static final String TV_DESCRIPTION = "tv_description";
	/**是否学习成功**/
	public static final String TV_IS_OK="tv_is_ok";
	/**是否被选中，用于编辑时**/
	public static final String TV_IS_SELECT="tv_is_select";
	
	/**
	 * Column strings do not always match their constant names, so SQL should be built from the
	 * constants.
	 */
	public static final String TABLE_MEM_NAME="memorandum";
	public static final String MEM_ID       ="mem_id";
	public static final String MEM_REPEAT   ="mem_erpeat";
	public static final String MEM_TIME ="mem_time";
	public static final String MEM_TIMETYPE ="mem_timetype";
	public static final String MEM_ISNEW ="mem_isnew";
	public static final String MEM_CONTENT="mem_content";
	public static final String MEM_UPDATETIME="mem_updatetime";
	public static final String MEM_REMINDSERIALNUMBER="mem_remindserialnumber";
	public static final String MEM_REMINDINNERID="mem_remindinnerid";
	public static final String MEM_ISDELETED="mem_isdeleted";
	public static final String MEM_APP_ID="mem_aid";
	
	/**
	 * The columns below are all created as TEXT except toothBrushTime, which is INTEGER.
	 */
	public static final String TABLE_BRUSH_DATE_NAME="brush_date";
	public static final String BD_USERID="userid";
	public static final String BD_ENDTIME="endtime";
	public static final String BD_INSERTTIME="inserttime";
	public static final String BD_BRUSHID="brushid";
	public static final String BD_TOOTHBRUSHTIME="toothBrushTime";
	public static final String BD_ID="id";
	public CrystalcontorllerBaseHelper(Context context, String name) {
		// The caller's name gets ".db" appended, so "user1" opens user1.db. The null factory means
		// default cursors are used.
		super(context, name + ".db", null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		BaseLog.e(TAG, " -----LoveAroundBaseHelper------onCreate-------------");
		
		final String CREATE_REMOTE_SQL_LINE = "CREATE TABLE " + TABLE_REMOTE_NAME + " (" +
				REMO_S_ID + " TEXT NOT NULL," + 
				REMO_RUBLIK_ID + " TEXT NOT NULL," + 
				REMO_APP_ID + " TEXT NOT NULL," + 
				REMO_ROW + " INTEGER," + 
				REMO_TYPE + " INTEGER," + 
				REMO_INDEX + " INTEGER," + 
				REMO_UPDATE_TIME + " TEXT NOT NULL," + 
				REMO_CREATE_TIME + " TEXT NOT NULL," + 
				REMO_SEQUENCE + " INTEGER," + 
				REMO_NAME+ " TEXT NOT NULL);";
		db.execSQL(CREATE_REMOTE_SQL_LINE);
		
		final String CREATE_TV_SQL_LINE = "CREATE TABLE " + TABLE_TV_NAME + " (" +
				TV_APP_ID + " TEXT NOT NULL," + 
				TV_RUBLIK_ID + " TEXT NOT NULL," + 
				TV_REMOTE_ID + " TEXT NOT NULL," + 
				TV_COMMAND_ID + " TEXT NOT NULL," + 
				TV_COMMAND + " TEXT," + 
				TV_COMMAND_NAME + " TEXT NOT NULL," + 
				TV_UPDATE_TIME + " TEXT NOT NULL," + 
				TV_CREATE_TIME + " TEXT NOT NULL," + 
				TV_DESCRIPTION + " TEXT," + 
				TV_IS_OK + " INTEGER," + 
				TV_IS_SELECT+ " INTEGER);";
		db.execSQL(CREATE_TV_SQL_LINE);
		
		final String CREATE_MEM_SQL_LINE="CREATE TABLE " + TABLE_MEM_NAME + " (" +
		        MEM_APP_ID +" TEXT NOT NULL," + 
				MEM_ID+" TEXT NOT NULL," +
				MEM_TIME+" TEXT NOT NULL," +
				MEM_TIMETYPE+" INTEGER," +
				MEM_ISNEW+" INTEGER," +
				MEM_REPEAT+" TEXT," +
				MEM_CONTENT+" TEXT NOT NULL," +
				MEM_UPDATETIME+" TEXT NOT NULL," +
				MEM_REMINDINNERID+" TEXT NOT NULL," +
				MEM_REMINDSERIALNUMBER+" TEXT," +
				MEM_ISDELETED+" INTEGER);";
		db.execSQL(CREATE_MEM_SQL_LINE);

		final String CREATE_BD_SQL_LINE="CREATE TABLE " + TABLE_BRUSH_DATE_NAME + " (" +
				BD_ID +" TEXT NOT NULL," +
				BD_USERID +" TEXT NOT NULL," +
				BD_BRUSHID+" TEXT NOT NULL," +
				BD_ENDTIME+" TEXT," +
				BD_INSERTTIME+" TEXT NOT NULL," +
				BD_TOOTHBRUSHTIME+" INTEGER);";
		db.execSQL(CREATE_BD_SQL_LINE);
		// Passing 0 makes both upgrade blocks run. A new database therefore ends with brush_date
		// rebuilt, with a nullable userid, and remote recreated empty, all within the creation
		// transaction.
		onUpgrade(db, 0, 3);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		BaseLog.e(
				TAG,
				"Upgrading database from version " + oldVersion + " to "
						+ newVersion + ", which will destroy all old data");

		// The blocks test only oldVersion and ignore newVersion. A version 1 file runs both
		// blocks, losing all remote and brush_date rows.
		if (oldVersion < 2) {
			String road_line = "DROP TABLE IF EXISTS " + TABLE_REMOTE_NAME
					+ ";";
			db.execSQL(road_line);

			final String CREATE_REMOTE_SQL_LINE = "CREATE TABLE "
					+ TABLE_REMOTE_NAME + " (" 
					+ REMO_S_ID + " TEXT NOT NULL,"
					+ REMO_RUBLIK_ID + " TEXT NOT NULL,"
					+ REMO_APP_ID + " TEXT NOT NULL,"
					+ REMO_ROW + " INTEGER,"
					+ REMO_TYPE + " INTEGER,"
					+ REMO_INDEX + " INTEGER,"
					+ REMO_UPDATE_TIME + " TEXT NOT NULL,"
					+ REMO_CREATE_TIME + " TEXT NOT NULL,"
					+ REMO_SEQUENCE + " INTEGER,"
					+ REMO_NAME + " TEXT NOT NULL);";

			db.execSQL(CREATE_REMOTE_SQL_LINE);
		}
		// A version 2 file runs only this block, so only brush_date is rebuilt; wacthtv and
		// memorandum are never touched on any upgrade path.
		if(oldVersion < 3){
			String brush_line="DROP TABLE IF EXISTS "+TABLE_BRUSH_DATE_NAME+";";
			db.execSQL(brush_line);
			final String CREATE_BD_SQL_LINE="CREATE TABLE " + TABLE_BRUSH_DATE_NAME + " (" +
					BD_ID +" TEXT NOT NULL," +
					BD_USERID +" TEXT," +
					BD_BRUSHID+" TEXT NOT NULL," +
					BD_ENDTIME+" TEXT," +
					BD_INSERTTIME+" TEXT NOT NULL," +
					BD_TOOTHBRUSHTIME+" INTEGER);";
			db.execSQL(CREATE_BD_SQL_LINE);
		}
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		// Calls the base onOpen first, then only logs.
		super.onOpen(db);
		BaseLog.e(TAG, "open the database");
	}

	@Override
	public synchronized void close() {
		// The override keeps the base close's synchronized modifier and logs after the database is
		// released.
		super.close();
		BaseLog.e(TAG, "close the database");
	}
}
