/*
 * Shows one news source's titles as a list and opens the tapped title's link in a viewer app.
 * onCreate reads every matching News_Info row into two parallel lists, titles for the adapter and
 * urls for clicks, then closes the cursor and the helper. A row's list position indexes urls
 * directly.
 */
package tw.jalnevan.csie.viplab.chingjingplayer;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.IOException;
import java.util.ArrayList;

/** The news of the source News hands over as x (0 to 6); a row opens its page. */
public class Newslist extends ListActivity
{
	/** News's labels for its sources, by x. */
	private static final String[] SOURCES = {"活動消息", "仁愛鄉公所", "悠活仁愛", "清境觀光協會",
			"清境農場官方網站", "日月潭大玩家APP下載", "埔里大玩家APP下載"};
	private ArrayList<String> urls = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The x extra must be present and within 0 to 6, since it both indexes SOURCES and is
		// sent, as text, as the source value in the query.
		int x = getIntent().getExtras().getInt("x");
		setTitle(SOURCES[x]);
		DBHelper dbhelper = new DBHelper(this);
		try
		{
			dbhelper.createDataBase();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		Cursor data = dbhelper.getData("SELECT title,url FROM News_Info WHERE source=? ORDER BY nid",
				String.valueOf(x));
		ArrayList<String> titles = new ArrayList<String>();
		while (data.moveToNext())
		{
			titles.add(data.getString(0));
			urls.add(data.getString(1));
		}
		data.close();
		dbhelper.onDestroy();
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urls.get(position))));
	}
}
