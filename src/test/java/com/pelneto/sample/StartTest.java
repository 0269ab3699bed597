/*
 * Starts the Fresco gallery's launcher activity under Robolectric and checks what startup leaves
 * behind: the tables in Application.database, the fonts and idle media player in Application's
 * statics, a two-page pager with its indicator, and a quote that arrives later from background
 * work.
 */
package com.pelneto.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static com.pelneto.sample.TestSupport.waitFor;

import android.database.Cursor;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pelneto.sample.gallery.fresco.MainActivityFresco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startCopiesDatabaseAndShowsLauncherScreen() throws Exception {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views and adapters exist when it returns.
        MainActivityFresco activity = Robolectric.buildActivity(MainActivityFresco.class).setup().get();

        Cursor tables = Application.database.rawQuery(
                "select name from sqlite_master where type = 'table' and name in ('Quote', 'topic', 'lesson')", null);
        // A count of 3 holds only when all three named tables are present.
        assertEquals(3, tables.getCount());
        tables.close();
        assertNotNull(Application.tfUVFChikita);
        assertNotNull(Application.tfOpenSansSemibold);
        assertNotNull(Application.mediaPlayer);
        assertFalse(Application.mediaPlayer.isPlaying());

        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertNotNull(activity.findViewById(R.id.indicator));

        TextView quote = activity.findViewById(R.id.tv_quote);
        // The quote counts as loaded only once it is non-empty and differs from this string;
        // waitFor polls for up to 10 s, idling the main looper between checks.
        String offline = activity.getString(R.string.str_internet_down_quote);
        // The stand-in server (started by the build) serves today's quote.
        waitFor(() -> quote.getText().length() > 0 && !offline.contentEquals(quote.getText()));
    }
}
