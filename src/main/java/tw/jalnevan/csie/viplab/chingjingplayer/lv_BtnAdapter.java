/*
 * Adapter for SearchList's rows. SimpleAdapter binds the from keys to the row's views, then
 * getView replaces the ItemButton text with the row's distance and sets a click that opens a maps
 * route to the row's position.
 */
package tw.jalnevan.csie.viplab.chingjingplayer;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * Binds rows like SimpleAdapter; the row's ItemButton shows its distance in km and opens the map
 * route from the current position to the row's ItemLat and ItemLon.
 */
public class lv_BtnAdapter extends SimpleAdapter
{
	private Context mContext;
	private LocationManager lms;

	public lv_BtnAdapter(Context context, List<? extends Map<String, ?>> data, int resource,
			String[] from, int[] to, LocationManager lms)
	{
		super(context, data, resource, from, to);
		mContext = context;
		this.lms = lms;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View row = super.getView(position, convertView, parent);
		// The item is captured as final on each call, so a recycled row view gets the listener for
		// the row it now shows.
		final Map<?, ?> item = (Map<?, ?>) getItem(position);
		Button gps = (Button) row.findViewById(R.id.ItemButton);
		// The button text becomes, for example, "1.23 km".
		gps.setText(item.get("ItemGps") + " km");
		gps.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Location here = gpslocal.lastKnown(lms);
				// Without a last known position the saddr part is left out, giving
				// maps?daddr=lat,lon; otherwise saddr=lat,lon& comes first.
				String from = here == null ? "" : "saddr=" + here.getLatitude() + "," + here.getLongitude() + "&";
				Uri uri = Uri.parse("https://maps.google.com/maps?" + from + "daddr="
						+ item.get("ItemLat") + "," + item.get("ItemLon"));
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
			}
		});
		return row;
	}
}
