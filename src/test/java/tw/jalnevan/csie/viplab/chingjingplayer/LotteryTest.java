/*
 * Drives the Lottery screen under Robolectric against a local LotteryServer, whose address goes
 * into the lottery.host system property before each test and is cleared after. Each test reaches
 * the lottery as the app start shows it, types an e-mail or clicks a button, and then checks the
 * latest toast, whether the screen finishes, and the LotteryStatus of the UserData row with UID 1.
 * The assertions show that status stays 0 while the lottery is still to be shown and becomes 1
 * once it is entered or given up. The server answers 1 only for a sid it has not seen, so a second
 * entry from the same device is refused.
 */
package tw.jalnevan.csie.viplab.chingjingplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static tw.jalnevan.csie.viplab.chingjingplayer.AppRunner.*;

import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import lottery.LotteryServer;

@RunWith(RobolectricTestRunner.class)
public class LotteryTest {
    /**
     * A new server for each test, so its set of entered devices starts empty every time.
     */
    private LotteryServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and address() then reports the one chosen.
        server = new LotteryServer(0);
        // The value is host:port, and it is set before any test body opens the lottery screen.
        System.setProperty("lottery.host", server.address());
    }

    @After
    public void stopServer() {
        System.clearProperty("lottery.host");
        server.stop();
    }

    /**
     * Reads the status through a new DBHelper on the test application and expects the UID=1 row to
     * exist, because moveToFirst is not checked before getInt.
     */
    private static int status() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        Cursor c = db.getData("SELECT LotteryStatus FROM UserData WHERE UID=1");
        c.moveToFirst();
        int status = c.getInt(0);
        c.close();
        db.onDestroy();
        return status;
    }

    /** The lottery the app opens at its start. */
    private static Lottery lotteryAtStart() {
        home();
        return open(next(Lottery.class));
    }

    private static void send(Lottery lottery, String email) {
        ((EditText) lottery.findViewById(R.id.lottery_email)).setText(email);
        lottery.findViewById(R.id.lottery_send).performClick();
        // Lets queued work run before the caller reads the toast or the finishing state.
        idle();
    }

    /** A wrong e-mail is refused; the first entry succeeds, later ones were already made. */
    @Test
    public void enterTheLottery() {
        Lottery lottery = lotteryAtStart();
        // A missing @ and a domain without a dot give the same toast.
        send(lottery, "guest.example.com");
        assertEquals("請輸入電子信箱", ShadowToast.getTextOfLatestToast());
        send(lottery, "guest@example");
        assertEquals("請輸入電子信箱", ShadowToast.getTextOfLatestToast());
        assertFalse(lottery.isFinishing());
        send(lottery, "guest@example.com");
        // The answer arrives asynchronously, so the test waits for the screen to finish instead of
        // asserting at once.
        waitUntil(lottery::isFinishing);
        assertEquals("參加成功", ShadowToast.getTextOfLatestToast());
        // The server answered 1 for this first sid, and the app has saved status 1.
        assertEquals(1, status());
        clearStarted();
        home();
        // With status 1 saved, a new start of the home screen starts nothing.
        assertNull("no lottery at the next start", next());

        // Started directly because the start no longer opens it; the device and so the sid are
        // unchanged, so the server answers 0.
        Lottery again = start(Lottery.class, new Intent(RuntimeEnvironment.getApplication(), Lottery.class));
        send(again, "other@example.com");
        waitUntil(again::isFinishing);
        assertEquals("您已經參加過了", ShadowToast.getTextOfLatestToast());
    }

    /** With no server to answer, sending says so and keeps the lottery open for another try. */
    @Test
    public void failedRequestKeepsTheLottery() {
        Lottery lottery = lotteryAtStart();
        // Stopping the server before the click makes the request fail to connect.
        server.stop();
        send(lottery, "guest@example.com");
        // On failure the screen does not finish, so the test waits on the toast itself.
        waitUntil(() -> "連線失敗，請稍後再試".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(lottery.isFinishing());
        assertEquals(0, status());
    }

    /** 下次再說 keeps the lottery for the next start; 放棄 ends it, and 好康優惠 no longer lists it. */
    @Test
    public void laterAndGiveUp() {
        Lottery lottery = lotteryAtStart();
        // The cancel button leaves status at 0.
        lottery.findViewById(R.id.lottery_cancel).performClick();
        assertEquals(0, status());
        assertEquals("下次開啟APP再度顯示抽獎訊息", ShadowToast.getTextOfLatestToast());

        // With x=3, Otherr lists one row while status is 0 and none once it is 1.
        Otherr offers = start(Otherr.class, new Intent(RuntimeEnvironment.getApplication(), Otherr.class).putExtra("x", 3));
        assertEquals(1, offers.getListView().getAdapter().getCount());
        clearStarted();
        // Tapping that row starts Lottery, which next(Lottery.class) expects.
        tap(offers.getListView(), 0);
        next(Lottery.class);

        Lottery next = lotteryAtStart();
        // The give-up button sets status to 1 without any request.
        next.findViewById(R.id.lottery_giveup).performClick();
        assertEquals(1, status());
        offers = start(Otherr.class, new Intent(RuntimeEnvironment.getApplication(), Otherr.class).putExtra("x", 3));
        assertEquals(0, offers.getListView().getAdapter().getCount());
    }
}
