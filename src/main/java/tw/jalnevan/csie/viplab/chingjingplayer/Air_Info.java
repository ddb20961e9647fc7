/*
 * Shows a screen of travel links from one of four airports, picking its content from the integer
 * extra "x" in the launching intent (0 to 3). onCreate fills three ListViews: a local-connection
 * row, a rail section and a bus section. Each list gets a SimpleAdapter built from maps keyed
 * "title", "info" and "image". Click listeners then open web pages with ACTION_VIEW, and all of
 * them read the same x chosen at startup, so a row's target depends on both the airport and the
 * row's position. Conventional rail rows go through twtraffic, which builds a timetable query from
 * the current date and hour.
 */
package tw.jalnevan.csie.viplab.chingjingplayer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Holds no fields; all state is local to onCreate, and the anonymous listeners capture x from
 * there.
 */
public class Air_Info extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.air_info);
        // The launching intent must carry an extras bundle, since getExtras returns null otherwise
        // and the next line would then throw. A missing "x" reads as 0, which selects the first
        // case. Values outside 0 to 3 match no case, so all three lists are left without adapters.
        Bundle kind = this.getIntent().getExtras();

        // x is never reassigned, which keeps it effectively final so the anonymous listeners below
        // can read it.
        int x=kind.getInt("x");
        TextView title1_txt =(TextView)findViewById(R.id.air_title1);//------定義layout空間
        TextView explain_txt =(TextView)findViewById(R.id.air_explanation);
        TextView title2_txt =(TextView)findViewById(R.id.air_title2);
        TextView title3_txt =(TextView)findViewById(R.id.air_title3);
        ListView air_list1=(ListView)findViewById(R.id.air_HighSpeedRail);
        ListView air_list2=(ListView)findViewById(R.id.air_traffic);
        ListView air_list3=(ListView)findViewById(R.id.air_button);
        // This container wraps the rail list; case 1 fixes its height and case 2 hides it through
        // a second lookup of the same id.
        LinearLayout air_list1_layout=(LinearLayout)findViewById(R.id.air_HighSpeedRail_layout);

        setTitle("機場資訊");

        // Rows for air_list1 (rail). item is its first row, and each case that shows rail sets
        // item's "info" before adding it.
        ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();//--高鐵
        HashMap<String, Object> item = new HashMap<String, Object>();

        // item3 is the only row of air_list3; each case sets its image, title and info.
        ArrayList<HashMap<String, Object>> list3 = new ArrayList<HashMap<String, Object>>();//--附近捷運
        HashMap<String, Object> item3 = new HashMap<String, Object>();

        // The image value is a drawable resource id stored as an Integer, which SimpleAdapter
        // binds to the ImageView air_image.
        item.put("image", R.drawable.hightrain64);//高鐵資訊網站(台鐵資訊網站)
        item.put("title", "高鐵資訊網站");

        // Rows for air_list2 (bus), built in each case from three parallel arrays.
        ArrayList<HashMap<String, Object>> list2 = new ArrayList<HashMap<String, Object>>();
        // adapter, adapter1, adapter2, String_Title, String_Info and Button_Pic are declared in
        // case 0 but share the switch block's scope, so later cases only reassign them; removing
        // or moving case 0's declarations would stop the other cases from compiling.
        switch(x)//初體化選項
        {
            case 0:
                title1_txt.setText("松山機場─台北車站");
                title1_txt.setBackgroundColor(Color.WHITE);
                explain_txt.setText("  進入松山機場捷運站搭乘捷運" +
                        "\n\n   台北捷運：" +
                        "\n     松山機場-忠孝復興(捷運文湖線)" +
                        "\n     忠孝復興-台北車站(捷運板南線)"
                );
                // With a single argument, setTextSize takes scaled pixels.
                explain_txt.setTextSize(15);

                item3.put("image", R.drawable.mrt_icon);
                item3.put("title", "捷運路線圖");
                item3.put("info", "松山機場-台北車站");
                list3.add(item3);
                // The key array and the id array pair up by index: title goes to air_title, info
                // to air_info and image to air_image. All three lists use this same row layout and
                // mapping.
                SimpleAdapter adapter = new SimpleAdapter(this, list3,
                        R.layout.air_info_listview,
                        new String[]{ "title", "info", "image"},
                        new int[]{R.id.air_title,R.id.air_info, R.id.air_image});
                air_list3.setAdapter(adapter);

                title2_txt.setText("台北車站─高鐵台中站");
                title2_txt.setBackgroundColor(Color.WHITE);

                item.put("info", "台北-台中");
                list.add(item);
                HashMap<String, Object> tempitem2 = new HashMap<String, Object>();//台鐵資訊網站
                tempitem2.put("image", R.drawable.train64);
                tempitem2.put("title", "台鐵資訊網站");
                tempitem2.put("info", "台北-台中");
                list.add(tempitem2);

                title3_txt.setText("台中-日月潭");
                title3_txt.setBackgroundColor(Color.WHITE);

                // The three arrays must have equal lengths because the loop indexes all of them by
                // i. Row order matters: the air_list2 listener maps positions 0 to 2 to links in
                // this order.
                String[] String_Title={"台北-日月潭","高鐵台中站-日月潭","台中干城站-日月潭"};
                String[] String_Info={"國光客運","台灣好行,南投客運","台灣好行,南投客運"};
                int[] Button_Pic={R.drawable.bus64,R.drawable.bus64,R.drawable.bus64};

                for(int i=0;i<String_Title.length;i++)
                {
                    HashMap<String, Object> tempitem = new HashMap<String, Object>();
                    tempitem.put("image", Button_Pic[i]);
                    tempitem.put("info", String_Info[i]);
                    tempitem.put("title", String_Title[i]);
                    list2.add(tempitem);
                }

                SimpleAdapter adapter1 = new SimpleAdapter(this, list2,
                        R.layout.air_info_listview,
                        new String[]{ "title", "info", "image"},
                        new int[]{R.id.air_title,R.id.air_info, R.id.air_image});
                air_list2.setAdapter(adapter1);

                SimpleAdapter adapter2 = new SimpleAdapter(this, list,
                        R.layout.air_info_listview,
                        new String[]{ "title", "info", "image"},
                        new int[]{R.id.air_title,R.id.air_info, R.id.air_image});
                // Rail rows are high-speed first and conventional rail second, the order the
                // air_list1 listener's positions assume.
                air_list1.setAdapter(adapter2);
                break;
            case 1:
                title1_txt.setText("桃園國際機場─高鐵桃園站");
                title1_txt.setBackgroundColor(Color.WHITE);
                explain_txt.setText("  第一航廈與第二航廈接駁車上車處搭車\n");
                explain_txt.setTextSize(15);
                // The rail container's params are fetched here and changed below; only this case
                // alters that height.
                ViewGroup.LayoutParams params = air_list1_layout.getLayoutParams();
                item3.put("image", R.drawable.bus64);
                item3.put("title", "接駁車");
                item3.put("info", "桃園國際機場-高鐵桃園站");
                list3.add(item3);
                adapter = new SimpleAdapter(this, list3,
                        R.layout.air_info_listview,
                        new String[]{ "title", "info", "image"},
                        new int[]{R.id.air_title,R.id.air_info, R.id.air_image});
                air_list3.setAdapter(adapter);

                title2_txt.setText("高鐵桃園站─高鐵台中站");
                title2_txt.setBackgroundColor(Color.WHITE);

                item.put("info", "桃園-台中");
                list.add(item);
                // LayoutParams height is in pixels, so this fixes the rail container at 100 px,
                // sized for the single high-speed row this case adds. setLayoutParams is needed
                // for the new height to take effect.
                params.height = 100;
                air_list1_layout.setLayoutParams(params);

                title3_txt.setText("台中-日月潭");
                title3_txt.setBackgroundColor(Color.WHITE);

                // With only one bus row here, the air_list2 listener shifts position 0 to its link
                // case 1.
                String_Title= new String[]{"高鐵台中站-日月潭"};
                String_Info= new String[]{"台灣好行,南投客運"};
                Button_Pic= new int[]{R.drawable.bus64};

                for(int i=0;i<String_Title.length;i++)
                {
                    HashMap<String, Object> tempitem = new HashMap<String, Object>();
                    tempitem.put("image", Button_Pic[i]);
                    tempitem.put("info", String_Info[i]);
                    tempitem.put("title", String_Title[i]);
                    list2.add(tempitem);
                }

                adapter1 = new SimpleAdapter(this, list2,
                        R.layout.air_info_listview,
                        new String[]{ "title", "info", "image"},
                        new int[]{R.id.air_title,R.id.air_info, R.id.air_image});
                air_list2.setAdapter(adapter1);
                adapter2 = new SimpleAdapter(this, list,
                        R.layout.air_info_listview,
                        new String[]{ "title", "info", "image"},
                        new int[]{R.id.air_title,R.id.air_info, R.id.air_image});
                air_list1.setAdapter(adapter2);
                break;

            case 2:
                title1_txt.setText("台中航空站─高鐵台中站");
                title1_txt.setBackgroundColor(Color.WHITE);
                explain_txt.setText("  可搭乘接駁車至高鐵台中站\n");
                explain_txt.setTextSize(15);

                item3.put("image", R.drawable.bus64);
                item3.put("title", "接駁車");
                item3.put("info", "台中航空站-高鐵台中站");
                list3.add(item3);
                adapter = new SimpleAdapter(this, list3,
                        R.layout.air_info_listview,
                        new String[]{ "title", "info", "image"},
                        new int[]{R.id.air_title,R.id.air_info, R.id.air_image});
                air_list3.setAdapter(adapter);

                // item is never added in this case. The rail title, both divider images and the
                // rail container are set to GONE so the rail section takes no space.
                ImageView line1=(ImageView)findViewById(R.id.air_imageView02);
                ImageView line2=(ImageView)findViewById(R.id.air_imageView01);
                LinearLayout lv2=(LinearLayout)findViewById(R.id.air_HighSpeedRail_layout);
                title2_txt.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
                lv2.setVisibility(View.GONE);

                title3_txt.setText("台中-日月潭");
                title3_txt.setBackgroundColor(Color.WHITE);

                String_Title= new String[]{"高鐵台中站-日月潭"};
                String_Info= new String[]{"台灣好行,南投客運"};
                Button_Pic= new int[]{R.drawable.bus64};

                for(int i=0;i<String_Title.length;i++)
                {
                    HashMap<String, Object> tempitem = new HashMap<String, Object>();
                    tempitem.put("image", Button_Pic[i]);
                    tempitem.put("info", String_Info[i]);
                    tempitem.put("title", String_Title[i]);
                    list2.add(tempitem);
                }

                adapter1 = new SimpleAdapter(this, list2,
                        R.layout.air_info_listview,
                        new String[]{ "title", "info", "image"},
                        new int[]{R.id.air_title,R.id.air_info, R.id.air_image});
                air_list2.setAdapter(adapter1);
                // air_list1 shares the bus adapter, but its container is already GONE, so its rows
                // are not shown.
                air_list1.setAdapter(adapter1);
                break;

            case 3:
                title1_txt.setText("高雄國際機場─高鐵左營站");
                title1_txt.setBackgroundColor(Color.WHITE);
                explain_txt.setText("  進入高雄國際機場捷運站搭乘捷運" +
                        "\n\n   高雄捷運：" +
                        "\n     高雄國際機場-左營(捷運紅線)"
                );
                explain_txt.setTextSize(15);
                item3.put("image", R.drawable.mrt_icon);
                item3.put("title", "捷運路線圖");
                item3.put("info", "高雄國際機場-左營");
                list3.add(item3);
                adapter = new SimpleAdapter(this, list3,
                        R.layout.air_info_listview,
                        new String[]{ "title", "info", "image"},
                        new int[]{R.id.air_title,R.id.air_info, R.id.air_image});
                air_list3.setAdapter(adapter);

                title2_txt.setText("高鐵左營站─高鐵台中站");
                title2_txt.setBackgroundColor(Color.WHITE);

                // The rail rows here differ from case 0 only in their info text; the air_list1
                // listener tells the two cases apart by x, not by row content.
                item.put("info", "左營-台中");

                list.add(item);
                HashMap<String, Object> tempitem3 = new HashMap<String, Object>();//台鐵資訊網站
                tempitem3.put("image", R.drawable.train64);
                tempitem3.put("title", "台鐵資訊網站");
                tempitem3.put("info", "新左營-台中");
                list.add(tempitem3);

                title3_txt.setText("台中-日月潭");
                title3_txt.setBackgroundColor(Color.WHITE);

                // Two bus rows here; after the listener's shift they map to link cases 1 and 2.
                String_Title= new String[]{"高鐵台中站-日月潭","台中干城站-日月潭"};
                String_Info= new String[]{"台灣好行,南投客運","台灣好行,南投客運"};
                Button_Pic= new int[]{R.drawable.bus64,R.drawable.bus64};

                for(int i=0;i<String_Title.length;i++)
                {
                    HashMap<String, Object> tempitem = new HashMap<String, Object>();
                    tempitem.put("image", Button_Pic[i]);
                    tempitem.put("info", String_Info[i]);
                    tempitem.put("title", String_Title[i]);
                    list2.add(tempitem);
                }

                adapter1 = new SimpleAdapter(this, list2,
                        R.layout.air_info_listview,
                        new String[]{ "title", "info", "image"},
                        new int[]{R.id.air_title,R.id.air_info, R.id.air_image});
                air_list2.setAdapter(adapter1);


                adapter2 = new SimpleAdapter(this, list,
                        R.layout.air_info_listview,
                        new String[]{ "title", "info", "image"},
                        new int[]{R.id.air_title,R.id.air_info, R.id.air_image});
                air_list1.setAdapter(adapter2);
                break;
        }


        // Maps a tapped bus row to a timetable page. For example, for x=3 position 1 becomes t=2
        // and opens case 2's page, while for x=0 the same position opens case 1's page. A t
        // outside 0 to 2 does nothing.
        air_list2.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> av, View view, int position, long id) {
                int t;
                String airButtonUrl;
                Intent browserIntent;
                // Only the Songshan list has the extra first row, so shift the others
                t=position;
                if(x>0)
                {
                    t++;
                }
                // Cases 1 and 2 open the same page.
                switch(t)
                {
                    case 0://國光客運
                        airButtonUrl="http://www.kingbus.com.tw/ticketPriceResult.php?sid=131";
                        browserIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(airButtonUrl));
                        startActivity(browserIntent);
                        break;

                    case 1:
                        String thsrcUrl2 = "http://www.ntbus.com.tw/hsr6.html";
                        browserIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(thsrcUrl2));
                        startActivity(browserIntent);
                        break;

                    case 2:
                        String thsrcUrl3 = "http://www.ntbus.com.tw/hsr6.html";
                        browserIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(thsrcUrl3));
                        startActivity(browserIntent);
                        break;


                }

            }
        });
        // Position 0 always opens the high-speed timetable search. Position 1 exists only when x
        // is 0 or 3, where the second row is the conventional rail row, and passes twtraffic a
        // station code chosen by x.
        air_list1.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {//高鐵
            @Override
            public void onItemClick(android.widget.AdapterView<?> av, View view, int position, long id) {

                switch (position)
                {
                    case 0:
                        String thsrcUrl = "https://www.thsrc.com.tw/tw/TimeTable/SearchResult";
                        Intent browserIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(thsrcUrl));
                        startActivity(browserIntent);
                        break;
                    case 1://台灣鐵路網站
                        if(x==0)
                        {
                            twtraffic("1008");
                        }
                        if(x==3)
                        {
                            twtraffic("1242");
                        }
                        break;
                }

            }
        });
        // air_list3 holds a single row, so the switch keys on x instead of position, and each
        // airport opens its own route map image.
        air_list3.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> av, View view, int position, long id) {

                String airButtonUrl;
                Intent browserIntent;
                switch(x)
                {
                    case 0://松山機場
                        airButtonUrl="http://web.trtc.com.tw/img/all/routemap201411.jpg";
                        browserIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(airButtonUrl));
                        startActivity(browserIntent);
                        break;
                    case 1://桃園機場接駁車
                        airButtonUrl="http://www.ubus.com.tw/upload/citybusmap/taoyuan/map/705L.jpg";
                        browserIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(airButtonUrl));
                        startActivity(browserIntent);
                        break;
                    case 2://台中機場公車
                        airButtonUrl="http://www.tcbus.com.tw/image/156.gif";
                        browserIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(airButtonUrl));
                        startActivity(browserIntent);
                        break;
                    case 3://高雄機場捷運
                        airButtonUrl="https://www.krtco.com.tw/images/newInnerSite/guide/guide_routemap.png";
                        browserIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(airButtonUrl));
                        startActivity(browserIntent);
                        break;
                }
            }
        });




    }
    /**
     * Opens a conventional rail timetable search for trains leaving the given station today, in a
     * window starting at the current hour. The station string is appended to the query as is, as
     * fromstation; the destination, train class and time type are fixed.
     */
    private void twtraffic(String station)
    {
        String apiUrl;
        Date dt =new Date();
        // Both formatters use the device's default time zone, so the date and hour follow the
        // phone's clock settings.
        java.text.SimpleDateFormat sdf=new  java.text.SimpleDateFormat("yyyy/MM/dd");
        java.text.SimpleDateFormat sdf2=new  java.text.SimpleDateFormat("HH:mm:ss");
        // The hour is the first field of "HH:mm:ss", so it is 0 to 23.
        int temphour=Integer.parseInt(sdf2.format(dt).split(":")[0]);
        String fromtime;
        String totime;
        // Before 16:00 the window spans eight hours and always ends by 23:00, because temphour+8
        // is at most 23. At 09:xx fromtime is "0900" and totime "1700"; at 01:xx they are "0100"
        // and "0900". From 16:00 on the window runs to 23:59, so 18:xx gives "1800" to "2359".
        if(temphour<16)
        {
            // Hours below 10 get a leading zero so that each time is four digits, HHmm.
            if(temphour<10)
            {
                fromtime="0"+Integer.toString(temphour)+"00";
            }
            else {
                fromtime=Integer.toString(temphour)+"00";
            }
            if((temphour+8)<10)
            {
                totime="0"+Integer.toString(temphour+8)+"00";
            }
            else
            {
                totime=Integer.toString(temphour+8)+"00";
            }
        }
        else {
            // temphour is at least 16 here, so no padding is needed.
            fromtime=Integer.toString(temphour)+"00";
            totime="2359";
        }
        // searchdate uses the yyyy/MM/dd form, slashes included, and the query's remaining fields
        // are empty or fixed constants.
        apiUrl="http://twtraffic.tra.gov.tw/twrail/SearchResult.aspx?searchtype=0&searchdate="+sdf.format(dt)+"&fromcity=&tocity=&fromstation="+station+"&tostation=1324&trainclass=2&timetype=1&fromtime="+fromtime+"&totime="+totime;
        // The URL opens in whatever app handles ACTION_VIEW for it. As with the listeners' links,
        // startActivity throws ActivityNotFoundException if no app does.
        startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(apiUrl)));


    }
}
