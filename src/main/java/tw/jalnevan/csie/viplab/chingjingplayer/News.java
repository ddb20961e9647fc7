/*
 * Shows a fixed list of seven entries, each with a title and an icon, and opens Newslist when one
 * is tapped. It passes an int extra "x" equal to the tapped position, 0 to 6. Rows come from three
 * parallel arrays built in onCreate and bound to the otherr layout through SimpleAdapter. The
 * entry at position 1 also passes the SQL_order field.
 */
package tw.jalnevan.csie.viplab.chingjingplayer;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class News extends ListActivity{
	private SimpleAdapter adapter;
	private String SQL_order="";
	ListView lv;
	String item,phone;
    ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
	private Cursor data;
	private DBHelper dbhelper;
	public void onCreate(Bundle savedInstanceState) {
		   super.onCreate(savedInstanceState);
		   Bundle x=this.getIntent().getExtras();
		   // The starting intent must carry extras, since getInt is called on them directly.
		   x.getInt("x");
		   openDataBase();
		   // mFoods, mPlaces and mImage are parallel: index i of each forms row i, and the loop
		   // runs to mPlaces.length, so the other two need at least as many entries.
		   String[] mFoods = new String[]{"活動消息",
				   						   "仁愛鄉公所","悠活仁愛","清境觀光協會","清境農場官方網站","日月潭大玩家APP下載","埔里大玩家APP下載"};
		   String[] mPlaces = new String[]{"","","","","","",""};
		   int[] mImage = new int[]{R.drawable.activity,R.drawable.renai1,R.drawable.renai2,R.drawable.sun1,R.drawable.fish,R.drawable.fblist,R.drawable.puliicon};     
		   dbhelper.onDestroy();
		   this.setTitle("最新消息");//動態切換Activity的標題
		   this.getWindow().setBackgroundDrawableResource(R.drawable.backgnote);//背景圖
		   //設定列表每一項的內容
		   for(int i = 0; i < mPlaces.length; i++)
		   {
		    // Keys food, place and image must match the from-array passed to SimpleAdapter, which
		    // binds them to title, info and image.
		    HashMap<String, Object> item = new HashMap<String, Object>();
		    item.put("food", mFoods[i]);
		    item.put("place", mPlaces[i]);
		    item.put("image", mImage[i]);	
		    list.add(item);
		   }	   
		   //對otherr做loading
		   adapter = new SimpleAdapter(this,
		     list,
		     R.layout.otherr,
		     new String[] { "food", "place", "image" },
		     new int[] { R.id.title,R.id.info, R.id.image });
		   setListAdapter(adapter);
		   getListView().setTextFilterEnabled(true);
		   lv = getListView();
		   lv.setTextFilterEnabled(true);
		   //點選listview的item之後
		   lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		    //取得點選項目的內容
		     item = lv.getItemAtPosition(position).toString();
		     int searchLoc=item.indexOf("food=");
		     int searchLoc2=item.indexOf("place=");
		     // phone takes the 11 characters after "place=" and item runs from after "food=" to
		     // before the closing brace; neither value picks the branch below.
		     int length=item.length();
		     //解析項目字串
		     phone=item.substring(searchLoc2+6,searchLoc2+17);
		     item=item.substring(searchLoc+5,length-1);
		     // Branches are chosen by position in ListStr, so its titles must stay in the same
		     // order as mFoods.
		     final String[] ListStr = {"活動消息","仁愛鄉公所",
		    		                    "悠活仁愛","清境觀光協會","清境農場官方網站","日月潭大玩家APP下載","埔里大玩家APP下載"};
		     //比對，如果點選到活動消息則進入Newslist顯示所有的活動消息。
		     if(ListStr[position].equals("活動消息")){
				Bundle title0 = new Bundle();
				Intent newAct = new Intent();
				newAct.setClass(News.this, Newslist.class);
				title0.putInt("x", 0);
				newAct.putExtras(title0);
				startActivity(newAct);	 
		     }
		     else if(ListStr[position].equals("仁愛鄉公所")){
		    	Bundle extras = new Bundle();
			    Bundle totitle1 = new Bundle();
			    extras.putString("SQL_order",SQL_order);
				totitle1.putInt("x", 1);
				Intent intent_publiclist = new Intent(News.this,Newslist.class);
				intent_publiclist.putExtras(extras);
				// putExtras adds to the extras already set, so Newslist receives both SQL_order
				// and x=1.
				intent_publiclist.putExtras(totitle1);
				startActivity(intent_publiclist);
		     }
		     else if(ListStr[position].equals("悠活仁愛")){
		    	 Bundle title2 = new Bundle();
					Intent newAct = new Intent();
					newAct.setClass(News.this, Newslist.class);
					title2.putInt("x", 2);
					newAct.putExtras(title2);
					startActivity(newAct);
		     }
		     else if(ListStr[position].equals("清境觀光協會")){
		    	 Bundle title3 = new Bundle();
					Intent newAct = new Intent();
					newAct.setClass(News.this, Newslist.class);
					title3.putInt("x", 3);
					newAct.putExtras(title3);
					startActivity(newAct);
		     }
		     else if(ListStr[position].equals("清境農場官方網站")){
		    	 Bundle title4 = new Bundle();
					Intent newAct = new Intent();
					newAct.setClass(News.this, Newslist.class);
					title4.putInt("x", 4);
					newAct.putExtras(title4);
					startActivity(newAct);
		     }else if(ListStr[position].equals("日月潭大玩家APP下載")){
		    	 Bundle title5 = new Bundle();
		    	 Intent newAct = new Intent();
		    	 newAct.setClass(News.this, Newslist.class);
		    	 title5.putInt("x", 5);
		    	 newAct.putExtras(title5);
		    	 startActivity(newAct);
		     }else if(ListStr[position].equals("埔里大玩家APP下載")){
		    	 Bundle title6 = new Bundle();
		    	 Intent newAct = new Intent();
		    	 newAct.setClass(News.this, Newslist.class);
		    	 title6.putInt("x", 6);
		    	 newAct.putExtras(title6);
		    	 startActivity(newAct);
		     }
		   }
		  });
	}
/*===========================本機資料庫區==========================*/
	private void openDataBase()
	{
	    // Each call builds a new DBHelper and runs createDataBase; an IOException is printed and
	    // onCreate continues.
	    dbhelper = new DBHelper(this);
	    try {
	            dbhelper.createDataBase();
	        } catch (IOException e) {
	       e.printStackTrace();
	        }
	    }
	/*===========================所有按鍵事件==========================*/
	  public boolean onKeyDown(int keyCode,KeyEvent event)
	  {
	    // Passes every key to the default handling, so Back closes this list as usual.
	    return super.onKeyDown(keyCode,event);
	  }
}
