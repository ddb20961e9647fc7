/*
 * Robolectric tests of the home screen, each started through AppRunner.home(), which pauses it so
 * the gallery timer leaves the selection where setup put it. They check the gallery's slot and
 * caption and the four grids' labels. They also check that a gallery tap opens Webview with that
 * place's fields, that a duplicate ad image adds no slot, and that turning both location providers
 * off shows the prompt dialog.
 */
package tw.jalnevan.csie.viplab.chingjingplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static tw.jalnevan.csie.viplab.chingjingplayer.AppRunner.*;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /** The gallery's 8 slots, the selected place's caption and the four labelled grids. */
    @Test
    public void homeScreenShowsGalleryCaptionAndGrids() {
        MainActivity home = home();
        Gallery gallery = (Gallery) home.findViewById(R.id.gallery);
        assertEquals(8, home.bitmap3.length);
        assertEquals(1073741823, gallery.getSelectedItemPosition());
        String caption = ((TextView) home.findViewById(R.id.ItemText)).getText().toString();
        // At the selected position, the caption must match the eighth entry of smlinfList.
        assertEquals(home.smlinfList.get(7), caption);
        assertEquals(8, home.smlinfList.size());
        assertGrid(home, R.id.selectfunction, "公共景點", "美食小吃");
        assertGrid(home, R.id.selectfunction1, "民宿飯店", "參觀及伴手禮");
        assertGrid(home, R.id.selectfunction2, "交通資訊");
        assertGrid(home, R.id.selectother, "緊急與諮詢電話", "最新消息", "線上地圖", "其它");
    }

    /** A place with two ad images takes one gallery slot, not two. */
    @Test
    public void placeWithTwoImagesIsListedOnce() throws Exception {
        // A second IAD_Img row for place 1, written before home() reads the database; the list
        // must still hold 8 places.
        changeData("INSERT INTO IAD_Img VALUES (1, 'ad_106')");
        assertEquals(8, home().smlinfList.size());
    }

    private static void assertGrid(MainActivity home, int id, String... labels) {
        GridView grid = (GridView) home.findViewById(id);
        // Each cell is built fresh through the adapter with no view to reuse and is expected to be
        // a TextView. The count check catches extra or missing cells.
        assertEquals(labels.length, grid.getAdapter().getCount());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((TextView) grid.getAdapter().getView(i, null, grid)).getText().toString());
        }
    }

    /** Tapping the selected slot opens Webview with that place. */
    @Test
    public void galleryTapOpensThatPlace() {
        MainActivity home = home();
        // Drops activities started while the home screen came up, so next() returns the one the
        // tap starts.
        clearStarted();
        Gallery gallery = (Gallery) home.findViewById(R.id.gallery);
        int slot = gallery.getSelectedItemPosition();
        gallery.performItemClick(gallery.getSelectedView(), slot, slot);
        Intent details = next(Webview.class);
        String name = ((TextView) home.findViewById(R.id.ItemText)).getText().toString();
        assertEquals(name, details.getStringExtra("name"));
        // Index 7 because the selected slot is the same place the caption test ties to entry 7.
        assertEquals(home.smlinfListweb.get(7), details.getStringExtra("web"));
        assertEquals(home.smlinfListphone.get(7), details.getStringExtra("phone"));
        assertEquals(home.smlinfListlat.get(7), details.getStringExtra("lat"));
        assertEquals(home.smlinfListlon.get(7), details.getStringExtra("lon"));
    }

    /** With location off, the home screen asks to turn it on. */
    @Test
    public void locationOffShowsPrompt() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // Both providers are turned off so no location source is enabled; the test then expects
        // exactly one AlertDialog with the prompt title.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        home();
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog
                && "您好,請把'定位'打開唷!! ".equals(shadowOf((AlertDialog) d).getTitle())).count());
    }
}
