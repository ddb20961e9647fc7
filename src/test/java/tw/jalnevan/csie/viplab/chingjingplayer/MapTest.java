package tw.jalnevan.csie.viplab.chingjingplayer;

import static org.junit.Assert.assertEquals;
import static tw.jalnevan.csie.viplab.chingjingplayer.AppRunner.*;

import android.content.Intent;
import android.widget.GridView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapTest {
    private static List<String> titles(GoogleMap map) {
        List<String> titles = new ArrayList<String>();
        for (Marker marker : map.markers) {
            titles.add(marker.getTitle());
        }
        return titles;
    }

    /** 線上地圖 shows the 公共景點 markers; the buttons reload; an info window opens Webview. */
    @Test
    public void onlineMap() {
        MainActivity home = home();
        clearStarted();
        // Cell 2 of the selectother grid opens the map, passing the category to show in the class
        // extra.
        tap((GridView) home.findViewById(R.id.selectother), 2);
        Intent intent = next(Newmap.class);
        assertEquals("公共景點", intent.getStringExtra("class"));
        Newmap newmap = open(intent);
        assertEquals("公共景點", newmap.getTitle().toString());
        // The fragment's getMap() returns the one map it holds, so the markers the screen added
        // can be read here.
        GoogleMap map = ((MapFragment) newmap.getFragmentManager().findFragmentById(R.id.map)).getMap();
        assertEquals(List.of("青青草原", "武嶺", "奧萬大森林遊樂區"), titles(map));

        // These are parallel arrays: button i should set title names[i], hold counts[i] markers
        // and put first[i] first. Each button replaces the markers instead of adding to them, for
        // example 2 after the food button and not 3 + 2 = 5.
        int[] buttons = {R.id.btnpublicfood, R.id.btnpublichotel, R.id.btnpublicplay, R.id.btnpublic};
        String[] names = {"美食小吃", "民宿飯店", "參觀及伴手禮", "公共景點"};
        String[] first = {"擺夷料理餐廳", "雲端民宿", "清境伴手禮館", "青青草原"};
        int[] counts = {2, 2, 2, 3};
        for (int i = 0; i < buttons.length; i++) {
            newmap.findViewById(buttons[i]).performClick();
            assertEquals(names[i], newmap.getTitle().toString());
            assertEquals(counts[i], map.markers.size());
            assertEquals(first[i], map.markers.get(0).getTitle());
        }

        clearStarted();
        // After the last button reloaded 公共景點, marker 1 is 武嶺. Calling the stored listener acts as
        // a tap on its info window.
        map.infoWindowClickListener.onInfoWindowClick(map.markers.get(1));
        // For the same place, the map hands on an empty second value where the list screen hands
        // on no.
        nextDetails("武嶺", "", "24.1370", "121.2757", "https://www.example.com/place/2");
    }

    /** A category with no places shows no markers, and the buttons still load the others. */
    @Test
    public void emptyCategory() throws Exception {
        // Removing the type 1 rows empties the category the screen opens on, as the zero count
        // below shows.
        changeData("DELETE FROM SML_Info WHERE type=1");
        Newmap newmap = start(Newmap.class, new Intent(RuntimeEnvironment.getApplication(), Newmap.class)
                .putExtra("class", "公共景點"));
        GoogleMap map = ((MapFragment) newmap.getFragmentManager().findFragmentById(R.id.map)).getMap();
        assertEquals(0, map.markers.size());
        newmap.findViewById(R.id.btnpublicfood).performClick();
        // The food places are untouched, so this button still loads both.
        assertEquals(2, map.markers.size());
    }
}
