/*
 * Runs a caller's SQL_order query on a worker thread, keeps the first row for each place name,
 * works out each place's distance from the last known position, and sorts the places nearest
 * first. A Handler on the main thread then shows the rows through lv_BtnAdapter, or a 查無資料 message
 * with a back button when there are none. The worker and the handler share rows_num, Item,
 * puliinfList, data and dbhelper; the handler reads them only after the worker has finished and
 * posted its message.
 */
package tw.jalnevan.csie.viplab.chingjingplayer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the places of the SQL_order extra nearest first, each row with its distance button; a
 * row opens Webview for that place. With no rows it says 查無資料 and offers a back button.
 */
public class SearchList extends Activity 
{
	private ListView lv;
	private Intent intent;//回傳用的intent
	
   /** 接收查詢用的SQL指令 */
    private String Sql_order;
	/** 呼叫DB用的DBHelper */
	private DBHelper dbhelper;
	/** 指向資料庫查回來的資料 */
    private Cursor data;
    /** DB撈回來共有幾行以及將資料取出用的ArrayList常數*/
	private int rows_num;
	/**
	 * Row maps keyed as the adapter's from array; filled by the worker thread before it sends the
	 * message.
	 */
	ArrayList<HashMap<String, Object>> Item;
	/**
	 * One comma-joined string per kept place: image id, name, phone, lat, lon, web, address,
	 * distance. Field 7 is the sort key.
	 */
	ArrayList<String> puliinfList = new ArrayList<String>();
		
	/**搜尋資料進度條*/
	private ProgressDialog pd;

	private TextView undata;
	private Button goback;
	/** Titles by the x extra, as MainActivity's category grids send it. */
	String[] titles = {"公共景點", "美食小吃", "拜訪茶香", "民宿飯店", "參觀及伴手禮"};
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customerservice);
        showList();
    }

    /** Loads the SQL_order extra's rows under the title that x picks. */
    protected void showList() {
        // x defaults to 0 when absent.
        setTitle(titles[getIntent().getIntExtra("x", 0)]);
        //呼叫實作createDateBase
        openDataBase();
        	
    	Createlayout();
    	
        //將DataBase資料取出來放在ListView上
        putDataToListView();        
    	
        dbhelper.onDestroy();
    }

    private void Createlayout(){
   	
    	undata = (TextView)findViewById(R.id.undata);
    	goback = (Button)findViewById(R.id.goback);
    	goback.setVisibility(View.GONE);
    	lv = (ListView)findViewById(R.id.showlist);
    	
    	
    	//取回參數
    	Sql_order = getIntent().getExtras().getString("SQL_order" );//取得順序Sql命令
    }

    //實作createDataBase
    private void openDataBase(){ 
    	dbhelper = new DBHelper(this);
    	try {
    		dbhelper.createDataBase();
    	} catch (IOException e) {         
    		e.printStackTrace();
    	}
    }

    protected void putDataToListView(){
    	// Shown on the main thread and dismissed at the end of handleMessage.
    	pd = ProgressDialog.show(this, "等待中", "資料搜尋中請稍後...");
    	dataspendTime();
    }
    
    /**
     * Built during construction on the main thread, so handleMessage runs there and may touch
     * views. It runs once per load.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	
        	// On an empty result the list is hidden, but the adapter below is still set, with an
        	// empty Item.
        	if(rows_num == 0){
	    		lv.setVisibility(View.GONE);
	    		undata.setText("查無資料");
	    		goback.setVisibility(View.VISIBLE);
	    		goback.setOnClickListener(new View.OnClickListener(){
	    			@Override
	    			public void onClick(View v) {
	    					// The back button returns RESULT_OK with the intent field as data.
	    					setResult(RESULT_OK, intent);
			    			finish();   				
	    			}
	    		});
        	}
	        
        	LocationManager locationm = (LocationManager)getSystemService(LOCATION_SERVICE);
        	
	        lv_BtnAdapter Btnadapter = new lv_BtnAdapter(
										SearchList.this, 
										Item,
										R.layout.adapter_button,
										new String[]{"ItemImage","ItemName","ItemPhone","ItemLat","ItemLon","ItemWeb","ItemAddress","ItemGps"},
			                            new int[] {R.id.ItemImage,R.id.ItemName,R.id.ItemContext,R.id.ItemLat,R.id.ItemLon,R.id.ItemWeb,R.id.ItemAddress,R.id.ItemButton},
			                            locationm
	                                    );
			lv.setAdapter(Btnadapter);
			// Closed here, because the worker has finished with the cursor by the time the message
			// arrives.
			data.close(); //關掉Cursor
			dbhelper.onDestroy();
			
			
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            	@Override
            	public void onItemClick(AdapterView<?> arg0, View view,
            			int position, long id) {
            		
            		// The values are read back from the tapped row's views, which the adapter
            		// bound from Item.
            		TextView B_Name = (TextView)view.findViewById(R.id.ItemName);
            		TextView pphone = (TextView)view.findViewById(R.id.ItemContext);
            		TextView lat = (TextView)view.findViewById(R.id.ItemLat);
            		TextView lon = (TextView)view.findViewById(R.id.ItemLon);
            		TextView wweb = (TextView)view.findViewById(R.id.ItemWeb);
            		
            		
            		final String name = B_Name.getText().toString();
            		final String phone = pphone.getText().toString();
            		final String maplat = lat.getText().toString();
            		final String maplon = lon.getText().toString();
            		final String web = wweb.getText().toString();
            		openRow(name, phone, maplat, maplon, web);
                }});
        	
			pd.dismiss();
        	
        }
    };
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 攔截Back鍵事件 
    		finish(); // 結束此頁
		} else { // 其他的鍵事件
			flag = super.onKeyDown(keyCode, event); // 交給父類別處理
		}
		return flag;
	}
	
	private void dataspendTime(){//使用執行緒開啟資料處理
    	Thread thread = new Thread(new Runnable(){
        	@Override
    		public void run() {
        		// The query takes no arguments. Columns are read by position: 0 name, 1 image, 2
        		// phone, 3 lat, 4 lon, 5 web, 6 address.
        		data = dbhelper.getData(Sql_order);
        		
    			ArrayList<String> SameStr = new ArrayList<String>();
    			// Seeding "n/a" means a row with that name is skipped as well.
    			SameStr.add(0, "n/a");
    			Boolean same = false;
    			Item = new ArrayList<HashMap<String, Object>>();
    			
    			
    			HashMap<String, Object> map ;
    			String[] AfterSplit ;
    			
    			LocationManager locationm = (LocationManager)getSystemService(LOCATION_SERVICE);
    			
    			
    			rows_num = data.getCount();     //取得共幾筆資料
    			if (rows_num != 0) {
    				data.moveToFirst();                             //取出第一筆資料
    				
    				// Both branches advance the cursor exactly once, which keeps it in step with
    				// i.
    				for (int i=0; i<rows_num; i++) {                //從第1筆資料開始執行直到資料尾                 

    					same = false;
    						// A linear scan of the names already kept: only the first row of each
    						// name survives.
    						for(int j=0; j<SameStr.size(); j++){
    							if(SameStr.get(j).compareTo(data.getString(0))==0){
    								same = true;
    								break;
    							}
    						}
    						
    					if(same){
        					data.moveToNext();	
    					}else{
    					
	    					HashMap<String, Object> Mapitem = new HashMap<String, Object>();
	    					String ImagName;
	    					
	    					// The drawable name is column 1 up to its first underscore, for
	    					// example "tea_2" gives @drawable/tea. A name with no matching
	    					// resource falls back to errorimage.
	    					if(data.getString(1).contains("_")){
	    						ImagName = data.getString(1).substring(0,data.getString(1).indexOf("_"));
		    				}else{
		    					ImagName = data.getString(1);
		    				}
		    				String Image = "@drawable/" + ImagName;
		    				
		    				int id = getResources().getIdentifier(Image, null, getPackageName());
		    				if(id == 0){
		    					id = R.drawable.errorimage;	
		    					
		    				}
		    				
		    				
		    				// The constructor stores metres in the static gpslocal.s, which is
		    				// read on the next line. Lat and lon must parse as doubles.
		    				gpslocal computationGps = new gpslocal(locationm, Double.parseDouble(data.getString(3)) , Double.parseDouble(data.getString(4)));
			    			double distance = gpslocal.s / 1000.0;
			    			
			    			
			    			// For example, 1234.5 m gives 1.2345 km, formatted as "1.23". With no
			    			// known position the distance is "0".
			    			DecimalFormat df = new DecimalFormat("#.##"); 
			    			String s = df.format(distance); 
		    				
		    				// No field may contain a comma, since the list is later split on ","
		    				// and read by position.
		    				String puliinf = String.valueOf(id) + ","
		    						+ data.getString(0) + ","+				/*名稱*/
		    						data.getString(2) + ","+				/*電話*/
		    						data.getString(3) + ","+				/*lat*/
		    						data.getString(4) + ","+				/*lon*/
		    						data.getString(5) + ","+				/*web*/
		    						data.getString(6) + "," +				/*address*/
		    						s;					/*距離*/
		    				puliinfList.add(puliinf);
		    				
		    				
	    					
	    					SameStr.add(data.getString(0));
	    					data.moveToNext();	
    					}
    				}
    				
    				// Sorted before the maps are built, so Item and the list are nearest first.
    				insertingsort();
   
	    			for (int x=0; x<puliinfList.size(); x++) {
    					map = new HashMap<String, Object>();
    					AfterSplit = puliinfList.get(x).split(",");
    					map.put("ItemImage",Integer.parseInt(AfterSplit[0]));
    					map.put("ItemName", AfterSplit[1]);
    					map.put("ItemPhone", AfterSplit[2]);
    					map.put("ItemLat", AfterSplit[3]);
    					map.put("ItemLon", AfterSplit[4]);
    					map.put("ItemWeb", AfterSplit[5]);
    					map.put("ItemAddress", AfterSplit[6]);
    					map.put("ItemGps", AfterSplit[7]);
    					Item.add(map);
	    			}	
    			}	

        		// Sent only after Item and rows_num are complete.
        		handler.sendEmptyMessage(0);
        	}
        });  
        thread.start(); 
	}
	
    /**
     * Insertion sort of puliinfList, ascending by the distance in field 7, keeping disarray in
     * step. For example, distances 3, 1, 2 end as 1, 2, 3.
     */
    public void insertingsort() {
        double[] disarray = new double[puliinfList.size()];
        for (int ii = 0; ii <puliinfList.size(); ii++) {
        	disarray[ii] =Double.parseDouble(puliinfList.get(ii).split(",")[7]);
			
		}
        
        int i, j;
        double nn;
        String temp;
        for (i = 1; i < puliinfList.size(); i++) { // for each number
                nn = disarray[i];
                temp = puliinfList.get(i);
            	// The strict > keeps places at equal distances, such as all "0" with no position,
            	// in query order.
            	for (j = i; (j > 0) && (disarray[j - 1] > nn); j--) {
                    puliinfList.set(j, puliinfList.get(j - 1));
                    disarray[j] = disarray[j - 1];
                }

                puliinfList.set(j, temp);
                disarray[j] = nn;
        }
    }


    /** Opens Webview with the place's page, phone and position. */
    protected void openRow(String name, String phone, String maplat, String maplon, String web) {
        startActivity(new Intent(this, Webview.class).putExtra("web", web).putExtra("phone", phone)
                .putExtra("lat", maplat).putExtra("lon", maplon).putExtra("name", name));
    }
}
