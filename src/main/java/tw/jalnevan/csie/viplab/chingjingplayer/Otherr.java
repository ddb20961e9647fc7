/*
 * Shows one of several fixed menus as an icon-and-text list, choosing the menu from the integer
 * extra "x" in the launching intent, and answers taps by opening another screen, a web page or a
 * route dialog. onCreate fills the parallel label and icon arrays for the chosen menu, turns them
 * into row maps in list and binds them to the list view through a SimpleAdapter. The offers menu
 * (x 3) first reads a status value from the local database through DBHelper. One click listener
 * captures x and dispatches first on the tapped position and then on x, so each position-and-menu
 * pair has its own action. Some transport entries start this same activity again with a different
 * x, so submenus stack on top of the menu that opened them, and the back key closes one level at a
 * time.
 */
package tw.jalnevan.csie.viplab.chingjingplayer;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Extends ListActivity, so the framework supplies the list view, the adapter hookup and item
 * clicks. Each instance serves at most one menu, fixed by the extra it was launched with.
 */
public class Otherr extends ListActivity {

    /**
     * Row labels for the current menu. Index i pairs with mImage[i], and every fill loop indexes
     * both arrays by the label count, so the icon array must be at least as long as this one.
     */
    private String[] mFoods;
    /**
     * Drawable resource ids for the row icons, parallel to mFoods.
     */
    private int[] mImage;
    /**
     * Set only by whichever branch of onCreate matches x. It stays null when x matches no branch.
     */
    private SimpleAdapter adapter;
    /**
     * Backing data for the adapter: one map per row holding the label, an empty info string and
     * the icon id, under keys that the adapter's from-array maps onto the row layout. Rows are
     * appended only in onCreate, so each instance holds just its own menu.
     */
    ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
    /**
     * Created by openDataBase, which only the offers branch calls; in every other menu it stays
     * null.
     */
    private DBHelper dbhelper;
    /**
     * Cursor for the lottery status query. It is read and closed within the offers branch of
     * onCreate.
     */
    private Cursor data;
    String item;
    ListView lv;
    String phone;

    /**
     * Query text built during a click and copied into the extras for the list screen at that
     * moment. The field itself is not read anywhere else.
     */
    private String SQL_order = "";

    /**
     * Reads the menu selector, builds that menu's rows and registers the click handler. The intent
     * must carry extras, because getExtras is dereferenced directly. A missing "x" key reads as 0,
     * and 0 or 4 match no branch, so the list is left without an adapter and shows nothing.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = this.getIntent().getExtras();
        // Declared final so the anonymous click listener can capture it. Every dispatch in the
        // listener compares against this captured value.
        final int x = extras.getInt("x");

        //其他
        if (x == 1) {
            // Menu 1 has three rows. Positions 0 and 1 open database-backed lists and position 2
            // opens feedback, so this order must stay in step with the position checks in the
            // click listener.
            setTitle("其他");
            getWindow().setBackgroundDrawableResource(R.drawable.backgnote);
            mFoods = new String[]{"便利超商", "加油站", "意見回饋"};
            mImage = new int[]{R.drawable.markk,R.drawable.gass, R.drawable.maill};
            // Only this menu stores the label under "food" and the empty text under "place". Its
            // adapter maps those keys, while the other menus use "title" and "info"; renaming a
            // key here means changing the from-array below as well.
            for (int i = 0; i < mFoods.length; i++) {
                HashMap<String, Object> item = new HashMap<String, Object>();
                item.put("food", mFoods[i]);
                item.put("place", "");
                item.put("image", mImage[i]);
                list.add(item);
            }

            // From-keys and target ids are matched by index: the first key fills R.id.title, the
            // second R.id.info and the third R.id.image. SimpleAdapter shows an Integer value
            // bound to an image view as a drawable resource.
            adapter = new SimpleAdapter(this, list, R.layout.otherr,
                    new String[]{"food", "place", "image"}, new int[]{
                    R.id.title, R.id.info, R.id.image});

            setListAdapter(adapter);
        }
        //交通資訊
        else if (x == 2) {
            // Menu 2 has five transport rows. Rows 0, 3 and 4 relaunch this activity as submenus
            // 5, 6 and 7; rows 1 and 2 open web pages. This branch sets no window background.
            setTitle("交通資訊");

            mFoods = new String[]{"機場資訊", "台鐵資訊網站", "高鐵資訊網站", "客運資訊", "共乘/接駁"};
            mImage = new int[]{R.drawable.airplane64, R.drawable.train64, R.drawable.hightrain64, R.drawable.bus64, R.drawable.dollarsign64};
            // Same row shape as the other menus except menu 1: label under "title", empty "info",
            // icon under "image".
            for (int i = 0; i < mFoods.length; i++) {
                HashMap<String, Object> item = new HashMap<String, Object>();
                item.put("image", mImage[i]);
                item.put("info", "");
                item.put("title", mFoods[i]);
                list.add(item);
            }
            adapter = new SimpleAdapter(this, list, R.layout.otherr,
                    new String[]{"title", "info", "image"}, new int[]{
                    R.id.title, R.id.info, R.id.image});
            setListAdapter(adapter);
        }
        //好康優惠
        else if (x == 3) {
            // Menu 3 (offers) shows either a single lottery row or nothing, depending on a value
            // stored in the database.
            setTitle("好康優惠");
            getWindow().setBackgroundDrawableResource(R.drawable.backgnote);
            // Must run before the query, because it creates dbhelper. An IOException inside is
            // only printed, so the query below still runs.
            openDataBase();
            // Precondition: UserData holds at least one row, because the first row's LotteryStatus
            // is read directly after moveToFirst.
            data = dbhelper.getData("SELECT LotteryStatus FROM UserData");
            data.moveToFirst();
            // A status of 0 gives one lottery row. Any other value leaves both arrays empty, so
            // the loop adds nothing and the menu shows no rows. For example, status 1 gives an
            // empty list.
            if (data.getInt(0) == 0) {
                mFoods = new String[]{"抽獎活動"};
                mImage = new int[]{R.drawable.ic_launcher};
            } else {
                mFoods = new String[]{};
                mImage = new int[]{};
            }
            // The status value has already been turned into the arrays, so the cursor can be
            // closed here. The helper's onDestroy is called only after that.
            data.close();
            dbhelper.onDestroy();
            for (int i = 0; i < mFoods.length; i++) {
                HashMap<String, Object> item = new HashMap<String, Object>();
                item.put("image", mImage[i]);
                item.put("info", "");
                item.put("title", mFoods[i]);
                list.add(item);
            }
            adapter = new SimpleAdapter(this, list, R.layout.otherr,
                    new String[]{"title", "info", "image"}, new int[]{
                    R.id.title, R.id.info, R.id.image});
            setListAdapter(adapter);
        }
        //機場資訊
        else if (x == 5) {
            // Menu 5 lists four airport routes. Positions 0 to 3 each open a route dialog from the
            // click listener.
            setTitle("機場資訊");
            mFoods = new String[]{"松山機場-台北車站",
                    "桃園國際機場-高鐵桃園站",
                    "台中航空站-高鐵台中站",
                    "高雄國際機場-高鐵左營站"};
            // Every row uses the same icon, but the array must still match the label count,
            // because the loop reads mImage[i] for each label.
            mImage = new int[]{R.drawable.airplane64,
                    R.drawable.airplane64,
                    R.drawable.airplane64,
                    R.drawable.airplane64};
            for (int i = 0; i < mFoods.length; i++) {
                HashMap<String, Object> item = new HashMap<String, Object>();
                item.put("image", mImage[i]);
                item.put("info", "");
                item.put("title", mFoods[i]);
                list.add(item);
            }
            adapter = new SimpleAdapter(this, list, R.layout.otherr,
                    new String[]{"title", "info", "image"}, new int[]{
                    R.id.title, R.id.info, R.id.image});
            setListAdapter(adapter);
        }
        //客運資訊
        else if (x == 6) {
            // Menu 6 lists six bus routes. Positions 0 to 2 are handled by case 6 in the switch
            // blocks and positions 3 to 5 by the x == 6 checks further down.
            setTitle("客運資訊");
            mFoods = new String[]{
                    "台北-台中",
                    "高雄-台中",
                    "台北-埔里",
                    "台中-埔里",
                    "埔里-清境",
                    "(直達)台中-清境"};
            mImage = new int[]{R.drawable.bus64,
                    R.drawable.bus64,
                    R.drawable.bus64,
                    R.drawable.bus64,
                    R.drawable.bus64,
                    R.drawable.bus64};
            for (int i = 0; i < mFoods.length; i++) {
                HashMap<String, Object> item = new HashMap<String, Object>();
                item.put("image", mImage[i]);
                item.put("info", "");
                item.put("title", mFoods[i]);
                list.add(item);
            }
            adapter = new SimpleAdapter(this, list, R.layout.otherr,
                    new String[]{"title", "info", "image"}, new int[]{
                    R.id.title, R.id.info, R.id.image});
            setListAdapter(adapter);
        }
        //共乘接駁
        else if (x == 7) {
            // Menu 7 lists three shuttle and rental entries. Positions 0 to 2 each open their own
            // site through case 7.
            setTitle("共乘/接駁");
            mFoods = new String[]{
                    "清境觀光巴士OK-Bus",
                    "均亞租車",
                    "觀日出紅車"};
            mImage = new int[]{R.drawable.okbus,
                    R.drawable.jbus,
                    R.drawable.redcar};
            for (int i = 0; i < mFoods.length; i++) {
                HashMap<String, Object> item = new HashMap<String, Object>();
                item.put("image", mImage[i]);
                item.put("info", "");
                item.put("title", mFoods[i]);
                list.add(item);
            }
            adapter = new SimpleAdapter(this, list, R.layout.otherr,
                    new String[]{"title", "info", "image"}, new int[]{
                    R.id.title, R.id.info, R.id.image});
            setListAdapter(adapter);
        }
        getListView().setTextFilterEnabled(true);

        // lv refers to the same list view as getListView, so settings made through either apply to
        // one widget.
        lv = getListView();
        lv.setTextFilterEnabled(true);
        // Dispatches on position first, then on x. Checked menu by menu, every row that a menu
        // shows has a branch; a pair with no branch, such as position 3 with x 1, does nothing.
        lv.setOnItemClickListener(new ListView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long rowId) {
                // A fresh Bundle for each click, shadowing the outer extras, so values put during
                // one click never reach the intent of another.
                Bundle extras = new Bundle();
                // Only the menu 1, position 0 branch fills this bundle.
                Bundle totitle0 = new Bundle();
                //便利超商
                if (position == 0) {
                    switch (x) {
                        case 1:
                            // The list screen receives the whole statement, so the type filter
                            // here alone decides which rows it shows. Position 1 sends the same
                            // columns with a different type value.
                            SQL_order = "SELECT name,img_icon,phone,lat,lon,url,address,activity FROM SML_Info where type=8";
                            extras.putString("SQL_order", SQL_order);

                            // The "x" value tells the list screen which entry opened it: 0 here, 1
                            // from position 1, and 2 from feedback, which sends no query.
                            totitle0.putInt("x", 0);

                            Intent intent_list = new Intent(Otherr.this, OtherList.class);
                            // Both bundles are merged into the intent's extras. Their keys differ,
                            // so neither overwrites the other.
                            intent_list.putExtras(extras);
                            intent_list.putExtras(totitle0);
                            startActivity(intent_list);
                            break;
                        case 2:
                            // Relaunches this activity as the airport submenu. The new instance
                            // sits on top of this one, and the back key returns here.
                            extras.putInt("x", 5);
                            Intent intent0 = new Intent(Otherr.this, Otherr.class);
                            intent0.putExtras(extras);
                            startActivity(intent0);
                            break;
                        case 3:
                            //抽獎活動
                            startActivityForResult(new Intent(Otherr.this, Lottery.class), 0);
                            break;
                        case 5:
                            // Steps for the first airport route. Item 0 is a note line, and items
                            // 1 to 5 are handled by the which checks in onClick below, so the
                            // array order and those checks must change together.
                            String[] airtraffic1 = {"●下機後轉搭台北捷運：\n松山機場-忠孝復興(捷運文湖線)\n忠孝復興-台北車站(捷運板南線)",
                                    "高鐵(台北-台中)",
                                    "台鐵(台北-台中)",
                                    "客運(台北-埔里)",
                                    "客運(埔里-清境)",
                                    "(直達)客運(台中-清境)"};
                            AlertDialog.Builder ag = new AlertDialog.Builder(Otherr.this);
                            ag.setTitle("松山機場-台北車站");
                            ag.setIcon(R.drawable.airplane64);
                            // A tap on a list item closes a builder-made dialog by default. The
                            // item 0 branch works around that through the mShowing flag.
                            ag.setItems(airtraffic1, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    if (which == 0) {
                                        try {
                                            // Uses reflection to set the private mShowing field,
                                            // declared in the dialog's superclass, to false. The
                                            // framework's dismiss step checks this flag, so the
                                            // dialog stays on screen after the note line is
                                            // tapped. Any failure, such as the field not existing,
                                            // is only printed.
                                            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                                            field.setAccessible(true);
                                            field.set(dialog, false);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // This chain starts a new if, but which can match only one
                                    // index, so at most one action runs per tap.
                                    if (which == 1) {
                                        // ACTION_VIEW with an https Uri hands the page to whatever
                                        // app on the device handles web links.
                                        String thsrcUrl = "https://www.thsrc.com.tw/tw/TimeTable/SearchResult";

                                        startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                                Uri.parse(thsrcUrl)));
                                    } else if (which == 2) {
                                        // Builds a rail timetable search for today, covering the
                                        // current hour to eight hours later.
                                        Date dt = new Date();
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");

                                        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");
                                        String fromtime, totime;
                                        // The HH pattern gives a two-digit hour from 00 to 23, and
                                        // parseInt drops the leading zero, so "09" becomes 9.
                                        int temphour = Integer.parseInt(sdf2.format(dt).split(":")[0]);

                                        // Before 16 the window is hour to hour+8, which stays
                                        // within 23. For example, hour 9 gives fromtime 0900 and
                                        // totime 1700, and hour 3 gives 0300 and 1100. From 16 on,
                                        // the end is fixed at 2359, so hour 18 gives 1800 to 2359.
                                        if (temphour < 16) {
                                            // Hours 0 to 9 need a leading zero to keep four
                                            // digits, for example 7 becomes "0700".
                                            if (temphour < 10) {
                                                fromtime = "0" + Integer.toString(temphour) + "00";
                                            } else {
                                                fromtime = Integer.toString(temphour) + "00";
                                            }
                                            // Only hours 0 and 1 reach this padding, because
                                            // hour+8 is 10 or more from hour 2. Hour 1 gives
                                            // "0900".
                                            if (temphour + 8 < 10) {
                                                totime = "0" + Integer.toString(temphour + 8) + "00";
                                            } else {
                                                totime = Integer.toString(temphour + 8) + "00";
                                            }
                                        } else {
                                            // temphour is at least 16 here, so it already has two
                                            // digits and needs no padding.
                                            fromtime = Integer.toString(temphour) + "00";
                                            totime = "2359";
                                        }
                                        // Start station code, passed unchanged into the query. The
                                        // fourth airport route builds the same query with a
                                        // different start code and the same destination.
                                        String fromstation = "1008";
                                        // Every parameter is concatenated into the query string as
                                        // it is, including the slash-separated date from sdf.
                                        String apiUrl = "http://twtraffic.tra.gov.tw/twrail/SearchResult.aspx?searchtype=0&searchdate=" + sdf.format(dt) + "&fromcity=&tocity=&fromstation=" + fromstation + "&tostation=1324&trainclass=2&timetype=1"
                                                + "&fromtime=" + fromtime + "&totime=" + totime;

                                        startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                                Uri.parse(apiUrl)));
                                    } else if (which == 3) {
                                        String SmlUrl = "http://www.kingbus.com.tw/ticketPriceResult.php?sid=134";
                                        startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                                Uri.parse(SmlUrl)));
                                    } else if (which == 4) {
                                        String SmlUrl = "http://www.ntbus.com.tw/cj01.html";
                                        startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                                Uri.parse(SmlUrl)));
                                    } else if (which == 5) {
                                        String SmlUrl = "http://www.ntbus.com.tw/cjfm.html";
                                        startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                                Uri.parse(SmlUrl)));
                                    }
                                }
                            });
                            // Sets mShowing back to true before the builder's own dismiss runs
                            // after a button press, so Cancel can close the dialog even after the
                            // note line set the flag to false.
                            ag.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                                        field.setAccessible(true);
                                        field.set(dialog, true);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            });
                            // Creates the dialog from the builder and shows it. Its lifetime is
                            // then tied to this activity.
                            ag.show();
                            break;
                        case 6:
                            // The three bus pages in menu 6 at positions 0 to 2 differ only in the
                            // query parameter.
                            String SmlUrl = "http://www.kingbus.com.tw/ticketPriceResult.php?sid=123";
                            startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                    Uri.parse(SmlUrl)));
                            break;
                        case 7:
                            // Positions 0 to 2 of menu 7 each open a different operator's site
                            // through ACTION_VIEW.
                            String RentcarUrl = "http://www.cingjingbus.tw/";
                            startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                    Uri.parse(RentcarUrl)));
                            break;
                    }
                }
                //加油站
                else if (position == 1) {
                    // Position 1 covers the gas station list in menu 1, the rail site in menu 2,
                    // the second airport route in menu 5, and bus and rental entries in menus 6
                    // and 7.
                    switch (x) {
                        case 1:
                            // Same columns and flow as position 0; only the type filter and the
                            // "x" value for the list screen differ.
                            SQL_order = "SELECT name,img_icon,phone,lat,lon,url,address,activity FROM SML_Info where type=7";
                            // Declared inside this case, so it does not clash with the position 0
                            // bundle.
                            Bundle totitle1 = new Bundle();
                            extras.putString("SQL_order", SQL_order);

                            totitle1.putInt("x", 1);
                            Intent intent_list = new Intent(Otherr.this, OtherList.class);
                            intent_list.putExtras(extras);
                            intent_list.putExtras(totitle1);
                            startActivity(intent_list);
                            break;
                        case 2:
                            String twtraUrl = "http://twtraffic.tra.gov.tw/twrail/";
                            startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                    Uri.parse(twtraUrl)));
                            break;
                        case 5:
                            // Second airport route: item 0 is a note, item 1 opens a shuttle map
                            // image, item 2 a rail timetable, and items 3 to 5 bus pages.
                            String[] airtraffic1 = {"●第一航廈與第二航廈都有接駁車可至高鐵桃園站",
                                    "接駁車(桃園機場-高鐵桃園站)",
                                    "高鐵(桃園-台中)",
                                    "(直達)客運(台中-清境)",
                                    "客運(台中-埔里)",
                                    "客運(埔里-清境"};
                            AlertDialog.Builder ag = new AlertDialog.Builder(Otherr.this);
                            ag.setTitle("桃園國際機場-高鐵桃園站");
                            ag.setIcon(R.drawable.airplane64);
                            // Same pattern as the first airport dialog: the note line keeps the
                            // dialog open through the reflected flag, and the other items open
                            // pages.
                            ag.setItems(airtraffic1, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == 0) {
                                        try {
                                            // Same reflective write as in the first dialog. A
                                            // failure is printed and the dialog then closes
                                            // normally.
                                            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                                            field.setAccessible(true);
                                            field.set(dialog, false);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (which == 1) {
                                        String thsrcUrl = "http://www.ubus.com.tw/upload/citybusmap/taoyuan/map/705L.jpg";

                                        startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                                Uri.parse(thsrcUrl)));
                                    } else if (which == 2) {
                                        String thsrcUrl = "https://www.thsrc.com.tw/tw/TimeTable/SearchResult";

                                        startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                                Uri.parse(thsrcUrl)));
                                    } else if (which == 3) {
                                        String SmlUrl = "http://www.ntbus.com.tw/cjfm.html";
                                        startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                                Uri.parse(SmlUrl)));
                                    } else if (which == 4) {
                                        String SmlUrl = "http://www.ntbus.com.tw/hsr6.html";
                                        startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                                Uri.parse(SmlUrl)));
                                    } else if (which == 5) {
                                        String SmlUrl = "http://www.ntbus.com.tw/cj01.html";
                                        startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                                Uri.parse(SmlUrl)));
                                    }
                                }
                            });
                            // Restores the flag so that Cancel can close this dialog, as in the
                            // first airport dialog.
                            ag.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                                        field.setAccessible(true);
                                        field.set(dialog, true);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            });
                            ag.show();
                            break;
                        case 6:
                            String SmlUrl = "http://www.kingbus.com.tw/ticketPriceResult.php?sid=190";
                            startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                    Uri.parse(SmlUrl)));
                            break;
                        case 7:
                            String RentcarUrl = "http://www.jbustour.com/";
                            startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                    Uri.parse(RentcarUrl)));
                            break;
                    }
                }
                //意見回饋
                else if (position == 2) {
                    // Position 2 is feedback in menu 1, the high-speed rail page in menu 2, the
                    // third airport route in menu 5, and further bus and rental entries.
                    switch (x) {
                        case 1:
                            // Starts the list screen with "x" 2 and no SQL_order key in the
                            // extras.
                            Intent i = new Intent();
                            i.setClass(Otherr.this, OtherList.class);
                            extras.putInt("x", 2);
                            i.putExtras(extras);
                            startActivity(i);
                            break;
                        case 2:
                            String thsrcUrl = "https://www.thsrc.com.tw/tw/TimeTable/SearchResult";

                            startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                    Uri.parse(thsrcUrl)));
                            break;
                        case 5:
                            // Third airport route has five items: a note, a shuttle map image,
                            // then three bus pages.
                            String[] airtraffic1 = {"●下機後轉搭乘接駁車至高鐵台中站",
                                    "接駁車(台中航空站-高鐵台中站)",
                                    "(直達)客運(台中-清境)",
                                    "客運(台中-埔里)",
                                    "客運(埔里-清境"};
                            AlertDialog.Builder ag = new AlertDialog.Builder(Otherr.this);
                            ag.setTitle("台中航空站-高鐵台中站");
                            ag.setIcon(R.drawable.airplane64);
                            ag.setItems(airtraffic1, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == 0) {
                                        try {
                                            // Same reflective flag write that keeps the dialog
                                            // open after the note line is tapped.
                                            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                                            field.setAccessible(true);
                                            field.set(dialog, false);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (which == 1) {
                                        String thsrcUrl = "http://www.tcbus.com.tw/image/156.gif";

                                        startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                                Uri.parse(thsrcUrl)));
                                    } else if (which == 2) {
                                        String SmlUrl = "http://www.ntbus.com.tw/cjfm.html";
                                        startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                                Uri.parse(SmlUrl)));
                                    } else if (which == 3) {
                                        String SmlUrl = "http://www.ntbus.com.tw/hsr6.html";
                                        startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                                Uri.parse(SmlUrl)));
                                    } else if (which == 4) {
                                        String SmlUrl = "http://www.ntbus.com.tw/cj01.html";
                                        startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                                Uri.parse(SmlUrl)));
                                    }
                                }
                            });
                            // Restores the flag so that Cancel closes this dialog.
                            ag.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                                        field.setAccessible(true);
                                        field.set(dialog, true);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            });
                            ag.show();
                            break;
                        case 6:
                            String SmlUrl = "http://www.kingbus.com.tw/ticketPriceResult.php?sid=134";
                            startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                    Uri.parse(SmlUrl)));
                            break;
                        case 7:
                            String RentcarUrl = "http://travelbus.tw/";
                            startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                    Uri.parse(RentcarUrl)));
                            break;
                    }

                } else if (position == 3) {
                    // Position 3 exists only in menus 2, 5 and 6, which are exactly the branches
                    // checked here.
                    if (x == 2) {
                        // Opens the bus submenu on top of the transport menu.
                        extras.putInt("x", 6);
                        Intent intent0 = new Intent(Otherr.this, Otherr.class);
                        intent0.putExtras(extras);
                        startActivity(intent0);
                    } else if (x == 5) {
                        // Fourth airport route has seven items. Item 1 opens a nested message
                        // dialog instead of a page, and item 3 builds the same time-window rail
                        // query as the first airport dialog.
                        String[] airtraffic1 = {"●下機後轉搭高雄捷運:高雄機場-左營(捷運紅線)",
                                "捷運(高雄-左營)",
                                "高鐵(左營-台中)",
                                "台鐵(新左營-台中)",
                                "(直達)客運(台中-清境)",
                                "客運(台中-埔里)",
                                "客運(埔里-清境"};
                        AlertDialog.Builder ag = new AlertDialog.Builder(Otherr.this);
                        ag.setTitle("高雄國際機場-高鐵左營站");
                        ag.setIcon(R.drawable.airplane64);
                        ag.setItems(airtraffic1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                if (which == 0) {
                                    try {
                                        // Keeps this dialog open after the note line is tapped,
                                        // through the same reflected flag as the other route
                                        // dialogs.
                                        Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                                        field.setAccessible(true);
                                        field.set(dialog, false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (which == 1) {
                                    // A second dialog is shown on top of the route dialog. Its
                                    // Cancel button has a null listener, so tapping it only closes
                                    // this inner dialog.
                                    AlertDialog.Builder mrt = new AlertDialog.Builder(Otherr.this);
                                    mrt.setTitle("高雄國際機場-左營");
                                    mrt.setIcon(R.drawable.airplane64);
                                    mrt.setMessage("高雄捷運：\n高雄國際機場-左營(捷運紅線)");
                                    mrt.setNeutralButton("取消", null);
                                    mrt.show();
                                } else if (which == 2) {
                                    String thsrcUrl = "https://www.thsrc.com.tw/tw/TimeTable/SearchResult";

                                    startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                            Uri.parse(thsrcUrl)));
                                } else if (which == 3) {
                                    Date dt = new Date();
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");

                                    SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");
                                    String fromtime, totime;
                                    // Same hour arithmetic as the first route dialog. For example,
                                    // hour 20 gives fromtime 2000 and totime 2359, and hour 0
                                    // gives 0000 and 0800.
                                    int temphour = Integer.parseInt(sdf2.format(dt).split(":")[0]);

                                    if (temphour < 16) {
                                        if (temphour < 10) {
                                            fromtime = "0" + Integer.toString(temphour) + "00";
                                        } else {
                                            fromtime = Integer.toString(temphour) + "00";
                                        }
                                        if (temphour + 8 < 10) {
                                            totime = "0" + Integer.toString(temphour + 8) + "00";
                                        } else {
                                            totime = Integer.toString(temphour + 8) + "00";
                                        }
                                    } else {
                                        fromtime = Integer.toString(temphour) + "00";
                                        totime = "2359";
                                    }
                                    // Different start code from the first route dialog, with the
                                    // same destination code and train class in the query.
                                    String fromstation = "1242";
                                    String apiUrl = "http://twtraffic.tra.gov.tw/twrail/SearchResult.aspx?searchtype=0&searchdate=" + sdf.format(dt) + "&fromcity=&tocity=&fromstation=" + fromstation + "&tostation=1324&trainclass=2&timetype=1"
                                            + "&fromtime=" + fromtime + "&totime=" + totime;

                                    startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                            Uri.parse(apiUrl)));
                                } else if (which == 4) {
                                    String SmlUrl = "http://www.ntbus.com.tw/cjfm.html";
                                    startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                            Uri.parse(SmlUrl)));
                                } else if (which == 5) {
                                    String SmlUrl = "http://www.ntbus.com.tw/hsr6.html";
                                    startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                            Uri.parse(SmlUrl)));
                                } else if (which == 6) {
                                    String SmlUrl = "http://www.ntbus.com.tw/cj01.html";
                                    startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                            Uri.parse(SmlUrl)));
                                }
                            }
                        });
                        // Restores the flag so that Cancel can close the dialog.
                        ag.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                                    field.setAccessible(true);
                                    field.set(dialog, true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        });
                        ag.show();
                    } else if (x == 6) {
                        // Opens a route map image through ACTION_VIEW, so whichever app handles
                        // the link displays it.
                        String SmlUrl = "http://chbus.myweb.hinet.net/images/6268-map.jpg";
                        startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse(SmlUrl)));
                    }
                } else if (position == 4) {
                    // Position 4 exists in menus 2 and 6: it opens the ride-share submenu from the
                    // transport menu, and a bus page from the bus menu.
                    if (x == 2) {
                        extras.putInt("x", 7);
                        Intent intent0 = new Intent(Otherr.this, Otherr.class);
                        intent0.putExtras(extras);
                        startActivity(intent0);
                    } else if (x == 6) {
                        String SmlUrl = "http://www.ntbus.com.tw/cj01.html";
                        startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse(SmlUrl)));

                    }
                } else if (position == 5) {
                    // Only the bus menu has a sixth row, so this single check covers position 5.
                    if (x == 6) {
                        String SmlUrl = "http://www.ntbus.com.tw/cjfm.html";
                        startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse(SmlUrl)));
                    }
                }
            }
        });
    }

    /**
     * The back key finishes the activity and returns true, so the event counts as consumed. Any
     * other key goes to the default handling, whose result is returned. In a submenu started by
     * another instance, back closes only that instance and shows the menu beneath.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean x = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            x = true;
            finish();
        } else {
            x = super.onKeyDown(keyCode, event);
        }
        return x;
    }

    /**
     * Creates a new DBHelper on each call, replacing any earlier one. An IOException from
     * createDataBase is printed and swallowed, so the caller goes on to query even if setup
     * failed.
     */
    private void openDataBase() {
        dbhelper = new DBHelper(this);
        try {
            dbhelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
