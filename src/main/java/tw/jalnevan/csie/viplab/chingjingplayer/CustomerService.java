package tw.jalnevan.csie.viplab.chingjingplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class CustomerService extends Activity 
{	
    protected static final int MENU_ABOUT = 1;
    private String titleStr;
	private ListView lv;
	Intent newAct = new Intent();
	private Intent intent;//回傳用的intent
	
   /** 接收查詢用的SQL指令 */
    private String Sql_order;
	/** 呼叫DB用的DBHelper */
	private DBHelper dbhelper;
	/** 指向資料庫查回來的資料 */
    private Cursor data;
    /** DB撈回來共有幾行以及將資料取出用的ArrayList常數*/
	private int rows_num;
	ArrayList<HashMap<String, Object>> Item;
	ArrayList<String> puliinfList = new ArrayList<String>();
		
	/**搜尋資料進度條*/
	private ProgressDialog pd;

	private TextView undata;
	private Button goback;
	private static final int[] mImage = new int[] {
        R.drawable.phoneee, R.drawable.phoneee, R.drawable.phoneee
	};
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customerservice);
        
        TelephonyManager mTelManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE); // 取得電話系統服務
    	
    	String operator = mTelManager.getNetworkOperator();

        //呼叫實作createDateBase
        openDataBase();
        	
    	Createlayout();
    	
        //將DataBase資料取出來放在ListView上
        putDataToListView();        
    	
        dbhelper.onDestroy();
        
    	ArrayList<HashMap<String, Object>> myListData = new ArrayList<HashMap<String, Object>>();
        
        String [] titles = new String[] {
        		"中文諮詢 : 陳先生", 
        		"Consulting service : Sample Inn",
        		"にほんごそうだんしゃ : やまだはなこ/Yamadahanako" };
        String  subtitles[] = new String[] { 
        		"0900000001",
        		"0900000002",
        		"0900000002" };
	       

        for(int i = 0; i < titles.length; i++) {
        	HashMap<String, Object> item = new HashMap<String, Object>();
        	item.put("TITLE", titles[i]);
        	item.put("SUBTITLE",subtitles[i] );
        	item.put("image", mImage[i]);
        	myListData.add(item);
        }
        
        ListView mListView = (ListView)findViewById(R.id.listView1);    
        if (mListView != null) {
        	mListView.setAdapter(new SimpleAdapter(this, 
        			myListData, 
        			R.layout.helpphone, 
        			new String[] {"TITLE", "SUBTITLE", "image"},
        			new int[] {R.id.title, R.id.info, R.id.image}));
		}
        
       
        mListView.setTextFilterEnabled(true);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long arg3) {
				
            	// 選取物件集合
            	String[] ss = titles;

            	switch (position) {
            	case 0:
            		if (operator.equals("")) {
        				
        			} else { // SIM卡在位上
        				//進入撥號頁，撥出指定的電話
            			Uri uri0 = Uri.parse("tel:0900000001");
        		    	Intent it0 = new Intent(Intent.ACTION_DIAL, uri0);
        		    	startActivity(it0);
        			}
            		
            		break;
            	case 1:
            		if (operator.equals("")) {
        				
        			} else { // SIM卡在位上
        				//進入撥號頁，撥出指定的電話
            			Uri uri1 = Uri.parse("tel:0900000002");
        				Intent it1 = new Intent(Intent.ACTION_DIAL, uri1);
        				startActivity(it1);
        			}
            		
            		break;
            	case 2:
            		if (operator.equals("")) {
        				
        			} else { // SIM卡在位上
        				//進入撥號頁，撥出指定的電話
            			Uri uri2 = Uri.parse("tel:0900000002");
        		    	Intent it2 = new Intent(Intent.ACTION_DIAL, uri2);
        		    	startActivity(it2);
        			}
            	
            		break;
            	}			
				
			}
		});	
    }

    private void Createlayout(){
   	
    	undata = (TextView)findViewById(R.id.undata);
    	goback = (Button)findViewById(R.id.goback);
    	goback.setVisibility(View.GONE);
    	lv = (ListView)findViewById(R.id.showlist);
    	
    	
    	//取回參數
    	Sql_order = getIntent().getExtras().getString("SQL_order" );//取得順序Sql命令
    }

	public void onTitle(View v) {
		
	}
	
	public void titleDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("Title");
		dialog.setMessage(titleStr);
		dialog.setPositiveButton("確定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialoginterface, int i) {
				
			}
		});
        dialog.show();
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
    	pd = ProgressDialog.show(this, "等待中", "資料搜尋中請稍後...");
    	dataspendTime();
    }
    
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	
        	if(rows_num == 0){
	    		lv.setVisibility(View.GONE);
	    		undata.setText("查無資料");
	    		goback.setVisibility(View.VISIBLE);
	    		goback.setOnClickListener(new View.OnClickListener(){
	    			@Override
	    			public void onClick(View v) {
	    					setResult(RESULT_OK, intent);
			    			finish();   				
	    			}
	    		});
        	}
	        
        	LocationManager locationm = (LocationManager)getSystemService(LOCATION_SERVICE);
        	
	        lv_BtnAdapter Btnadapter = new lv_BtnAdapter(
										CustomerService.this, 
										Item,
										R.layout.adapter_button,
										new String[]{"ItemImage","ItemName","ItemPhone","ItemLat","ItemLon","ItemWeb","ItemAddress","ItemGps"},
			                            new int[] {R.id.ItemImage,R.id.ItemName,R.id.ItemContext,R.id.ItemLat,R.id.ItemLon,R.id.ItemWeb,R.id.ItemAddress,R.id.ItemButton},
			                            locationm
	                                    );
			lv.setAdapter(Btnadapter);
			data.close(); //關掉Cursor
			dbhelper.onDestroy();
			
			
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            	@Override
            	public void onItemClick(AdapterView<?> arg0, View view,
            			int position, long id) {
            		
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
            		
            		AlertDialog.Builder ag = new AlertDialog.Builder(CustomerService.this);
                	ag.setTitle("緊急電話");
                	ag.setMessage(name);
                	
                	ag.setNegativeButton("導航", new DialogInterface.OnClickListener() {
                		public void onClick(DialogInterface dialoginterface, int i) {//開啟地圖的Intent，如果沒有座標就用名稱搜尋
                			if (maplat.length()<1){
                				Uri uri =Uri.parse("https://maps.google.com/maps?q=清境"+name);
                    			Intent it = new Intent(Intent.ACTION_VIEW,uri);
                    			startActivity(it);
                			}else{
	                			Uri uri =Uri.parse("https://maps.google.com/maps?q="+
	                			maplat+","+maplon);
	                			Intent it = new Intent(Intent.ACTION_VIEW,uri);
	        					startActivity(it);
                			}
        					
        				}
        			});
                	
                	TelephonyManager mTelManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE); // 取得電話系統服務
                	
                	String operator = mTelManager.getNetworkOperator();
                	
                	
                	if (operator.equals("")) { // 沒有偵測到SIM卡，所以不用點緊急撥號
                			try {
								ag.setMessage(name+"  "+"連絡電話:"+phone);
							} catch (Exception e) {
								
							}	
                	} else { // SIM卡在位上，可以撥號
	                	ag.setNeutralButton("電話", new DialogInterface.OnClickListener() {
	        				public void onClick(DialogInterface dialoginterface, int i) {
	        					if (phone.length()<1){//如果沒有電話資訊
	        						Toast.makeText(CustomerService.this, "尚無電話資訊", Toast.LENGTH_SHORT).show();
	        						
	        					}else{//進入撥號頁，撥出指定的電話
		        					Uri uri = Uri.parse("tel:"+phone);
		        			    	Intent it = new Intent(Intent.ACTION_DIAL, uri);
		        			    	startActivity(it);
	        					}
	        				}
	        			});
                	}
                	ag.show();
                }});
        	
			pd.dismiss();
        	
        }
    };
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 攔截Back鍵事件 
			onDestroy();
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
        		data = dbhelper.getData(Sql_order);
        		
    			ArrayList<String> SameStr = new ArrayList<String>();
    			SameStr.add(0, "n/a");
    			Boolean same = false;
    			Item = new ArrayList<HashMap<String, Object>>();
    			
    			
    			HashMap<String, Object> map ;
    			String[] AfterSplit ;
    			
    			String ItemName = new String();
    			
    			LocationManager locationm = (LocationManager)getSystemService(LOCATION_SERVICE);
    			
    			
    			rows_num = data.getCount();     //取得共幾筆資料
    			if (rows_num != 0) {
    				data.moveToFirst();                             //取出第一筆資料
    				
    				for (int i=0; i<rows_num; i++) {                //從第1筆資料開始執行直到資料尾                 

    					same = false;
    						for(int j=0; j<SameStr.size(); j++){
    							if(SameStr.get(j).compareTo(data.getString(1))==0){
    								same = true;
    								break;
    							}
    						}
    						
    					if(same){
        					data.moveToNext();	
    					}else{
    					
	    					HashMap<String, Object> Mapitem = new HashMap<String, Object>();
	    					String ImagName = new String();
	    					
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
		    				
		    				
		    				gpslocal computationGsp = new gpslocal(locationm, Double.parseDouble(data.getString(3)) , Double.parseDouble(data.getString(4)));
			    			double distance = gpslocal.s / 1000.0;
			    			
			    			
			    			DecimalFormat df = new DecimalFormat("#.##"); 
			    			String s = df.format(distance); 
		    				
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

        		handler.sendEmptyMessage(0);
        	}
        });  
        thread.start(); 
	}
	
    public void insertingsort() {
        double[] disarray = new double[puliinfList.size()];
        for (int ii = 0; ii <puliinfList.size(); ii++) {
        	disarray[ii] =Double.parseDouble(puliinfList.get(ii).split(",")[7]);
			
		}
        
        int i, j;
        double nn;
        String temp = new String();
        for (i = 1; i < puliinfList.size(); i++) { // for each number
                nn = disarray[i];
                temp = puliinfList.get(i);
            	for (j = i; (j > 0) && (disarray[j - 1] > nn); j--) {
                    puliinfList.set(j, puliinfList.get(j - 1));
                    disarray[j] = disarray[j - 1];
                }

                puliinfList.set(j, temp);
                disarray[j] = nn;
        }
    }

}
