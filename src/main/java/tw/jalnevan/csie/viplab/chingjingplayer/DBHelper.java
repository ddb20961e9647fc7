package tw.jalnevan.csie.viplab.chingjingplayer;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The app's local database. On first use it is built from the SQL script in assets (schema and
 * rows as text); later calls keep its data, such as UserData's LotteryStatus.
 */
public class DBHelper extends SQLiteOpenHelper
{
	private static final String DB_NAME = "chingjingplayer.db";
	private static final String SCRIPT = "chingjingplayer.sql";
	private final Context context;
	/** The script's text, read only while the database file does not exist yet. */
	private String script;

	public DBHelper(Context context)
	{
		super(context, DB_NAME, null, 1);
		this.context = context;
	}

	/** Builds the database from the script unless it already exists. */
	public void createDataBase() throws IOException
	{
		if (context.getDatabasePath(DB_NAME).exists())
		{
			return;
		}
		InputStream in = context.getAssets().open(SCRIPT);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;)
		{
			out.write(buffer, 0, n);
		}
		in.close();
		script = out.toString("UTF-8");
		getWritableDatabase();
	}

	/** Runs the script one statement at a time; statements end with ";" at the end of a line. */
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		for (String sql : script.split(";\\s*\n"))
		{
			if (sql.trim().length() > 0)
			{
				db.execSQL(sql);
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}

	/**
	 * Runs a query, its ? placeholders bound to args. The rows are read in before it returns, so a
	 * screen that closes the helper while its loading thread runs (onDestroy, synchronized on the
	 * helper like this method) does not cut the cursor off.
	 */
	public synchronized Cursor getData(String sql, String... args)
	{
		Cursor cursor = getReadableDatabase().rawQuery(sql, args);
		cursor.getCount();
		return cursor;
	}

	public void onDestroy()
	{
		close();
	}
}
