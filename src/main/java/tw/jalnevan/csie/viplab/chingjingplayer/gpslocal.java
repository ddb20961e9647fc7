package tw.jalnevan.csie.viplab.chingjingplayer;

import android.location.Location;
import android.location.LocationManager;

/** Distance from the device's last known position to a place. */
public class gpslocal
{
	/** Metres from the last known position to the place last given; 0 when no position is known. */
	public static double s;

	public gpslocal(LocationManager lms, double lat, double lon)
	{
		Location here = lastKnown(lms);
		s = 0;
		if (here != null)
		{
			float[] results = new float[1];
			Location.distanceBetween(here.getLatitude(), here.getLongitude(), lat, lon, results);
			s = results[0];
		}
	}

	/** The last known position from GPS, else from the network; null when neither knows one. */
	static Location lastKnown(LocationManager lms)
	{
		Location here = lms.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		return here != null ? here : lms.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
	}
}
