package tw.jalnevan.csie.viplab.chingjingplayer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.Toast;

/**
 * A place's details (extras web, phone, lat, lon, name): its page, a button that dials its phone
 * and one that opens its position on the map.
 */
public class Webview extends Activity
{
	private String phone;
	private String maplat;
	private String maplon;
	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		Bundle extras = getIntent().getExtras();
		String web = extras.getString("web");
		phone = extras.getString("phone");
		maplat = extras.getString("lat");
		maplon = extras.getString("lon");
		name = extras.getString("name");
		setTitle(name);
		if (URLUtil.isNetworkUrl(web))
		{
			((WebView) findViewById(R.id.webview)).loadUrl(web);
		}
	}

	/** The phone button: dials the place, or says it has no phone ("no" in the data). */
	public void onPhone(View v)
	{
		if (phone.length() < 1 || phone.equals("no"))
		{
			Toast.makeText(this, "尚無電話資訊", Toast.LENGTH_SHORT).show();
		} else
		{
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
		}
	}

	/** The map button: the place's position, or a search by its name when it has none. */
	public void onMap(View v)
	{
		String q = maplat.length() < 1 ? "清境" + name : maplat + "," + maplon;
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://maps.google.com/maps?q=" + q)));
	}
}
