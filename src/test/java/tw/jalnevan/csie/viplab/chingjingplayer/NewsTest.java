/*
 * Checks the News screen and the screens it leads to. newsIntent() reaches News from cell 1 of the
 * home selectother grid and returns the intent that tap started. The second test reuses that
 * intent's SQL_order extra for Sumactivity_text. The first test taps each of the seven sources and
 * checks the x extra and the title of the Newslist each one starts. It then opens source 0
 * directly to check the first item and the page that row 1 opens.
 */
package tw.jalnevan.csie.viplab.chingjingplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tw.jalnevan.csie.viplab.chingjingplayer.AppRunner.*;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    private static Intent newsIntent() {
        MainActivity home = home();
        clearStarted();
        tap((GridView) home.findViewById(R.id.selectother), 1);
        return next(News.class);
    }

    /** Every source opens Newslist titled with it, listing its news; a news row opens its page. */
    @Test
    public void newsSourcesOpenTheirNews() {
        News news = open(newsIntent());
        ListView sources = news.getListView();
        // There are seven rows, and each row passes its own index on as x.
        assertEquals(7, sources.getAdapter().getCount());
        String[] labels = {"活動消息", "仁愛鄉公所", "悠活仁愛", "清境觀光協會", "清境農場官方網站",
                "日月潭大玩家APP下載", "埔里大玩家APP下載"};
        for (int x = 0; x < labels.length; x++) {
            clearStarted();
            tap(sources, x);
            Intent intent = next(Newslist.class);
            assertEquals(x, intent.getIntExtra("x", -1));
            Newslist list = open(intent);
            assertEquals(labels[x], list.getTitle().toString());
            // Only a lower bound is checked, so each source needs at least two news rows.
            assertTrue(list.getListView().getAdapter().getCount() >= 2);
        }
        clearStarted();
        Newslist first = open(new Intent(RuntimeEnvironment.getApplication(), Newslist.class).putExtra("x", 0));
        // Items are plain strings, and row 0 is the newest listed item.
        assertEquals("青青草原剪羊毛秀", first.getListView().getAdapter().getItem(0));
        tap(first.getListView(), 1);
        // Row 1 is the second news item, and its page URL is viewed.
        assertEquals("https://www.example.com/news/2", nextView());
    }

    /** The check-in texts of the query MainActivity hands on; a row opens Webview. */
    @Test
    public void activityTextsListTheQueryRows() {
        // The query comes from the intent MainActivity built, so these rows are the ones the app
        // itself lists.
        String sql = newsIntent().getStringExtra("SQL_order");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Sumactivity_text.class)
                .putExtra("SQL_order", sql).putExtra("x", 0);
        Sumactivity_text texts = start(Sumactivity_text.class, intent);
        assertEquals("清境樂遊打卡", texts.getTitle().toString());
        ListView rows = texts.getListView();
        assertEquals(2, rows.getAdapter().getCount());
        // texts.list is the screen's own row data, read here by its info key.
        assertEquals("在花園湖畔打卡享九折", texts.list.get(1).get("info"));
        clearStarted();
        tap(rows, 1);
        // This row has no web page, so the last value is null.
        nextDetails("小瑞士花園打卡", "0900000052", "24.0590", "121.1610", null);
    }
}
