/*
 * Checks the tutorial activity Ftuto: its four pages and the language of their texts, which
 * follows the default locale. It also checks that back only leaves from the last page, and that
 * two taps there store firsttime as false in the "Inner" preferences, so MainActivity no longer
 * opens the tutorial. The default locale is set before each activity is built and put back after
 * each test.
 */
package com.torrotix.jinglebell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FtutoTest {

    /**
     * Read when JUnit creates the instance for a test, before open changes the default, so
     * restoreLocale can put the JVM's own locale back.
     */
    private final Locale deviceLocale = Locale.getDefault();
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("Inner", 0);
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(deviceLocale);
    }

    private static Ftuto open(String language) {
        // Set before setup, since the texts are read right after setup returns.
        Locale.setDefault(new Locale(language));
        return Robolectric.buildActivity(Ftuto.class).setup().get();
    }

    /** The layout of the page at position, shown in the pager. */
    private static View page(Ftuto tutorial, int position) {
        // Without smooth scrolling the page switches at once. Idling the main looper then runs the
        // pending fragment work, so the page's view exists.
        tutorial.pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter gives each page fragment this tag. The first child of the
        // fragment's view is taken as the page layout.
        return ((ViewGroup) tutorial.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView()).getChildAt(0);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void showsFourPagesInTheDeviceLanguage() {
        Ftuto tutorial = open("en");
        assertEquals(4, tutorial.pager.getAdapter().getCount());
        assertTrue(tutorial.findViewById(R.id.indicator) instanceof CirclePageIndicator);
        assertEquals(app.getString(R.string.en_tuto1), text(page(tutorial, 0), R.id.textView1));
        assertEquals(app.getString(R.string.en_tuto2), text(page(tutorial, 1), R.id.textView2));
        assertEquals(app.getString(R.string.en_tuto3), text(page(tutorial, 2), R.id.textView2));
        View last = page(tutorial, 3);
        assertEquals(app.getString(R.string.en_tuto4a), text(last, R.id.textView1));
        assertEquals(app.getString(R.string.en_tuto4), text(last, R.id.textView2));

        // German reads the de strings, Malay reads the in strings, and Dutch falls back to
        // English.
        assertEquals(app.getString(R.string.de_tuto1), text(page(open("de"), 0), R.id.textView1));
        assertEquals(app.getString(R.string.in_tuto1), text(page(open("ms"), 0), R.id.textView1));
        assertEquals(app.getString(R.string.en_tuto1), text(page(open("nl"), 0), R.id.textView1));
    }

    @Test
    public void backLeavesOnlyFromTheLastPage() {
        Ftuto tutorial = open("fr");
        page(tutorial, 0);
        // Away from the last page, back only shows the French reminder toast, and the activity
        // stays.
        tutorial.onBackPressed();
        assertEquals(app.getString(R.string.fr_tutobck), ShadowToast.getTextOfLatestToast());
        assertFalse(tutorial.isFinishing());

        page(tutorial, 3);
        tutorial.onBackPressed();
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void twoTapsOnTheLastPageEndTheTutorialForGood() {
        Ftuto tutorial = open("en");
        View last = page(tutorial, 3);
        // With a default of true, this passes while firsttime is unset or true, so one tap stores
        // nothing.
        last.performClick();
        assertFalse(tutorial.isFinishing());
        assertTrue(prefs.getBoolean("firsttime", true));

        last.performClick();
        assertTrue(tutorial.isFinishing());
        assertFalse(prefs.getBoolean("firsttime", true));

        // Gives MainActivity its sound and accelerometer. Starting nothing then shows that the
        // tutorial is not opened again.
        AndroidHost.prepare();
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(next).getNextStartedActivity());
    }
}
