/*
 * Builds the app's home screen: it loads place rows from the local database into parallel arrays,
 * decodes and scales drawables for an auto-rotating gallery and four icon grids, and wires each
 * grid cell to another activity, passing a SQL string and an integer tag in the extras. onCreate
 * must open the database before putDataToListView, and must fill the name array before the
 * gallery's select listener reads it. Between onResume and onPause a timer advances the gallery,
 * and location updates are registered when testLocationProvider found a provider enabled.
 */
package tw.jalnevan.csie.viplab.chingjingplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity's own onItemClick and onItemSelected bodies are empty; the gallery uses the click
 * and select fields instead, and the location callbacks are also empty.
 */
public class MainActivity extends Activity implements OnItemClickListener,
		OnItemSelectedListener, LocationListener
{
	protected static final int MENU_ABOUT = Menu.FIRST;
	ArrayList<HashMap<String, Object>> Item;
	Bitmap[] bitmap3;
	private Cursor data;
	private DBHelper dbhelper;
	DisplayMetrics dm;
	DisplayMetrics dm1;
	DisplayMetrics dm2;
	private LocationManager lms;
	private Gallery mGallery;
	private Timer mTimer;
	private TimerTask mTimerTask;
	ImageView myImageView;
	private ProgressDialog pd;
	/**
	 * Row count of the ad query, set in dataspendTime before the rows are walked.
	 */
	private int rows_num;
	private String serialID;
	private TextView tv1;
	float vHeight;
	float vHeight1;
	float vHeight2;
	float vWidth;
	float vWidth1;
	float vWidth2;
	private String SQL_order = "";
	/**
	 * Set to true only in testLocationProvider, just before lms is assigned. onResume and onPause
	 * touch lms only when it is true, and nothing sets it back to false.
	 */
	public boolean getService = false;
	private Handler mHandler = new Handler();
	/**
	 * str, strurl, telphone, pililat and pililon are parallel: the same index refers to the same
	 * place. They are rebuilt from the smlinf lists at the end of dataspendTime.
	 */
	private String[] str = {};
	private String[] strurl = {};
	private String[] telphone = {};
	private String[] pililat = {};
	private String[] pililon = {};
	/**
	 * Filled in row order by dataspendTime, one entry per distinct place name.
	 */
	ArrayList<String> smlinfpics = new ArrayList<String>();
	ArrayList<String> smlinfList = new ArrayList<String>();
	ArrayList<String> smlinfListweb = new ArrayList<String>();
	ArrayList<String> smlinfListphone = new ArrayList<String>();
	ArrayList<String> smlinfListlat = new ArrayList<String>();
	ArrayList<String> smlinfListlon = new ArrayList<String>();
	/**
	 * The join yields one row per image of a place. dataspendTime reads columns by index: 0 name,
	 * 1 url, 2 phone, 3 lat, 4 lon, 5 img.
	 */
	private String adSql_order = "SELECT P.name,P.url,P.phone,P.lat,P.lon,I.img from SML_Info As P,IAD_Img As I where P.pid=I.pid";

	/**
	 * Each drawable array pairs by index with a caption array for GridAdapter: image with imgText,
	 * image2 with imgText3, image4 with imgText2 and image5 with imgText4.
	 */
	private int[] image =

	{ R.drawable.landmarks_0002, R.drawable.food_0001 };

	private int[] image2 =

	{ R.drawable.hotel_0004, R.drawable.gitf_0003 };

	private int[] image4 =

	{ R.drawable.phone_0004_2, R.drawable.news_0003, R.drawable.map_0002, R.drawable.order_0001 };

	private int[] image5 =

	{ R.drawable.traffic_0003 };

	private String[] imgText =

	{ "公共景點", "美食小吃" };

	private String[] imgText2 =

	{ "緊急與諮詢電話", "最新消息", "線上地圖", "其它" };

	private String[] imgText3 =

	{ "民宿飯店", "參觀及伴手禮" };

	private String[] imgText4 =

	{ "交通資訊" };

	/**
	 * All four are decoded into bitmap4, but only the first two are shown, on imageView4 and
	 * imageView3.
	 */
	private int[] image3 =

	{ R.drawable.right_02, R.drawable.left_01, R.drawable.puli_01, R.drawable.floor_01 };

	Bitmap[] bitmap = new Bitmap[2];
	Bitmap[] bitmap2 = new Bitmap[2];
	Bitmap[] bitmap4 = new Bitmap[4];
	Bitmap[] bitmap5 = new Bitmap[1];
	/**
	 * Divisor that marks news slots. With 999 and 8 slots, i % 999 is never 0 for i in 1..8, and
	 * position % 999 is never 998 for positions 0..7, so every slot holds an ad.
	 */
	private final int adperpics = 999;
	/**
	 * Number of gallery bitmaps; it sizes bitmap3 and, through bitmap3.length, the modulo used on
	 * gallery positions.
	 */
	private final int adpics = 8;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		testLocationProvider();
		tv1 = (TextView) findViewById(R.id.ItemText);
		bitmap3 = new Bitmap[adpics];

		int Pics[] =

		{ R.drawable.ad_106, R.drawable.ad_203, R.drawable.ad_212, R.drawable.ad_214,
				R.drawable.ad_219, R.drawable.ad_229, R.drawable.ad_230, R.drawable.ad_300 };

		// The database must be opened first, because putDataToListView queries dbhelper and fills
		// str for the gallery.
		openDataBase();
		putDataToListView();
		// Lottery shows at each start until it is entered or given up (LotteryStatus 1).
		Cursor status = dbhelper.getData("SELECT LotteryStatus FROM UserData");
		// With no UserData row, moveToFirst returns false and the lottery is not started.
		if (status.moveToFirst() && status.getInt(0) == 0)
		{
			startActivity(new Intent(this, Lottery.class));
		}
		status.close();
		dbhelper.onDestroy();
		ImageView imageView4 = (ImageView) findViewById(R.id.imageView4);
		ImageView imageView3 = (ImageView) findViewById(R.id.imageView3);
		dm2 = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm2);
		final int densityDPI2 = dm2.densityDpi;
		vWidth2 = dm2.widthPixels;
		vHeight2 = dm2.heightPixels;
		// The scale comes from the width in inches divided by 3; height uses the width too, so the
		// aspect ratio is kept. For example, 1080 px at 480 dpi gives 2.25 / 3 = 0.75.
		float rateWidth2 = vWidth2 / densityDPI2 / 3;
		float rateHeight2 = vWidth2 / densityDPI2 / 3;

		for (int i = 0; i < image3.length; i++)
		{
			BitmapFactory.Options options2 = new BitmapFactory.Options();
			options2.inJustDecodeBounds = false;
			options2.inPreferredConfig = Bitmap.Config.RGB_565;
			options2.inPurgeable = true;
			options2.inInputShareable = true;
			// Truncated to an int, so 0.75 becomes 0; BitmapFactory treats any value of 1 or less
			// as no subsampling.
			options2.inSampleSize = (int) rateWidth2;
			Bitmap bmp2 = BitmapFactory.decodeResource(getResources(), image3[i], options2);
			bmp2 = zoomBitmap(bmp2, 1.15f, 1.15f);
			// The image is enlarged by 1.15 and then scaled by the screen rate, so in the example
			// above the final factor is about 0.86.
			bitmap4[i] = zoomBitmap(bmp2, rateWidth2, rateHeight2);
		}

		imageView4.setImageBitmap(bitmap4[0]);
		imageView3.setImageBitmap(bitmap4[1]);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int pixels = displayMetrics.widthPixels * displayMetrics.heightPixels;
		// Screens below this pixel count get 15 sp text; all others get 20.
		if (pixels < 1969920)
		{
			tv1.setTextSize(15);
		} else if (pixels == 1969920)
		{
			tv1.setTextSize(20);
		} else
		{
			tv1.setTextSize(20);
		}

		dm1 = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm1);
		final int densityDPI1 = dm1.densityDpi;
		vWidth1 = dm1.widthPixels;
		vHeight1 = dm1.heightPixels;
		// The ad images use a divisor of 2.25; for 1080 px at 480 dpi the rate is exactly 1.0.
		float rateWidth1 = vWidth1 / densityDPI1 / 2.25f;
		float rateHeight1 = vWidth1 / densityDPI1 / 2.25f;
		int imgcount = 0;

		// i runs from 1 to 8. imgcount advances only on ad slots, so Pics must hold at least as many
		// entries as there are non-news slots.
		for (int i = 1; i <= bitmap3.length; i++)
		{
			Bitmap bmp1 = null;
			BitmapFactory.Options options1 = new BitmapFactory.Options();
			options1.inJustDecodeBounds = false;
			options1.inPreferredConfig = Bitmap.Config.RGB_565;
			options1.inPurgeable = true;
			options1.inInputShareable = true;
			options1.inSampleSize = (int) rateWidth1;

			if ((i % adperpics) == (0))
			{
				bmp1 = BitmapFactory.decodeResource(getResources(), R.drawable.newinfo, options1);
			} else
			{
				bmp1 = BitmapFactory.decodeResource(getResources(), Pics[imgcount], options1);
				imgcount++;
			}

			// The image is halved first and then scaled by the screen rate, giving 0.5 of its
			// decoded size in the example above.
			bmp1 = zoomBitmap(bmp1, 0.5f, 0.5f);
			bitmap3[i - 1] = zoomBitmap(bmp1, rateWidth1, rateHeight1);
		}

		mGallery = (Gallery) findViewById(R.id.gallery);
		mGallery.setAdapter(new ImageAdapter(this, bitmap3));
		mGallery.setUnselectedAlpha(0xff);
		mGallery.setFadingEdgeLength(0);
		mGallery.setSpacing(0);
		// start in the middle so the gallery can scroll in both directions
		mGallery.setSelection(Integer.MAX_VALUE / 2);
		mGallery.setAnimationDuration(3000);
		// Gallery taps and selections go to the click and select fields, which reduce the position
		// modulo 8 before indexing.
		mGallery.setOnItemClickListener(click);
		mGallery.setOnItemSelectedListener(select);
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		final int densityDPI = dm.densityDpi;
		vWidth = dm.widthPixels;
		vHeight = dm.heightPixels;
		// The grid icons use a divisor of 1.85; for 1080 px at 480 dpi that is about 1.22, and
		// combined with the 0.7 zoom about 0.85.
		float rateWidth = vWidth / densityDPI / 1.85f;
		float rateHeight = vWidth / densityDPI / 1.85f;
		Resources res = this.getResources();

		for (int i = 0; i < image.length; i++)
		{
			Bitmap bmp = BitmapFactory.decodeResource(res, image[i]);
			bmp = zoomBitmap(bmp, 0.7f, 0.7f);
			bitmap[i] = zoomBitmap(bmp, rateWidth, rateHeight);
		}

		GridView view = (GridView) findViewById(R.id.selectfunction);
		view.setAdapter(new GridAdapter(getBaseContext(), bitmap, imgText));
		view.setOnItemClickListener(new OnItemClickListener()
		{

			public void onItemClick(AdapterView adapterView, View view, int index, long id)
			{

				Bundle extras = new Bundle();
				switch (index)
				{

					case 0:

						// Re-checks location for this category and may show the settings dialog
						// again before SearchList opens.
						testLocationProvider();
						SQL_order = "SELECT name,img_icon,phone,lat,lon,url,address,activity FROM SML_Info where type=1";
						extras.putString("SQL_order", SQL_order);
						extras.putInt("x", 0);
						Intent intent_publiclist = new Intent(MainActivity.this,
								SearchList.class);
						intent_publiclist.putExtras(extras);
						startActivity(intent_publiclist);
						break;

					case 1:

						SQL_order = "SELECT name,img_icon,phone,lat,lon,url,address,activity FROM SML_Info where type=2";
						extras.putString("SQL_order", SQL_order);
						extras.putInt("x", 1);
						Intent intent_publiclist1 = new Intent(MainActivity.this,
								SearchList.class);
						intent_publiclist1.putExtras(extras);
						startActivity(intent_publiclist1);
						break;

					default:
						break;
				}

			}
		});

		for (int i = 0; i < image5.length; i++)
		{
			// The transport grid has a single cell, which opens Otherr with tag 2 and no SQL
			// string.
			Bitmap bmp = BitmapFactory.decodeResource(res, image5[i]);
			bmp = zoomBitmap(bmp, 0.7f, 0.7f);
			bitmap5[i] = zoomBitmap(bmp, rateWidth, rateHeight);
		}

		GridView view4 = (GridView) findViewById(R.id.selectfunction2);
		view4.setAdapter(new GridAdapter(getBaseContext(), bitmap5, imgText4));
		view4.setOnItemClickListener(new OnItemClickListener()
		{

			public void onItemClick(AdapterView adapterView, View view, int index, long id)
			{

				Bundle extras = new Bundle();
				switch (index)
				{

					case 0:

						extras.putInt("x", 2);
						System.gc();
						Intent intent_publiclist2 = new Intent(MainActivity.this, Otherr.class);
						intent_publiclist2.putExtras(extras);
						startActivity(intent_publiclist2);
						break;

					default:
						break;
				}

			}
		});
		for (int i = 0; i < image2.length; i++)
		{
			Bitmap bmp = BitmapFactory.decodeResource(res, image2[i]);
			bmp = zoomBitmap(bmp, 0.7f, 0.7f);
			bitmap2[i] = zoomBitmap(bmp, rateWidth, rateHeight);
		}

		GridView view2 = (GridView) findViewById(R.id.selectfunction1);
		view2.setAdapter(new GridAdapter(getBaseContext(), bitmap2, imgText3));
		view2.setOnItemClickListener(new OnItemClickListener()
		{

			public void onItemClick(AdapterView adapterView, View view, int index, long id)
			{

				Bundle extras = new Bundle();
				switch (index)
				{

					case 0:

						SQL_order = "SELECT name,img_icon,phone,lat,lon,url,address,activity FROM SML_Info where type=4";
						extras.putString("SQL_order", SQL_order);
						extras.putInt("x", 3);
						Intent intent_publiclist4 = new Intent(MainActivity.this,
								SearchList.class);
						intent_publiclist4.putExtras(extras);
						startActivity(intent_publiclist4);
						break;

					case 1:

						SQL_order = "SELECT name,img_icon,phone,lat,lon,url,address,activity FROM SML_Info where type=5";
						extras.putString("SQL_order", SQL_order);
						extras.putInt("x", 4);
						Intent intent_publiclist11 = new Intent(MainActivity.this,
								SearchList.class);
						intent_publiclist11.putExtras(extras);
						startActivity(intent_publiclist11);
						break;

					default:
						break;
				}

			}
		});
		// These slots overwrite the arrow bitmaps stored earlier; the two ImageViews still hold
		// the Bitmap objects they were given.
		for (int i = 0; i < image4.length; i++)
		{
			Bitmap bmp3 = BitmapFactory.decodeResource(res, image4[i]);
			bmp3 = zoomBitmap(bmp3, 0.4f, 0.4f);
			bitmap4[i] = zoomBitmap(bmp3, rateWidth, rateHeight);
		}

		GridView view3 = (GridView) findViewById(R.id.selectother);
		view3.setAdapter(new GridAdapter(getBaseContext(), bitmap4, imgText2));
		view3.setOnItemClickListener(new OnItemClickListener()
		{

			public void onItemClick(AdapterView adapterView, View view, int index, long id)
			{

				Bundle extras = new Bundle();
				switch (index)
				{

					case 0:

						SQL_order = "SELECT name,img_icon,phone,lat,lon,url,address,activity FROM SML_Info where type=6";
						extras = new Bundle();
						extras.putString("SQL_order", SQL_order);
						Intent intent_publiclist5 = new Intent(MainActivity.this,
								CustomerService.class);
						intent_publiclist5.putExtras(extras);
						startActivity(intent_publiclist5);
						break;

					case 1:

						SQL_order = "SELECT P.name,P.img_icon,S.conText,P.lat,P.lon,P.img,P.phone from Puli_Inf11 As P,Self_Inf01 As S where P.pid=S.pid";
						extras.putString("SQL_order", SQL_order);
						extras.putInt("x", 0);
						Intent intent_publiclist2 = new Intent(MainActivity.this, News.class);
						intent_publiclist2.putExtras(extras);
						startActivity(intent_publiclist2);
						break;

					case 2:

						Intent intent_picturemap = new Intent(MainActivity.this,

						Newmap.class);
						intent_picturemap.putExtra("class", "公共景點");
						startActivity(intent_picturemap);
						break;

					case 3:

						// No query is set in this case, so SQL_order carries the last value
						// assigned by an earlier click, or "" if there was none.
						extras.putString("SQL_order", SQL_order);
						extras.putInt("x", 1);
						System.gc();
						Intent intent_publiclist3 = new Intent(MainActivity.this, Otherr.class);
						intent_publiclist3.putExtras(extras);
						startActivity(intent_publiclist3);

						break;

					default:
						break;
				}

			}
		});
	}

	/**
	 * If GPS or network location is enabled, it marks getService and sets up the LocationManager;
	 * otherwise it shows a dialog whose button opens the system location settings. Any exception
	 * is printed and ignored, leaving getService unchanged.
	 */
	private void testLocationProvider()
	{
		try
		{
			LocationManager status = (LocationManager) (this
					.getSystemService(Context.LOCATION_SERVICE));

			if (status.isProviderEnabled(LocationManager.GPS_PROVIDER)
					|| status.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
			{
				getService = true;
				locationServiceInitial();

			} else
			{

				android.app.AlertDialog.Builder ad;
				ad = new android.app.AlertDialog.Builder(MainActivity.this);
				ad.setTitle("您好,請把'定位'打開唷!! ");
				ad.setMessage("您好,此APP會幫您計算離您最近的'遊玩'或'吃飯'地點唷!但是必須開啟'定位服務'。而這項功能並不會偷偷收集您的位置資訊，所以請您安心開啟唷");
				ad.setNeutralButton("開啟定位服務!!", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivity(intent);
					}
				});
				ad.show();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Assigns lms, which onResume and onPause need, then picks the best enabled provider with
	 * default Criteria. The getLastKnownLocation result is discarded.
	 */
	private void locationServiceInitial()
	{
		lms = (LocationManager) getSystemService(LOCATION_SERVICE);
		lms.getLastKnownLocation(bestProvider);

		Criteria criteria = new Criteria();
		bestProvider = lms.getBestProvider(criteria, true);
	}

	/**
	 * Returns a new bitmap scaled by the two factors through a Matrix, with filtering on; for
	 * example, 100x80 at 0.5 and 0.5 gives about 50x40. The input bitmap is left as it is.
	 */
	public static Bitmap zoomBitmap(Bitmap bitmap, float rateWidth, float rateHeight)
	{

		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale(rateWidth, rateHeight);
		Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
		return newbmp;
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		System.gc();
		super.onStop();
	}

	/**
	 * Requests location updates at most every 1000 ms or 1 m of movement. Any old timer and task
	 * are cancelled first, so that only one auto-scroll runs.
	 */
	protected void onResume()
	{
		super.onResume();

		if (getService)
		{
			lms.requestLocationUpdates(bestProvider, 1000, 1, this);
		}

		if (mTimer != null)
		{
			mTimer.cancel();
			mTimer = null;
		}

		if (mTimerTask != null)
		{
			mTimerTask.cancel();
			mTimerTask = null;
		}

		mTimer = new Timer();

		// run() executes on the Timer thread, so the gallery calls are posted to mHandler, which
		// was created on the main thread with the activity, and they run on the UI thread.
		mTimerTask = new TimerTask()
		{
			@Override
			public void run()
			{
				mHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						mGallery.onScroll(null, null, 1.0f, 0);
						// advances the gallery by one item
						mGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
					}
				});
			}
		};

		// The first advance comes 2 s after resume and later ones every 5 s.
		mTimer.schedule(mTimerTask, 2000, 5000);

	}

	protected void onRestart()
	{
		super.onRestart();
		// Runs again on return from another activity, so enabling location in settings takes
		// effect without a restart.
		testLocationProvider();
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		// Undoes onResume: it stops location updates and the auto-scroll timer while the screen is
		// hidden.
		if (getService)
		{
			lms.removeUpdates(this);
		}
		if (mTimer != null)
		{
			mTimer.cancel();
			mTimer = null;
		}

		if (mTimerTask != null)
		{
			mTimerTask.cancel();
			mTimerTask = null;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int index, long id)
	{
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id)
	{
	}

	/**
	 * Opens Sumactivity_text with the news query for a news slot; otherwise it opens Webview with
	 * the place's url, phone, coordinates and name from the parallel arrays.
	 */
	private AdapterView.OnItemClickListener click = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{

			// Positions run far past 8 because the gallery starts at Integer.MAX_VALUE / 2; the
			// modulo maps each one onto one of the 8 bitmaps, so position 13 becomes 5.
			position = position % bitmap3.length;

			if ((position % adperpics) == (adperpics - 1))
			{

				SQL_order = "SELECT P.name,P.img_icon,S.conText,P.lat,P.lon,P.img,P.phone from Puli_Inf11 As P,Self_Inf01 As S where P.pid=S.pid";
				Bundle extras = new Bundle();
				extras.putString("SQL_order", SQL_order);
				extras.putInt("x", 0);
				Intent intent_publiclist5 = new Intent(MainActivity.this, Sumactivity_text.class);
				intent_publiclist5.putExtras(extras);
				startActivity(intent_publiclist5);
			} else
			{
				// Removes one index for each news slot before this one, mapping a slot to its row
				// in the parallel arrays. For slots below adperpics the index is unchanged.
				int positoarray = position - (position / adperpics);
				String web = strurl[positoarray];
				String phone = telphone[positoarray];
				String maplat = pililat[positoarray];
				String maplon = pililon[positoarray];
				String name = str[positoarray];

				Bundle extras = new Bundle();
				extras.putString("web", web);
				extras.putString("phone", phone);
				extras.putString("lat", maplat);
				extras.putString("lon", maplon);
				extras.putString("name", name);

				Intent newAct = new Intent();
				newAct.setClass(MainActivity.this, Webview.class);
				newAct.putExtras(extras);
				startActivity(newAct);
			}
		}
	};

	/**
	 * Shows the selected place's name under the gallery, or a fixed caption for a news slot, using
	 * the same index mapping as the click listener.
	 */
	private AdapterView.OnItemSelectedListener select = new AdapterView.OnItemSelectedListener()
	{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
		{
			position = position % bitmap3.length;
			if ((position % adperpics) == adperpics - 1)
			{
				tv1.setText("清境樂遊打卡");
			} else
			{
				tv1.setText(str[position - (position / adperpics)]);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent)
		{

		}
	};

	Intent newAct = new Intent();
	/**
	 * Starts as GPS and is replaced in locationServiceInitial by the best enabled provider, which
	 * onResume passes to requestLocationUpdates.
	 */
	public String bestProvider = LocationManager.GPS_PROVIDER;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back ends the whole process instead of finishing only this activity.
			System.exit(0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLocationChanged(Location location)
	{

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{

	}

	@Override
	public void onProviderEnabled(String provider)
	{

	}

	@Override
	public void onProviderDisabled(String provider)
	{

	}

	/**
	 * Creates the helper and its database; an IOException is printed and onCreate goes on to query
	 * anyway.
	 */
	private void openDataBase()
	{
		dbhelper = new DBHelper(this);

		try
		{
			dbhelper.createDataBase();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Sets LotteryStatus to 1 for UID 1, which makes onCreate skip launching Lottery.
	 */
	private void updateUserdata()
	{
		ContentValues cv = new ContentValues();
		cv.put("LotteryStatus", "1");
		dbhelper.getWritableDatabase().update("UserData", cv, "UID == 1", null);
	}

	protected void putDataToListView()
	{
		// The dialog is dismissed at the end of dataspendTime, which runs right away on the same
		// thread.
		pd = ProgressDialog.show(MainActivity.this, "等待中", "資料搜尋中請稍後...");
		dataspendTime();
	}

	/**
	 * Sends a GET with a 15 s connect and 10 s read timeout, and returns only the first line of
	 * the UTF-8 body. On an IOException it returns "".
	 */
	private String sendPostDataToInternet(String url)
	{
		HttpURLConnection urlConnection;
		URL apiurl;

		String result = "";
		try
		{
			apiurl = new URL(url);
			urlConnection = (HttpURLConnection) apiurl
					.openConnection();
			urlConnection.setReadTimeout(10000);
			urlConnection.setConnectTimeout(15000);
			urlConnection.setRequestMethod("GET");
			urlConnection.connect();

			BufferedReader streamReader = new BufferedReader(new InputStreamReader(
					urlConnection.getInputStream(), "UTF-8"));

			result = streamReader.readLine();

			streamReader.close();

		} catch (IOException e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * True only when an active network exists and reports itself connected.
	 */
	private boolean isConnected()
	{
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		return (networkInfo != null && networkInfo.isConnected());
	}

	/**
	 * Reads the ad query, keeps the first row of each distinct name in the smlinf lists, and then
	 * copies those lists into the parallel arrays. For rows named A, A, B, the lists hold A and B,
	 * and smlinfpics keeps A's first image.
	 */
	private void dataspendTime()
	{
		data = dbhelper.getData(adSql_order);
		ArrayList<String> SameStr = new ArrayList<String>();
		// Seeded so that rows whose name (column 0) equals "n/a" are skipped.
		SameStr.add("n/a");
		Boolean same = false;
		Item = new ArrayList<HashMap<String, Object>>();
		// With zero rows the arrays stay empty, and the cursor is still closed and the dialog
		// dismissed.
		rows_num = data.getCount();
		if (rows_num != 0)
		{
			data.moveToFirst();
			for (int i = 0; i < rows_num; i++)
			{
				same = false;
				for (int j = 0; j < SameStr.size(); j++)
				{
					// A row is skipped when its name matches "n/a" or a name kept earlier, so a
					// place with several images fills one slot.
					if (SameStr.get(j).compareTo(data.getString(0)) == 0)
					{
						same = true;
						break;
					}
				}
				if (same)
				{
					// The cursor advances in both branches, so each of the rows_num passes
					// consumes exactly one row.
					data.moveToNext();
				} else
				{
					smlinfList.add(data.getString(0));
					smlinfListweb.add(data.getString(1));
					smlinfListphone.add(data.getString(2));
					smlinfListlat.add(data.getString(3));
					smlinfListlon.add(data.getString(4));
					SameStr.add(data.getString(0));
					smlinfpics.add(data.getString(5));
					data.moveToNext();
				}
			}

			// Each pass rebuilds all five arrays from the lists, so only the last pass, with i =
			// 7, decides their contents.
			for (int i = 0; i < adpics; i++)
			{
				str = smlinfList.toArray(new String[i]);
				strurl = smlinfListweb.toArray(new String[i]);
				telphone = smlinfListphone.toArray(new String[i]);
				pililat = smlinfListlat.toArray(new String[i]);
				pililon = smlinfListlon.toArray(new String[i]);
			}
		}
		data.close();
		pd.dismiss();
	}

}
