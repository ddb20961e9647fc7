/*
 * Lists the places a caller's SQL_order query returns, each with an icon, and opens Webview for
 * the tapped one. onCreate reads all rows into list while the database is open. list also keeps
 * the lat, lon and phone fields the adapter doesn't show, so onListItemClick can pass them on by
 * position.
 */
package tw.jalnevan.csie.viplab.chingjingplayer;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 清境樂遊打卡: the rows of the SQL_order extra (name, img_icon, conText, lat, lon, img, phone), each
 * with its icon; a row opens Webview for that place.
 */
public class Sumactivity_text extends ListActivity
{
	ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle("清境樂遊打卡");
		DBHelper dbhelper = new DBHelper(this);
		try
		{
			dbhelper.createDataBase();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		Cursor data = dbhelper.getData(getIntent().getExtras().getString("SQL_order"));
		while (data.moveToNext())
		{
			// The icon is resolved from column 1 as a drawable name, so "tea" becomes
			// @drawable/tea. An unknown name gives 0 and falls back to errorimage.
			int id = getResources().getIdentifier("@drawable/" + data.getString(1), null, getPackageName());
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("title", data.getString(0));
			item.put("info", data.getString(2));
			item.put("image", id == 0 ? R.drawable.errorimage : id);
			item.put("lat", data.getString(3));
			item.put("lon", data.getString(4));
			item.put("phone", data.getString(6));
			list.add(item);
		}
		data.close();
		dbhelper.onDestroy();
		setListAdapter(new SimpleAdapter(this, list, R.layout.otherr,
				new String[] {"title", "info", "image"}, new int[] {R.id.title, R.id.info, R.id.image}));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		HashMap<String, Object> item = list.get(position);
		Bundle extras = new Bundle();
		// Only phone, lat, lon and name are passed to Webview; no web extra is put.
		extras.putString("phone", (String) item.get("phone"));
		extras.putString("lat", (String) item.get("lat"));
		extras.putString("lon", (String) item.get("lon"));
		extras.putString("name", (String) item.get("title"));
		startActivity(new Intent(this, Webview.class).putExtras(extras));
	}
}
