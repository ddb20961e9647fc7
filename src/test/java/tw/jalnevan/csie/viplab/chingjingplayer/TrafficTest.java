/*
 * Checks the transport screens. These are the 交通資訊 list from the selectfunction2 home grid, the
 * Otherr lists picked by the x extra (5 for airports, 6 for buses, 7 for shared rides), the
 * airport dialogs, and Air_Info's lists for each airport. Each tap is checked by the URL it views
 * or by the Otherr intent it starts. today() formats the current date as yyyy/MM/dd, and the rail
 * search URLs must carry it, so those checks follow the clock when the test runs.
 */
package tw.jalnevan.csie.viplab.chingjingplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tw.jalnevan.csie.viplab.chingjingplayer.AppRunner.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class TrafficTest {
    /**
     * Starts Otherr directly, with x selecting which list it shows.
     */
    private static Otherr otherr(int x) {
        return start(Otherr.class, new Intent(RuntimeEnvironment.getApplication(), Otherr.class).putExtra("x", x));
    }

    private static String today() {
        return new SimpleDateFormat("yyyy/MM/dd").format(new Date());
    }

    /** 交通資訊 leads to airports, rail, high-speed rail, buses and shared rides. */
    @Test
    public void trafficGuide() {
        MainActivity home = home();
        clearStarted();
        tap((GridView) home.findViewById(R.id.selectfunction2), 0);
        Otherr traffic = open(next(Otherr.class));
        assertEquals("交通資訊", traffic.getTitle().toString());
        ListView rows = traffic.getListView();
        assertEquals(5, rows.getAdapter().getCount());
        tap(rows, 1);
        // Rows 1 and 2 open the rail and the high-speed rail timetables directly.
        assertEquals("http://twtraffic.tra.gov.tw/twrail/", nextView());
        tap(rows, 2);
        assertEquals("https://www.thsrc.com.tw/tw/TimeTable/SearchResult", nextView());
        // Rows 0, 3 and 4 start Otherr again, with x set to 5, 6 and 7 in that order.
        int[] lists = {0, 3, 4};
        int[] xs = {5, 6, 7};
        for (int i = 0; i < lists.length; i++) {
            tap(rows, lists[i]);
            assertEquals(xs[i], next(Otherr.class).getIntExtra("x", -1));
        }
    }

    /** Each airport row opens its dialog; its entries open their pages, the first only informs. */
    @Test
    public void airportDialogs() {
        ListView airports = otherr(5).getListView();
        assertEquals(4, airports.getAdapter().getCount());
        String[] titles = {"松山機場-台北車站", "桃園國際機場-高鐵桃園站", "台中航空站-高鐵台中站", "高雄國際機場-高鐵左營站"};
        // entries[a] is the item count of dialog a, and the inner loop clicks items from 1 up,
        // leaving out item 0.
        int[] entries = {6, 6, 5, 7};
        for (int a = 0; a < 4; a++) {
            clearStarted();
            tap(airports, a);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(titles[a], org.robolectric.Shadows.shadowOf(dialog).getTitle());
            assertEquals(entries[a], dialog.getListView().getAdapter().getCount());
            for (int which = 1; which < entries[a]; which++) {
                org.robolectric.Shadows.shadowOf(dialog).clickOnItem(which);
                // Runs the queued work from the click before the result is checked.
                idle();
                // For the fourth airport, item 1 opens a further dialog instead of a page.
                if (a == 3 && which == 1) {
                    assertEquals("高雄國際機場-左營", org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
                } else {
                    assertTrue(nextView().startsWith("http"));
                }
            }
        }
        clearStarted();
        tap(airports, 0);
        org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        idle();
        String rail = nextView();
        // Item 2 of the first airport's dialog is a rail search with today's date and stations
        // 1008 to 1324; the URL is the failure message.
        assertTrue(rail, rail.contains("searchdate=" + today() + "&fromcity=&tocity=&fromstation=1008&tostation=1324"));
    }

    /** The bus (x=6) and shared-ride (x=7) rows open their pages. */
    @Test
    public void busesAndSharedRides() {
        // There are six bus rows for x=6 and three shared-ride rows for x=7.
        int[] counts = {6, 3};
        for (int i = 0; i < 2; i++) {
            ListView rows = otherr(6 + i).getListView();
            assertEquals(counts[i], rows.getAdapter().getCount());
            clearStarted();
            for (int r = 0; r < counts[i]; r++) {
                tap(rows, r);
                assertTrue(nextView().startsWith("http"));
            }
        }
    }

    /** Air_Info shows each airport's three lists, and each row opens its page. */
    @Test
    public void airportScreens() {
        String[] titles = {"松山機場─台北車站", "桃園國際機場─高鐵桃園站", "台中航空站─高鐵台中站", "高雄國際機場─高鐵左營站"};
        // For each airport x, rail is its high-speed rail row count (0 hides that section) and
        // buses is its bus row count. For example, x=2 has no rail section and one bus row.
        int[] rail = {2, 1, 0, 2};
        int[] buses = {3, 1, 1, 2};
        for (int x = 0; x < 4; x++) {
            Air_Info air = start(Air_Info.class, new Intent(RuntimeEnvironment.getApplication(), Air_Info.class).putExtra("x", x));
            assertEquals(titles[x], ((android.widget.TextView) air.findViewById(R.id.air_title1)).getText().toString());
            clearStarted();
            ListView map = list(air, R.id.air_button);
            // The air_button list has a single row, which opens a page.
            assertEquals(1, map.getAdapter().getCount());
            tap(map, 0);
            assertTrue(nextView().startsWith("http"));
            ListView railList = list(air, R.id.air_HighSpeedRail);
            if (rail[x] == 0) {
                // An airport with no rail rows hides the whole rail layout.
                assertEquals(View.GONE, air.findViewById(R.id.air_HighSpeedRail_layout).getVisibility());
            } else {
                assertEquals(rail[x], railList.getAdapter().getCount());
                tap(railList, 0);
                assertEquals("https://www.thsrc.com.tw/tw/TimeTable/SearchResult", nextView());
            }
            // With two rail rows, row 1 is a rail search from station 1008 when x is 0 and from
            // station 1242 when x is 3.
            if (rail[x] == 2) {
                tap(railList, 1);
                String url = nextView();
                assertTrue(url, url.contains("searchdate=" + today() + "&fromcity=&tocity=&fromstation=" + (x == 0 ? "1008" : "1242")));
            }
            ListView busList = list(air, R.id.air_traffic);
            assertEquals(buses[x], busList.getAdapter().getCount());
            for (int r = 0; r < buses[x]; r++) {
                tap(busList, r);
                assertTrue(nextView().startsWith("http://www."));
            }
        }
    }
}
