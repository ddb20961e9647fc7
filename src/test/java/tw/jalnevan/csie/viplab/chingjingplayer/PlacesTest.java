/*
 * Checks the place lists reached from the home grids (SearchList, CustomerService and OtherList),
 * the Webview details screen, and the dial, map and mail intents they start. fromHome taps a grid
 * cell and opens whatever screen that tap started. rows waits for a list that fills in the
 * background, and name reads a row's ItemName. locate sets the current position before a screen
 * opens, and distances are measured from it; with no position set, each distance shows 0 km. The
 * phone tests differ by whether a network operator is set.
 */
package tw.jalnevan.csie.viplab.chingjingplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.jalnevan.csie.viplab.chingjingplayer.AppRunner.*;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PlacesTest {
    /** Taps a home grid cell and starts the screen it opens. */
    private static <T extends android.app.Activity> T fromHome(int grid, int cell) {
        MainActivity home = home();
        clearStarted();
        tap((GridView) home.findViewById(grid), cell);
        // next() takes any started intent, and T is inferred from the caller's variable, so a
        // wrong screen fails on the cast there.
        return open(next());
    }

    /** Waits for the list's background load and returns its rows. */
    private static ListAdapter rows(SearchList list) {
        // An empty query can hide the list instead of giving it an adapter, so either condition
        // ends the wait.
        waitUntil(() -> list.findViewById(R.id.showlist).getVisibility() == View.GONE
                || ((ListView) list.findViewById(R.id.showlist)).getAdapter() != null);
        // Returns null when the list was hidden with no adapter set.
        return ((ListView) list.findViewById(R.id.showlist)).getAdapter();
    }

    private static String name(ListAdapter rows, int i) {
        // Each row is a map, and the place name sits under the ItemName key.
        return (String) ((Map<?, ?>) rows.getItem(i)).get("ItemName");
    }

    /** Each category grid lists its type's places nearest first; a row opens Webview. */
    @Test
    public void categoryGridsListTheirPlacesNearestFirst() {
        // Standing at 武嶺 makes it the nearest public sight, at 0 km.
        locate(24.1370, 121.2757); // at 武嶺
        // Each entry pairs a grid id with a cell index; entry c goes with titles[c] and
        // nearest[c].
        int[][] cells = {{R.id.selectfunction, 0}, {R.id.selectfunction, 1}, {R.id.selectfunction1, 0}, {R.id.selectfunction1, 1}};
        String[] titles = {"公共景點", "美食小吃", "民宿飯店", "參觀及伴手禮"};
        String[] nearest = {"武嶺", "擺夷料理餐廳", "雲端民宿", "小瑞士花園"};
        for (int c = 0; c < cells.length; c++) {
            SearchList list = fromHome(cells[c][0], cells[c][1]);
            assertEquals(titles[c], list.getTitle().toString());
            ListAdapter rows = rows(list);
            assertTrue(rows.getCount() >= 2);
            assertEquals(nearest[c], name(rows, 0));
            // ItemGps holds the distance as text, and each row must be at least as far as the one
            // before. For example, 0 then 1.2 passes, but 1.2 then 0.8 fails. Starting from -1
            // lets a first row at 0 pass.
            double last = -1;
            for (int i = 0; i < rows.getCount(); i++) {
                double km = Double.parseDouble((String) ((Map<?, ?>) rows.getItem(i)).get("ItemGps"));
                assertTrue(km >= last);
                last = km;
            }
        }
        // A new list of public sights, whose row 0 is 武嶺 at this position.
        SearchList spots = fromHome(R.id.selectfunction, 0);
        ListView lv = (ListView) spots.findViewById(R.id.showlist);
        rows(spots);
        clearStarted();
        tap(lv, 0);
        // The list hands on no as the second value, where the map hands on an empty one.
        nextDetails("武嶺", "no", "24.1370", "121.2757", "https://www.example.com/place/2");
    }

    /** The distance button shows km and opens the route from the current position to the row. */
    @Test
    public void distanceButtonOpensRoute() {
        // Standing exactly at 青青草原 puts it first at 0 km, so both ends of the route below are the
        // same point.
        locate(24.0436, 121.1617);
        SearchList list = fromHome(R.id.selectfunction, 0);
        ListAdapter rows = rows(list);
        assertEquals("青青草原", name(rows, 0));
        // getView builds the row directly, so its button can be read without laying out the list.
        View row = rows.getView(0, null, (ListView) list.findViewById(R.id.showlist));
        TextView button = (TextView) row.findViewById(R.id.ItemButton);
        assertEquals("0 km", button.getText().toString());
        // A focusable view inside a list row takes the row's clicks away, so the button must not
        // be focusable.
        assertFalse(button.isFocusable());
        clearStarted();
        button.performClick();
        // saddr is the position set by locate, and daddr is the row's position.
        assertEquals("https://maps.google.com/maps?saddr=24.0436,121.1617&daddr=24.0436,121.1617", nextView());
    }

    /** With no known position every distance is 0 and the route starts wherever the map is. */
    @Test
    public void unknownPositionGivesZeroDistance() {
        // No locate call comes first, so the screen has no position.
        SearchList list = fromHome(R.id.selectfunction, 1);
        ListAdapter rows = rows(list);
        View row = rows.getView(0, null, (ListView) list.findViewById(R.id.showlist));
        assertEquals("0 km", ((TextView) row.findViewById(R.id.ItemButton)).getText().toString());
        clearStarted();
        row.findViewById(R.id.ItemButton).performClick();
        // With no position the route URL carries only daddr, with no saddr.
        assertTrue(nextView().startsWith("https://maps.google.com/maps?daddr="));
    }

    /** A query with no rows says 查無資料 and its back button closes the list. */
    @Test
    public void emptyQueryOffersBack() {
        // A type with no places gives an empty result, and x=2 selects the title checked below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchList.class)
                .putExtra("SQL_order", "SELECT name,img_icon,phone,lat,lon,url,address,activity FROM SML_Info where type=99")
                .putExtra("x", 2);
        SearchList list = start(SearchList.class, intent);
        // Waits for the load to finish before the empty-state text is read.
        rows(list);
        assertEquals("拜訪茶香", list.getTitle().toString());
        assertEquals("查無資料", ((TextView) list.findViewById(R.id.undata)).getText().toString());
        View back = list.findViewById(R.id.goback);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        // The back button finishes the list screen.
        assertTrue(list.isFinishing());
    }

    /** The consulting numbers and the type-6 places nearest first; a row offers 導航. */
    @Test
    public void emergencyPhones() {
        // At 霧社 the three type-6 places sort with 仁愛消防分隊 first and 清境派出所 last.
        locate(24.0250, 121.1340); // at 霧社
        CustomerService phones = fromHome(R.id.selectother, 0);
        // listView1 holds the fixed consulting numbers, apart from the showlist of places.
        ListView consulting = list(phones, R.id.listView1);
        assertEquals(3, consulting.getAdapter().getCount());
        ListAdapter rows = rows(phones);
        assertEquals(3, rows.getCount());
        assertEquals("仁愛消防分隊", name(rows, 0));
        assertEquals("清境派出所", name(rows, 2));
        clearStarted();
        tap(consulting, 0);
        // With no network operator set, tapping a number starts no intent.
        assertNull("no SIM, no dialling", next());
        // Row 2 opens a dialog that names the place and its number.
        tap(list(phones, R.id.showlist), 2);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("緊急電話", shadowOf(dialog).getTitle());
        assertEquals("清境派出所  連絡電話:0900000061", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the queued work from the dialog click before the map intent is read.
        idle();
        // The negative button opens the map at the row's position.
        assertEquals("https://maps.google.com/maps?q=24.0550,121.1625", nextView());
    }

    /** With a SIM the consulting rows and the dialog's 電話 dial. */
    @Test
    public void emergencyPhonesDialWithSim() {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Setting a network operator is how this test lets the screens dial.
        shadowOf(tm).setNetworkOperator("46692");
        CustomerService phones = fromHome(R.id.selectother, 0);
        rows(phones);
        clearStarted();
        tap(list(phones, R.id.listView1), 1);
        // Consulting row 1 dials its number as a tel: URI.
        assertEquals("tel:0900000002", next().getDataString());
        tap(list(phones, R.id.showlist), 0);
        // The neutral button dials the place in row 0.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // No position is set, so only the shared number prefix is checked and not one particular
        // place.
        assertTrue(dial.getDataString().startsWith("tel:090000006"));
    }

    /** 其它 lists stores, gas stations and feedback (the mail app's compose screen). */
    @Test
    public void otherServices() {
        // Cell 3 of selectother opens an Otherr screen, and the cast is needed because the
        // variable is typed Activity.
        android.app.Activity other = fromHome(R.id.selectother, 3);
        ListView services = ((Otherr) other).getListView();
        assertEquals(3, services.getAdapter().getCount());
        String[] titles = {"便利超商", "加油站"};
        String[] places = {"清境便利商店", "霧社加油站"};
        for (int i = 0; i < 2; i++) {
            clearStarted();
            // Rows 0 and 1 each start an OtherList titled as in titles[i].
            tap(services, i);
            OtherList list = open(next(OtherList.class));
            assertEquals(titles[i], list.getTitle().toString());
            ListAdapter rows = rows(list);
            assertEquals(2, rows.getCount());
            // The named place may be in either row, so the order of the two rows is not checked.
            assertTrue(name(rows, 0).equals(places[i]) || name(rows, 1).equals(places[i]));
        }
        clearStarted();
        tap(services, 2);
        // Row 2's OtherList starts a mail compose intent at once and finishes itself.
        OtherList feedback = open(next(OtherList.class));
        Intent mail = next();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mailto: URI carries no address.
        assertEquals("mailto:", mail.getDataString());
        assertEquals("意見回饋", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(feedback.isFinishing());
    }

    /** Webview started with a place's extras, as the lists and the map hand them on. */
    private static Webview details(String web, String phone, String lat, String lon, String name) {
        // Uses the same extra keys that the lists and the map hand on to Webview.
        return start(Webview.class, new Intent(RuntimeEnvironment.getApplication(), Webview.class)
                .putExtra("web", web).putExtra("phone", phone).putExtra("lat", lat)
                .putExtra("lon", lon).putExtra("name", name));
    }

    /** Webview loads the page, dials the phone and opens the map position. */
    @Test
    public void placeDetails() {
        Webview details = details("https://www.example.com/place/1", "0900000011", "24.0436", "121.1617", "青青草原");
        assertEquals("青青草原", details.getTitle().toString());
        WebView page = (WebView) details.findViewById(R.id.webview);
        // The page comes from the web extra.
        assertEquals("https://www.example.com/place/1", shadowOf(page).getLastLoadedUrl());
        clearStarted();
        details.findViewById(R.id.phone).performClick();
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0900000011", dial.getDataString());
        details.findViewById(R.id.mapposition).performClick();
        // The map is opened at the lat and lon extras.
        assertEquals("https://maps.google.com/maps?q=24.0436,121.1617", nextView());
    }

    /** A place with no phone ("no") says so; one with no position is searched by name. */
    @Test
    public void placeDetailsWithoutPhoneOrPosition() {
        // 無 as web loads no page, no as phone means there is no number, and empty lat and lon mean
        // there is no position.
        Webview details = details("無", "no", "", "", "武嶺");
        assertNull(shadowOf((WebView) details.findViewById(R.id.webview)).getLastLoadedUrl());
        clearStarted();
        details.findViewById(R.id.phone).performClick();
        assertNull(next());
        // No dial intent is started, and a toast appears instead.
        assertEquals("尚無電話資訊", ShadowToast.getTextOfLatestToast());
        details.findViewById(R.id.mapposition).performClick();
        // With no position, the map searches the name prefixed with 清境, so 武嶺 becomes 清境武嶺.
        assertEquals("https://maps.google.com/maps?q=清境武嶺", nextView());
    }
}
