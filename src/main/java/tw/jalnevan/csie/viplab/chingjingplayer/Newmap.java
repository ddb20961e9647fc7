/*
 * Shows places from the SML_Info table as markers on a Google map, one category at a time, and
 * opens a details screen when a marker's info window is tapped. Each load runs openDataBase,
 * putDataToListView and dbhelper.onDestroy in that order, after Sql_order has been set. Within a
 * load, dataspendTime fills five lists and copies them into the five parallel puli arrays. The
 * marker loops and onInfoWindowClick read those arrays by one shared index, so the arrays must
 * keep equal length and row order. onCreate picks the first category from an intent extra, four
 * buttons reload others, and location updates follow onResume and onPause.
 */
package tw.jalnevan.csie.viplab.chingjingplayer;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Registers itself below as both the info-window listener and, through onResume, the location
 * listener.
 */
public class Newmap extends Activity implements GoogleMap.OnInfoWindowClickListener,LocationListener {

    protected static final int MENU_ABOUT = Menu.FIRST;
    private int rows_num;
    private Cursor data;
    ArrayList<HashMap<String, Object>> Item;
    private GoogleMap mMap;
    /**
     * Holds only the markers added in onCreate; the button handlers add markers to the map without
     * storing them here.
     */
    private Marker[] markers;
    private ProgressDialog pd;
    private DBHelper dbhelper;
    /**
     * Set true only in onCreate when GPS or network location is enabled; it guards every use of
     * lms, which is created only in that case.
     */
    private boolean getService = false;
    private int position;
    /**
     * Starts as GPS and is replaced by the best enabled provider in locationServiceInitial before
     * onResume first uses it.
     */
    private String bestProvider = LocationManager.GPS_PROVIDER; 
    private LocationManager lms;
    private String[] puliname = new String [0];	//公用景點資料庫欄位名稱
    private String[] puliphone = new String [0];//公用景點電話
    private String[] pulilat= new String [0];	//公用景點緯度
    private String[] pulilon= new String [0];	//公用景點經度
    private String[] puliweb = new String [0];	//網址
    /**
     * Element i of each of these five lists describes one place; they are cleared before a
     * category load so the arrays rebuilt from them hold that category alone.
     */
    ArrayList<String> puliinfList = new ArrayList<String>(); 
    ArrayList<String> puliinfListphone = new ArrayList<String>();
    ArrayList<String> puliinfListlat = new ArrayList<String>();
    ArrayList<String> puliinfListlon = new ArrayList<String>();
    ArrayList<String> puliinfListweb = new ArrayList<String>();
    /**
     * Default query covering types below 5 in type order; onCreate's first load uses it, and it
     * stays in force when the class extra matches no category.
     */
    private String Sql_order    = "SELECT name,phone,lat,lon,url FROM SML_Info where type<5 ORDER BY type" ;
    Intent newAct = new Intent();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);              
      setContentView(R.layout.activity_all_map);
      setTitle("線上地圖");
      // First load with the default query; for each listed category the lists are cleared below
      // and loaded again, so the second load decides what is drawn.
      openDataBase();
      putDataToListView();
      dbhelper.onDestroy();
      // Get a handle to the Map Fragment
      FragmentManager myFragmentManager = getFragmentManager();
      MapFragment myMapFragment = (MapFragment) myFragmentManager.findFragmentById(R.id.map);
      mMap = myMapFragment.getMap();
      mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
      // Shows the device's own location on the map, which needs location permission granted at run
      // time.
      mMap.setMyLocationEnabled(true);
      mMap.setOnInfoWindowClickListener(this);
      // Starts at a fixed point at zoom 12, and the camera is not moved when markers are added.
      mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(24.055543,121.162072), 12));    
      Bundle extras = this.getIntent().getExtras();
      // The starting intent must carry a "class" string extra; the branches below map its five
      // known values to types 1, 2, 4, 5 and 3 in that order.
      String category=extras.getString("class");
      if(category.equals("公共景點")){
          Sql_order    = "SELECT name,phone,lat,lon,url FROM SML_Info where type=1" ;
          setTitle("公共景點");
          puliinfList.clear();
          puliinfListphone.clear();
          puliinfListlat.clear();
          puliinfListlon.clear();
          puliinfListweb.clear();
          // This only nulls the old entries and keeps the array length. dataspendTime then
          // replaces the arrays from the lists.
          Arrays.fill(puliname,null);
          Arrays.fill(puliphone,null);
          Arrays.fill(pulilat,null);
          Arrays.fill(pulilon,null);
          Arrays.fill(puliweb,null);

      }
      else if(category.equals("美食小吃")){
          Sql_order    = "SELECT name,phone,lat,lon,url FROM SML_Info where type=2" ;
          setTitle("美食小吃");
          puliinfList.clear();
          puliinfListphone.clear();
          puliinfListlat.clear();
          puliinfListlon.clear();
          puliinfListweb.clear();
          Arrays.fill(puliname,null);
          Arrays.fill(puliphone,null);
          Arrays.fill(pulilat,null);
          Arrays.fill(pulilon,null);
          Arrays.fill(puliweb,null);
      }
      else if(category.equals("民宿飯店")){
          Sql_order    = "SELECT name,phone,lat,lon,url FROM SML_Info where type=4" ;
          setTitle("民宿飯店");
          puliinfList.clear();
          puliinfListphone.clear();
          puliinfListlat.clear();
          puliinfListlon.clear();
          puliinfListweb.clear();
          Arrays.fill(puliname,null);
          Arrays.fill(puliphone,null);
          Arrays.fill(pulilat,null);
          Arrays.fill(pulilon,null);
          Arrays.fill(puliweb,null);

      }
      else if(category.equals("參觀及伴手禮")){
          Sql_order    = "SELECT name,phone,lat,lon,url FROM SML_Info where type=5" ;
          setTitle("參觀及伴手禮");
          puliinfList.clear();
          puliinfListphone.clear();
          puliinfListlat.clear();
          puliinfListlon.clear();
          puliinfListweb.clear();
          Arrays.fill(puliname,null);
          Arrays.fill(puliphone,null);
          Arrays.fill(pulilat,null);
          Arrays.fill(pulilon,null);
          Arrays.fill(puliweb,null);

      }
      else if(category.equals("拜訪茶香")){
          // No button below reloads type 3, so this category is reached only through the extra.
          Sql_order    = "SELECT name,phone,lat,lon,url FROM SML_Info where type=3" ;
          setTitle("拜訪茶香");
          puliinfList.clear();
          puliinfListphone.clear();
          puliinfListlat.clear();
          puliinfListlon.clear();
          puliinfListweb.clear();
          Arrays.fill(puliname,null);
          Arrays.fill(puliphone,null);
          Arrays.fill(pulilat,null);
          Arrays.fill(pulilon,null);
          Arrays.fill(puliweb,null);

      }
      // Second load with the query chosen above; it replaces the arrays that the marker loop
      // reads.
      openDataBase();
      putDataToListView();
      dbhelper.onDestroy();
      
      // Sized after the second load so it matches puliname.length; when the type has no rows, the
      // lists were cleared and it has length zero.
      markers  = new Marker[puliname.length];
      
      for(int i=0;i<puliname.length;i++)
      {
    	  // lat and lon are stored as text and parsed per marker, so each must hold a decimal
    	  // number, or parseDouble throws and onCreate stops.
    	  MarkerOptions markerOpt = new MarkerOptions();
          //定義Maker坐標點
          markerOpt.position(new LatLng(Double.parseDouble(pulilat[i]),Double.parseDouble(pulilon[i])));
          // A phone value of "no" marks a place without a phone and becomes an empty snippet, so
          // the info window shows just the title.
          if(puliphone[i].equals("no"))
        	  markerOpt.snippet("");
          else
        	  markerOpt.snippet(puliphone[i]);
          markerOpt.title(puliname[i]);
          markerOpt.draggable(true);
          // Stored at index i, so markers[i] belongs to puliname[i] of this load.
          markers[i] = mMap.addMarker(markerOpt);
      }
          Button publiclist = (Button) findViewById(R.id.btnpublic);
          // Each handler removes every marker first, since otherwise the new category would be
          // drawn over the old one, then repeats the clear, load and draw steps with its own type.
          publiclist.setOnClickListener((new View.OnClickListener() {
                public void onClick(View v) {
                	mMap.clear();
                    Sql_order    = "SELECT name,phone,lat,lon,url FROM SML_Info where type=1" ;
                    setTitle("公共景點");
                    puliinfList.clear();
                    puliinfListphone.clear();
                    puliinfListlat.clear();
                    puliinfListlon.clear();
                    puliinfListweb.clear();
                    Arrays.fill(puliname, null);
                    Arrays.fill(puliphone, null);
                    Arrays.fill(pulilat, null);
                    Arrays.fill(pulilon, null);
                    Arrays.fill(puliweb, null);
                    openDataBase();
                    putDataToListView();
                    dbhelper.onDestroy();
                    for(int i=0;i<puliname.length;i++)
                    {
                  	  MarkerOptions markerOpt = new MarkerOptions();
                        //定義Maker坐標點
                        markerOpt.position(new LatLng(Double.parseDouble(pulilat[i]),Double.parseDouble(pulilon[i])));
                        if(puliphone[i].equals("no"))
                      	  markerOpt.snippet("");
                        else
                      	  markerOpt.snippet(puliphone[i]);
                        markerOpt.title(puliname[i]);
                        markerOpt.draggable(true);
                        mMap.addMarker(markerOpt);
                    }
                }
           }));
          // This handler and the two after it set no snippet, so their info windows show only the
          // name even where a phone is stored.
          Button publiclistfd = (Button) findViewById(R.id.btnpublicfood);
          publiclistfd.setOnClickListener((new View.OnClickListener() {
                public void onClick(View v) {
                	mMap.clear();
                	Sql_order    = "SELECT name,phone,lat,lon,url FROM SML_Info where type=2" ;
                    setTitle("美食小吃");
                    puliinfList.clear();
                    puliinfListphone.clear();
                    puliinfListlat.clear();
                    puliinfListlon.clear();
                    puliinfListweb.clear();
                    Arrays.fill(puliname, null);
                    Arrays.fill(puliphone, null);
                    Arrays.fill(pulilat, null);
                    Arrays.fill(pulilon, null);
                    Arrays.fill(puliweb, null);
                    openDataBase();
                    putDataToListView();
                    dbhelper.onDestroy();
                    for(int i=0;i<puliname.length;i++)
                    {
                  	  MarkerOptions markerOpt = new MarkerOptions();
                        //定義Maker坐標點
                        markerOpt.position(new LatLng(Double.parseDouble(pulilat[i]),Double.parseDouble(pulilon[i])));                                 
                        markerOpt.title(puliname[i]);
                        markerOpt.draggable(true);
                        mMap.addMarker(markerOpt);
                    }
                }
           }));
          Button publiclisthl = (Button) findViewById(R.id.btnpublichotel);
          publiclisthl.setOnClickListener((new View.OnClickListener() {
                public void onClick(View v) {
                	mMap.clear();
                	Sql_order    = "SELECT name,phone,lat,lon,url FROM SML_Info where type=4" ;
                    setTitle("民宿飯店");
                    puliinfList.clear();
                    puliinfListphone.clear();
                    puliinfListlat.clear();
                    puliinfListlon.clear();
                    puliinfListweb.clear();
                    Arrays.fill(puliname, null);
                    Arrays.fill(puliphone, null);
                    Arrays.fill(pulilat, null);
                    Arrays.fill(pulilon, null);
                    Arrays.fill(puliweb, null);
                    openDataBase();
                    putDataToListView();
                    dbhelper.onDestroy();
                    for(int i=0;i<puliname.length;i++)
                    {
                  	  MarkerOptions markerOpt = new MarkerOptions();
                        //定義Maker坐標點
                        markerOpt.position(new LatLng(Double.parseDouble(pulilat[i]),Double.parseDouble(pulilon[i])));                                 
                        markerOpt.title(puliname[i]);
                        markerOpt.draggable(true);
                        mMap.addMarker(markerOpt);
                    }
                }
            }));
          Button publiclistpy = (Button) findViewById(R.id.btnpublicplay);
          publiclistpy.setOnClickListener((new View.OnClickListener() {
               public void onClick(View v) {
            	   mMap.clear();
               	   setTitle("參觀及伴手禮");
               	   Sql_order    = "SELECT name,phone,lat,lon,url FROM SML_Info where type=5" ;
                   puliinfList.clear();
                   puliinfListphone.clear();
                   puliinfListlat.clear();
                   puliinfListlon.clear();
                   puliinfListweb.clear();
                   Arrays.fill(puliname, null);
                   Arrays.fill(puliphone, null);
                   Arrays.fill(pulilat, null);
                   Arrays.fill(pulilon, null);
                   Arrays.fill(puliweb, null);
                   openDataBase();
                   putDataToListView();
                   dbhelper.onDestroy();
                   for(int i=0;i<puliname.length;i++)
                   {
                 	  MarkerOptions markerOpt = new MarkerOptions();
                       //定義Maker坐標點
                       markerOpt.position(new LatLng(Double.parseDouble(pulilat[i]),Double.parseDouble(pulilon[i])));                                 
                       markerOpt.title(puliname[i]);
                       markerOpt.draggable(true);
                       mMap.addMarker(markerOpt);
                   }
               }
            }));
          
          // Providers are checked once at creation; enabling one later leaves getService false
          // until the activity is created again.
          LocationManager status = (LocationManager) (this.getSystemService(LOCATION_SERVICE));
          if (status.isProviderEnabled(LocationManager.GPS_PROVIDER) ||  status.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
              //如果GPS或網路定位開啟，抓取目前位置
              getService = true;
              locationServiceInitial();
          }else{
              Toast.makeText(this, "請開啟定位服務", Toast.LENGTH_LONG).show();  //顯示訊息
          }//end GPS else		
    }

    /**
     * Builds a new DBHelper on every call and runs createDataBase; an IOException is only printed,
     * and the load goes on.
     */
    private void openDataBase()
    {
        dbhelper = new DBHelper(this);
        try {
            dbhelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    protected void putDataToListView() {
	 
	 // The dialog is shown and then dismissed at the end of dataspendTime within this same call,
	 // since the query runs synchronously on the UI thread.
	 pd = ProgressDialog.show(Newmap.this, "等待中", "資料搜尋中請稍後...");
	 dataspendTime();	 
	}
    
    /**
     * Runs Sql_order through dbhelper and reads each row's columns by position (0 name, 1 phone, 2
     * lat, 3 lon, 4 url), so the SELECT must keep that column order.
     */
    private void dataspendTime(){

   	 data = dbhelper.getData(Sql_order);
   	 // SameStr is local, so names are deduplicated within one query only; the lists are appended
   	 // to, so anything not cleared before the call stays.
   	 ArrayList<String> SameStr = new ArrayList<String>(); 
   	 // SameStr starts with "n/a" and gains each kept name. A row is skipped when its name (index
   	 // 0) equals any entry, so a place listed twice gets one marker.
   	 SameStr.add("n/a");
   	 int i=0,j;
   	 Boolean same = false;
        Item =  new ArrayList<HashMap<String, Object>>();        
        // With zero rows, the lists are left as they were.
        rows_num = data.getCount();	
        if(rows_num!=0)
        {
        	data.moveToFirst();
        	for(i=0;i<rows_num;i++)
        	{
        		same = false;
        		for(j=0;j<SameStr.size();j++)
        		{
        			// Names are compared exactly; for rows named A, B, A the third matches the
        			// entry added for the first and is skipped, leaving lists A, B.
        			if(SameStr.get(j).compareTo(data.getString(0))==0)
        			{
        				same = true;
        				break;
        			}
        		}
        		if(same){
        			// The cursor is advanced on the skip path too, or the next pass would read the
        			// same row again.
        			data.moveToNext();
        			continue;
        		}
        		else
        		{
        			puliinfList.add(data.getString(0));
        			puliinfListphone.add(data.getString(1));
        			puliinfListlat.add(data.getString(2));
        			puliinfListlon.add(data.getString(3));
        			puliinfListweb.add(data.getString(4));
        			SameStr.add(data.getString(0));
        			data.moveToNext();
        		}//end else
        	}//end for
        }
        	// Each pass rebuilds all five arrays from the full lists, also when no row was kept, so
        	// no nulled entries of an earlier category stay. toArray is given an array no larger
        	// than the list, so every result has the list's size.
        	for(i=0;i<=puliinfList.size();i++)
        	{
        		puliname    =  puliinfList.toArray(new String[i]);
        		puliphone   =  puliinfListphone.toArray(new String[i]);
        		pulilat     =  puliinfListlat.toArray(new String[i]);
        		pulilon     =  puliinfListlon.toArray(new String[i]);
        		puliweb     =  puliinfListweb.toArray(new String[i]);
        	}
   	   	// Closed only after the rows are copied into the lists, since getString reads from the
   	   	// open cursor.
   	   	data.close();
   	   	pd.dismiss();
    }
    
    //---------------------------Google Maps---------------------------------------------------
     @Override
     protected void onResume() {
         super.onResume();
         // lms exists only when getService is true, so this guard, like the one in onPause, keeps
         // a manager that was never created from being used.
         if(getService){
             //在每次啟動時，呼叫requestLocationUpdates方法，註冊一個LocationListener監聽器，主要監聽GPS狀態改變
             //status改變、位置改變。再利用此監聽器來抓現在位置
             lms.requestLocationUpdates(bestProvider, 1000, 1, this);//服務提供者,更新頻率ms(1秒),更新距離m(1m),    
         }
     }
         
     @Override
     protected void onPause() {
         super.onPause();
         //在每次暫停時，呼叫removeUpdates方法，移除此LocationListener監聽器
         if(getService){
             lms.removeUpdates(this);
         }
     }
      
      //透過locationManager物件來呼叫取得定位的服務
     private void locationServiceInitial() {
         // The only place lms is assigned; onResume and onPause depend on it.
         lms = (LocationManager) getSystemService(LOCATION_SERVICE); //取得系統定位服務
         Criteria criteria = new Criteria();           //資訊提供者選取標準
         // An empty Criteria sets no requirement and true restricts the choice to enabled
         // providers; the result replaces the GPS default for onResume.
         bestProvider = lms.getBestProvider(criteria, true);   //選擇精準度最高的提供者	              
         // May be null when no provider has a fix yet; it is passed on unchanged.
         Location location = lms.getLastKnownLocation(bestProvider);
         getLocation(location);
    }

     private void getLocation(Location location) {
   
     }
     /**
      * Receives updates at the rate set in onResume and hands each fix to getLocation.
      */
     @Override
     public void onLocationChanged(Location location) {
         // 當地點改變時
         getLocation(location);
     }
      
     @Override
     public void onProviderDisabled(String provider) {
         //當GPS或網路定位功能關閉時
     }
     @Override
     public void onProviderEnabled(String provider) {
         //當GPS或網路定位功能開啟
     }
     @Override
     public void onStatusChanged(String provider, int status, Bundle extras) {
        //定位狀態改變
     }

	@Override
	public void onInfoWindowClick(Marker marker) {
		// Rows are matched by title against puliname. The first match opens its details.
		String title=marker.getTitle();
		// Since dataspendTime drops repeated names and each reload clears the map, a title matches
		// at most one index of the current arrays.
		String name,phone,maplat,maplon,web;
		int i;
		for(i=0;i<puliname.length;i++)
		{
			if(title.equals(puliname[i]))
			{
		        name = puliname[i];
		        // Same rule as the marker snippet: a stored "no" becomes an empty phone string.
		        if(puliphone[i].equals("no"))
		        	phone =	"";
		        else
		        	phone = puliphone[i];
		        maplat = pulilat[i];
		        maplon = pulilon[i];
		        web = puliweb[i];
	        	// Webview gets the place's values as strings under web, phone, lat, lon and name;
	        	// lat and lon stay text as stored.
	        	Bundle extras = new Bundle();
	            extras.putString("web",web);
	            extras.putString("phone",phone);
	            extras.putString("lat",maplat);
	            extras.putString("lon",maplon);
	            extras.putString("name",name);
	            Intent newAct = new Intent();
	            newAct.setClass(Newmap.this, Webview.class);
	            newAct.putExtras(extras);
	            startActivity(newAct);
	            break;
			}
		}
	}
}
