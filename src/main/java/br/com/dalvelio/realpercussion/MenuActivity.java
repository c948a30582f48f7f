/*
 * Builds the app's menu screen and wires each entry to an action. onCreate puts the window into
 * fullscreen immersive mode and locks landscape unless the rotation preference allows turning. It
 * pads the layout by the static margin that setSafeMargin stored earlier, and shows the app name,
 * version and year. It hides the premium and free-apps rows for free builds or when isRkadl is
 * set. Taps close the menu, open settings, the store, or social pages, trying each app's own link
 * before a web address.
 */
package br.com.dalvelio.realpercussion;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

public class MenuActivity extends AppCompatActivity {

	/**
	 * Static so a value given to setSafeMargin before the activity is created is read by every
	 * later onCreate; 0 means no side padding.
	 */
	private static int safeMargin;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Cutout modes exist only from API 28, so older devices skip this block.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			try {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.layoutInDisplayCutoutMode =
						WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			} catch (Exception ignored) {

			}
		}

		// Called directly so the immersive flags are applied at creation, before the window first
		// gains focus.
		onWindowFocusChanged(true);

		setContentView(R.layout.activity_menu);

		// When rotation is not allowed the screen is locked to landscape; otherwise the system
		// orientation applies.
		if (!Preferences.getInstance(getApplicationContext()).isDeviceRotate()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		if (safeMargin > 0) {
			try {
				// Pads only the left and right edges by the same margin; any failure, such as a
				// missing view, is ignored and the layout keeps its default padding.
				findViewById(R.id.layoutMain).setPadding(safeMargin,0,safeMargin,0);
			} catch (Exception ignored) {

			}
		}


		PackageInfo pinfo;
		try {
			pinfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
		} catch (NameNotFoundException e) {
			// With no package info the version part of the text is empty.
			pinfo = null;
		}

		String pVersion = pinfo != null ? pinfo.versionName : "";

		// Monta textView
		String appName = this.getString(R.string.app_name);
		String version = this.getString(R.string.menu_version);
		String year = this.getString(R.string.menu_year,
				Calendar.getInstance().get(Calendar.YEAR));
		String free = BuildConfig.IS_FREE ? "_free" : "";
		// With version name 1.2 in a free build this gives "<app name> - <version label>: 1.2_free
		// © <year text> Sample Studio", where the year text comes from the string resource filled
		// with the current calendar year.
		String mText = appName + " - " + version + ": " + pVersion + free + " © " + year + " Sample Studio";
		TextView textVersion = findViewById(R.id.textVersion);
		textVersion.setText(mText);

		if (Preferences.getInstance(getApplicationContext()).isRkadl() || BuildConfig.IS_FREE) {
			findViewById(R.id.layoutFreeApps).setVisibility(View.GONE);
			findViewById(R.id.layoutPremium).setVisibility(View.GONE);
		}

		findViewById(R.id.btnClose).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		findViewById(R.id.layoutSettings).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Any exception from this call is ignored so the settings screen still opens.
					MainActivity.getInstance().setDoesntReleaseSound(true);
				} catch (Exception ignored) {

				}
				Intent intent = new Intent(getBaseContext(), PreferencesActivity.class);
				startActivity(intent);
			}
		});

		findViewById(R.id.layoutRate).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The market scheme targets the store app; if no app handles it, the warning is
				// only logged and nothing opens.
				String url = "market://details?id=" + getPackageName();
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				try {
					startActivity(i);
				} catch (ActivityNotFoundException e) {
					Log.w("xxx", "Rate não funciona no emulador");
				}
			}
		});

		findViewById(R.id.layoutFreeApps).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = "market://search?q=pub:Sample+Studio";
				if (BuildConfig.IS_FREE) {
					url = "https://samplestudio.example";
				}

				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				try {
					startActivity(i);
				} catch (ActivityNotFoundException e) {
					Log.w("xxx", "More free apps não funciona no emulador");
				}
			}
		});

		findViewById(R.id.layoutPremium).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The menu closes first, then the purchase flow is started through the main
				// activity; failures there are ignored.
				finish();

				try {
					MainActivity.getInstance().buyPremiumVersion();
				} catch (Exception ignored) {

				}
            }
        });

		findViewById(R.id.btnFacebook).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Tries the Facebook app link first and falls back to the web page when no app
					// can handle it.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/1000000000000000"));
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://facebook.com/samplestudio"));
					startActivity(intent);
				}
			}
		});

		findViewById(R.id.btnYoutube).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MenuActivity.showYoutube(MenuActivity.this);
			}
		});

		findViewById(R.id.btnInstagram).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MenuActivity.showInstagram(MenuActivity.this);
			}
		});
	}

	/**
	 * Static so other screens can open the same profile with their own Context; the app link is
	 * tried before the web page.
	 */
	public static void showInstagram(Context context) {
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("instagram://user?username=samplestudio")));
		} catch (ActivityNotFoundException e) {
			context.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://instagram.com/samplestudio/")));
		}
	}

	public static void showYoutube(Context context) {
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("youtube://channel/UCsampleStudioChannel00")));
		} catch (ActivityNotFoundException e) {
			context.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://www.youtube.com/channel/UCsampleStudioChannel00")));
		}
	}

	@Override
	public synchronized void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
					| View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}

	/**
	 * Takes effect at the next onCreate; menus already shown keep their padding.
	 */
	public static void setSafeMargin(int safeMargin) {
		MenuActivity.safeMargin = safeMargin;
	}

}
