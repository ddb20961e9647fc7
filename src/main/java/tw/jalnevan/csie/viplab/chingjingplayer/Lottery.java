/*
 * Signs the device up for a lottery. It checks the entered email and connectivity, then sends the
 * device serial and the email to a server on a worker thread. The reply comes back through a
 * Handler on the main thread. A reply of 1 records participation in the local UserData table and
 * closes the page. Any other number means the user already joined and also closes the page. A
 * non-numeric reply leaves the page open so the user can retry. Cancel closes without recording
 * anything, while give-up records participation and then closes.
 */
package tw.jalnevan.csie.viplab.chingjingplayer;

import android.app.Activity;
import android.content.ContentValues;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class Lottery extends Activity {
	private EditText email_txt;
	private String email;
	private String serialID;
	private DBHelper dbhelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lottery);		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);// 不要讓螢幕一開啟就顯示鍵盤
		setTitle("清境(仁愛)大玩家APP抽好康優惠");
		Button btn_send = (Button)findViewById(R.id.lottery_send);//發送
		Button btn_cancel = (Button)findViewById(R.id.lottery_cancel);//下次再說
		Button btn_giveup = (Button)findViewById(R.id.lottery_giveup);//放棄
		email_txt=(EditText)findViewById(R.id.lottery_email);
		
		// Sent to the server as the sid parameter.
		serialID = Build.SERIAL;	
		dbhelper=new DBHelper(this);
		
		btn_send.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if(isConnected()){
					email=email_txt.getText().toString();//取得信箱
					int indexat;
					boolean isTrueEmailFormat=true;
					if(email==null){		
						isTrueEmailFormat=false;
					}
					else{
						indexat=email.indexOf('@');
						if(indexat==-1){//沒有@
							isTrueEmailFormat=false;
						}
						else if(indexat>email.lastIndexOf('.')){//@之後沒有.
							isTrueEmailFormat=false;

						}
					}
					if(isTrueEmailFormat==false){							
						Toast tips = Toast.makeText(Lottery.this,"請輸入電子信箱",Toast.LENGTH_LONG);
						tips.show();
					}
					else{
						// The network call runs off the UI thread. The email field is set above
						// before the thread starts and is read by netThread.
						Thread nthread = new Thread(netThread);
						nthread.start();
					}
				}				
				else{
					Toast tips = Toast.makeText(Lottery.this,"請開啟網路",Toast.LENGTH_LONG);
					tips.show();
				}		
			}			
		});
		btn_cancel.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				Toast tips = Toast.makeText(Lottery.this,"下次開啟APP再度顯示抽獎訊息",Toast.LENGTH_LONG);
				tips.show();
				setResult(RESULT_OK);
				finish();// 結束此頁
			}					
		});
		btn_giveup.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				updateUserdata();
				Toast tips = Toast.makeText(Lottery.this,"放棄參加活動",Toast.LENGTH_LONG);
				tips.show();
				setResult(RESULT_OK);
				finish();// 結束此頁
			}						
		});	
	}

	/**
	 * Created with the no-argument constructor while the activity is being built, so messages are
	 * handled on the main thread, where toasts and finish() are allowed.
	 */
	private Handler mHandler = new Handler(){// 處理伺服器回傳結果
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);						
			int answer;
			try {
				answer = Integer.parseInt(msg.getData().getString("result"));
			} catch (NumberFormatException e) {// 連線失敗或伺服器沒有回覆，留在此頁可再發送
				Toast tips = Toast.makeText(Lottery.this,"連線失敗，請稍後再試",Toast.LENGTH_LONG);
				tips.show();
				return;
			}
			// Any other integer, such as 0 or 2, is treated as already joined.
			if(answer==1){
				updateUserdata();
				Toast tips = Toast.makeText(Lottery.this,"參加成功",Toast.LENGTH_LONG);
				tips.show();
				setResult(RESULT_OK);
				finish();				
			}
			else{
				Toast tips = Toast.makeText(Lottery.this,"您已經參加過了",Toast.LENGTH_LONG);
				tips.show();			
				setResult(RESULT_OK);
				finish();// 結束此頁
			}		
		}		    
	};

	private Runnable netThread = new Runnable() {// 執行緒(處理傳資料、收資料，避免阻斷畫面) 		
		public void run() {
			String encodedEmail;
			try {
				encodedEmail = URLEncoder.encode(email, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				encodedEmail = email;
			}
			// The server's address is the setting lottery.host (a system property), by default the lottery server.
			String apiurl="http://"+System.getProperty("lottery.host", "203.0.113.10")+"/SunMoonLake_lottery.php?sid="+serialID+"&email="+encodedEmail+"&mode="+1;
			String r = sendPostDataToInternet(apiurl);
			Bundle myBundle = new Bundle();
			myBundle.putString("result", r);
			Message msg = new Message();
			msg.setData(myBundle);
			mHandler.sendMessage(msg); // send to mHandler
		}
	};
	/**
	 * Issues a GET and returns only the first line of the body. It returns null for an empty body
	 * and "" after an IOException, and the handler's parseInt rejects both.
	 */
	private String sendPostDataToInternet(String url) {
		String result = "";  
		HttpURLConnection urlConnection = null;
		try {  
			//send the request  
			URL apiurl = new URL(url);
			urlConnection =(HttpURLConnection)apiurl.openConnection();   
			// The read times out after 10 seconds and the connect after 15 seconds; a timeout
			// surfaces as an IOException.
			urlConnection.setReadTimeout(10000 /* milliseconds */);
			urlConnection.setConnectTimeout(15000 /* milliseconds */);
			urlConnection.setRequestMethod("GET");//GET      
			urlConnection.connect();		
			//get the result	
			BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));   
			result = reader.readLine();
			reader.close();//close BufferedReader object
		} 
		catch (IOException e) {  
			e.printStackTrace();  
		} 
		finally {
			if (urlConnection != null)
				urlConnection.disconnect();// 也關掉讀取失敗時留下的串流
		}
		return result;
	}
	
	/**
	 * True only when there is an active network that reports itself connected.
	 */
	private boolean isConnected() {
		ConnectivityManager cm = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        boolean isAvailable = false;
        if (networkInfo != null && networkInfo.isConnected())
            isAvailable = true;
        return isAvailable;
    }
	
	private void updateUserdata(){
		ContentValues values = new ContentValues();
		values.put("LotteryStatus", "1");		
		// Marks the row whose UID is 1. Give-up and a successful join call this, but cancel does
		// not, so the prompt can appear again next time.
		dbhelper.getWritableDatabase().update("UserData", values, "UID == 1", null);		
	}	
	
}
