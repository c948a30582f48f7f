/*
 * Shows a full-screen screen with five tabs: recordings, lessons, loops, songs and a metronome.
 * onCreate sets the window flags and builds a toolbar whose navigation button closes the screen.
 * It then adds the tabs and binds them to a ViewPager whose PagerAdapter creates one fragment per
 * position. Tab taps and page swipes follow each other through two listeners, and the chosen
 * position is saved in Preferences so the next visit opens on it. A static safeMargin, set through
 * setSafeMargin, pads the toolbar and pager on both sides.
 */
package br.com.dalvelio.realpercussion.records;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import br.com.dalvelio.realpercussion.Base;
import br.com.dalvelio.realpercussion.MainActivity;
import br.com.dalvelio.realpercussion.Preferences;
import br.com.dalvelio.realpercussion.R;

import com.google.android.material.tabs.TabLayout;

public class RecordActivity extends AppCompatActivity {

    private boolean created = false;
    TabRecords tabRecords;
    TabLessons tabLessons;
    TabLoops tabLoops;
    TabSongs tabSongs;
    TabMetronome tabMetronome;
    Toolbar toolbar;
    /**
     * Shared by all instances; zero means no side padding is applied in onCreate.
     */
    static int safeMargin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Lets the layout reach into the short-edge display cutout. Errors are ignored so the
        // screen still opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            } catch (Exception e) {
            }
        }

        // Called by hand so the immersive flags apply at once instead of waiting for the first
        // focus event.
        onWindowFocusChanged(true);

        setContentView(R.layout.records);

        try {
            // When the preference is off, the orientation is left as declared. A failure reading
            // it is ignored the same way.
            boolean deviceRotate = Preferences.getInstance(getApplicationContext()).isDeviceRotate();
            if (deviceRotate)
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } catch (Exception e) {
        }

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(v -> finish());

        final TabLayout tabLayout = findViewById(R.id.tab_layout);
        // The order these tabs are added must match the positions in PagerAdapter.getItem: 0
        // recordings, 1 lessons, 2 loops, 3 songs, 4 metronome.
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.record_recordings)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.record_lessons)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.record_loops)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.record_songs)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.metronome_title)));

        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);

        final ViewPager viewPager = findViewById(R.id.pager);

        // The page count comes from the tab count, five here, so the pager only asks for positions
        // that getItem maps.
        final PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), MainActivity.getInstance());

        viewPager.setAdapter(adapter);
        // Swiping a page selects its tab, and selecting a tab saves its position and moves the
        // pager, keeping both in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    Preferences.getInstance(getApplicationContext()).setLastRecordTab(tab.getPosition());
                } catch (Exception e) {
                }
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        try {
            // Runs after both listeners are set. Restoring page 3, for example, also selects tab 3
            // and writes 3 back to Preferences.
            int currentTab = Preferences.getInstance(getApplicationContext()).getLastRecordTab();
            viewPager.setCurrentItem(currentTab);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (safeMargin > 0) {
            try {
                toolbar.setPadding(safeMargin, 0, safeMargin, 0);
                viewPager.setPadding(safeMargin, 0, safeMargin, 0);
            } catch (Exception e) {
            }
        }

    }

    @Override
    public synchronized void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Hides the status and navigation bars. The sticky flag lets them show briefly after a
            // swipe from the edge and then hide again.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    public static void setSafeMargin(int margin) {
        safeMargin = margin;
    }

    /**
     * Builds each tab's fragment on demand. The state pager may destroy and recreate fragments as
     * pages leave view, so each Tab field holds only the most recently created instance.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {
        int mNumOfTabs;
        Base base;

        public PagerAdapter(FragmentManager fm, int NumOfTabs, Base base) {
            super(fm);
            mNumOfTabs = NumOfTabs;
            this.base = base;
        }

        @Override
        public androidx.fragment.app.Fragment getItem(int position) {

            switch (position) {
                case 0:
                    tabRecords = new TabRecords();
                    return tabRecords;
                case 1:
                    tabLessons = new TabLessons();
                    return tabLessons;
                case 2:
                    tabLoops = new TabLoops();
                    return tabLoops;
                case 3:
                    tabSongs = new TabSongs();
                    return tabSongs;
                case 4:
                    tabMetronome = new TabMetronome();
                    return tabMetronome;
                // Not reached while the count stays at five.
                default:
                    return null;
            }

        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }

}
