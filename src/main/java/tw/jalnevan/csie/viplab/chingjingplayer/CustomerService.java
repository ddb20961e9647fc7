/*
 * Shows a fixed list of three consulting phone contacts, and for rows handed to the overridden
 * openRow it shows a dialog that offers map navigation and, when possible, dialing. onCreate
 * builds one map per contact with the keys TITLE, SUBTITLE and image, and binds the maps to
 * helpphone rows through a SimpleAdapter. A tap on a row opens the dialer with that row's number.
 * Both the tap handler and openRow read the telephony network operator, and treat an empty
 * operator string as a phone that cannot dial.
 */
package tw.jalnevan.csie.viplab.chingjingplayer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomerService extends SearchList 
{	
    protected static final int MENU_ABOUT = Menu.FIRST;
    private String titleStr;
	Intent newAct = new Intent();
	/**
	 * Row images are indexed in step with the contact arrays in onCreate, so this array needs at
	 * least as many entries as there are contacts.
	 */
	private static final int[] mImage = new int[] {
        R.drawable.phoneee, R.drawable.phoneee, R.drawable.phoneee
	};
	
	{
		// Sets the inherited titles field; the local array of the same name in onCreate shadows it
		// and is the one that fills the list.
		titles = new String[] {"緊急與諮詢電話"};
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        TelephonyManager mTelManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE); // 取得電話系統服務
    	
    	// Read once here and captured by the click listener, so later taps use the operator value
    	// from when the activity was created.
    	String operator = mTelManager.getNetworkOperator();

        
    	ArrayList<HashMap<String, Object>> myListData = new ArrayList<HashMap<String, Object>>();
        
        String [] titles = new String[] {
        		"中文諮詢 : 陳先生", 
        		"Consulting service : Sample Inn",
        		"にほんごそうだんしゃ : やまだはなこ/Yamadahanako" };
        String  subtitles[] = new String[] { 
        		"0900000001",
        		"0900000002",
        		"0900000002" };
	       

        // The loop runs over titles.length, and subtitles[i] and mImage[i] use the same index, so
        // all three arrays must stay aligned entry for entry.
        for(int i = 0; i < titles.length; i++) {
        	HashMap<String, Object> item = new HashMap<String, Object>();
        	item.put("TITLE", titles[i]);
        	item.put("SUBTITLE",subtitles[i] );
        	item.put("image", mImage[i]);
        	myListData.add(item);
        }
        
        ListView mListView = (ListView)findViewById(R.id.listView1);    
        if (mListView != null) {
        	// SimpleAdapter pairs the from-keys with the view ids by position: TITLE fills
        	// R.id.title, SUBTITLE fills R.id.info, and the drawable id under image fills
        	// R.id.image.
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
				
            	// The position is the row index, so the cases follow the order of the titles array
            	// and each dials the number shown as that row's subtitle.
            	switch (position) {
            	case 0:
            		// With no network operator the tap does nothing.
            		if (operator.equals("")) {
        				
        			} else { // SIM卡在位上
        				//進入撥號頁，撥出指定的電話
            			Uri uri0 = Uri.parse("tel:0900000001");
        		    	// ACTION_DIAL only fills in the dialer; the user still has to press call.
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
	
    /** Offers the 緊急電話 dialog: 導航 opens the position, 電話 dials when a SIM is present. */
    @Override
    protected void openRow(final String name, final String phone, final String maplat, final String maplon, final String web) {
            		AlertDialog.Builder ag = new AlertDialog.Builder(CustomerService.this);
                	ag.setTitle("緊急電話");
                	ag.setMessage(name);
                	
                	// Navigation works without a SIM as well: it opens a maps URL in whatever app
                	// handles ACTION_VIEW.
                	ag.setNegativeButton("導航", new DialogInterface.OnClickListener() {
                		public void onClick(DialogInterface dialoginterface, int i) {//開啟地圖的Intent，如果沒有座標就用名稱搜尋
                			// An empty maplat makes it search for "清境" plus the name; otherwise
                			// maplat 24.1 and maplon 121.2 give q=24.1,121.2.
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
                	
                	
                	// Without an operator the dialog has no call button, and the number goes into
                	// the message instead, so name "A" and phone "123" show "A  連絡電話:123".
                	if (operator.equals("")) { // 沒有偵測到SIM卡，所以不用點緊急撥號
                			try {
								ag.setMessage(name+"  "+"連絡電話:"+phone);
							} catch (Exception e) {
								
							}	
                	} else { // SIM卡在位上，可以撥號
	                	ag.setNeutralButton("電話", new DialogInterface.OnClickListener() {
	        				public void onClick(DialogInterface dialoginterface, int i) {
	        					// An empty phone string gives a toast instead of opening the
	        					// dialer.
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
    }

}
