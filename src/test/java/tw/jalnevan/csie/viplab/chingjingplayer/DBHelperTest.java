package tw.jalnevan.csie.viplab.chingjingplayer;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {
    /**
     * The list screens close the helper while their thread still reads the cursor: its rows stay
     * readable, and a later createDataBase keeps what was written.
     */
    @Test
    public void rowsOutliveCloseAndDataIsKept() throws Exception {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        db.createDataBase();
        db.getWritableDatabase().execSQL("UPDATE UserData SET LotteryStatus=1 WHERE UID=1");
        Cursor places = db.getData("SELECT name FROM SML_Info WHERE type=? ORDER BY pid", "6");
        db.onDestroy();
        assertEquals(3, places.getCount());
        places.moveToLast();
        assertEquals("仁愛消防分隊", places.getString(0));
        places.close();

        DBHelper again = new DBHelper(RuntimeEnvironment.getApplication());
        again.createDataBase();
        Cursor status = again.getData("SELECT LotteryStatus FROM UserData");
        status.moveToFirst();
        assertEquals(1, status.getInt(0));
        status.close();
        again.onDestroy();
    }
}
