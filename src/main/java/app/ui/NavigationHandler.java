/*
 * Handles drawer menu selections and window insets for a NavigationView. A selection is acted on
 * only when navigationView.r is non-null, and it is cast to MainActivity. Each selection checks
 * the item, requests an interstitial, and then either swaps a fragment into content_main or
 * launches an intent. Fragments are reused by a tag built from the item id. Insets are applied as
 * padding to the presenter's menu and dispatched to its header.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.graphics.InsetValues;
import app.league.FixturesFragment;
import app.league.InterstitialAdManager;
import app.league.MainFragment;
import app.league.TabsFragment;
import app.menu.MenuCallback;
import app.menu.MenuModel;
import app.navigation.ItemSelectedListener;
import app.util.DeviceInfo;
import app.view.InsetsListener;
import app.view.ViewHelper;
import app.view.WindowInsetsWrapper;

import com.google.android.material.navigation.NavigationView;
import com.evtavio.ligamx0.MainActivity;
import com.evtavio.ligamx0.R;
import com.evtavio.ligamx0.SettingsActivity;

public final class NavigationHandler implements InsetsListener, MenuCallback {
	public final NavigationView navigationView;

	public NavigationHandler(NavigationView view) {
		this.navigationView = view;
	}

	@Override
	public final void onMenuChanged(MenuModel menu) { }

	@Override
	public final boolean onNavigationItemSelected(MenuModel menu, MenuItem itemId) {
		MainActivity mainActivity;
		ItemSelectedListener listener = navigationView.r;
		// With no listener the selection is reported as unhandled, so the item is neither checked
		// nor acted on.
		if (listener == null) {
			return false;
		}
		mainActivity = (MainActivity) listener;
		int iItemId = itemId.getItemId();

		try {
			itemId.setChecked(true);
			// The tag is built from the item id; an id of 42 gives "Tag42". A repeated selection
			// finds the fragment already registered under that tag and reuses it instead of
			// building a new one.
			String str = "Tag" + iItemId;
			Fragment fragmentB = mainActivity.getSupportFragmentManager().findFragmentByTag(str);
			// An interstitial is requested before any branch runs, including exit, which then
			// calls showAd a second time with false.
			InterstitialAdManager.instance.showAd(mainActivity, true);
			// Branches that break fall through to closing the drawer, while branches that return
			// leave it open. Ids not listed in the switch also close the drawer.
			switch (iItemId) {
				case R.id.ccf_champions:
				case R.id.ccf_qualifiers:
				case R.id.copa_BR:
				case R.id.femenil:
				case R.id.lcup:
				case R.id.serie_A:
				case R.id.serie_B:
				case R.id.wcup:
				case R.id.ycup:
					// All competition items share TabsFragment, which is parameterised by the item
					// id so that one class serves each of them.
					if (fragmentB == null) {
						fragmentB = TabsFragment.newInstance(iItemId);
					}

					FragmentManager fm = mainActivity.getSupportFragmentManager();
					fm.getClass();
					FragmentTransaction transaction = fm.beginTransaction();
					transaction.replace(R.id.content_main, fragmentB, str);
					// commitAllowingStateLoss lets the swap go through even after the activity
					// state is saved, at the cost of losing the transaction if that state is
					// restored.
					transaction.commitAllowingStateLoss();
					break;
				case R.id.exit:
					InterstitialAdManager.instance.showAd(mainActivity, false);
					mainActivity.finish();
					return true;
				case R.id.matches_today:
					if (fragmentB == null) {
						fragmentB = FixturesFragment.newInstance(R.id.matches_today);
					}

					FragmentManager fm2 = mainActivity.getSupportFragmentManager();
					fm2.getClass();
					FragmentTransaction fragmentTransaction = fm2.beginTransaction();
					fragmentTransaction.replace(R.id.content_main, fragmentB, str);
					fragmentTransaction.commitAllowingStateLoss();
					break;
				case R.id.news_en:
				case R.id.news_es:
					// News fragments receive the item id as the iLang argument, so the two news
					// items produce differently configured MainFragments.
					if (fragmentB == null) {
						fragmentB = new MainFragment();
						Bundle bundle = new Bundle();
						bundle.putInt("iLang", iItemId);
						fragmentB.setArguments(bundle);
					}

					FragmentManager fm3 = mainActivity.getSupportFragmentManager();
					fm3.getClass();
					FragmentTransaction transaction3 = fm3.beginTransaction();
					transaction3.replace(R.id.content_main, fragmentB, str);
					transaction3.commitAllowingStateLoss();
					break;
				case R.id.nav_feedback:
					String[] strArr = {"", "feedback@app.example"};
					Intent intent = new Intent("android.intent.action.SENDTO");
					intent.setData(Uri.parse("mailto:"));
					intent.putExtra("android.intent.extra.EMAIL", strArr);
					String subject = "App: Fútbol MX" + " (v" + mainActivity.versionName + ")";
					intent.putExtra("android.intent.extra.SUBJECT", subject);
					// The body joins the device model, the DeviceInfo description, the time zone
					// key and the OS release with @, then adds blank lines for the user to type
					// below.
					String body = "(" + Build.MODEL + "@" + DeviceInfo.describe(mainActivity) + "@" + MainActivity.timeZoneKey + "@" + Build.VERSION.RELEASE + ")\n\n\n";
					intent.putExtra("android.intent.extra.TEXT", body);
					// The mail intent is started only if some activity resolves it. Otherwise
					// nothing opens, yet the selection still returns true.
					if (intent.resolveActivity(mainActivity.getPackageManager()) != null) {
						mainActivity.startActivity(intent);
					}

					return true;
				case R.id.settings:
					mainActivity.startActivity(new Intent(mainActivity, SettingsActivity.class));
					break;
				case R.id.nav_rate:
				case R.id.upd_app:
					// An empty appSetting falls back to this app's own package name, so the store
					// page shows this app unless another package is set.
					String packageName = MainActivity.appSetting.length() < 1 ? mainActivity.getPackageName() : MainActivity.appSetting;
					Uri uriFromParts = Uri.parse("market://details?id=" + packageName);
					Intent intent2 = new Intent("android.intent.action.VIEW", uriFromParts);
					intent2.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
					try {
						mainActivity.startActivity(intent2);
					} catch (ActivityNotFoundException e) {
						mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
					}

					return true;
				case R.id.nav_share:
					Intent intent3 = new Intent("android.intent.action.SEND");
					intent3.setType("text/plain");
					String string = mainActivity.getResources().getString(R.string.recommend);
					intent3.putExtra("android.intent.extra.SUBJECT", "Fútbol MX");
					intent3.putExtra("android.intent.extra.TEXT", string + "\n\nhttps://play.google.com/store/apps/details?id=com.example.soccerapp\n");
					mainActivity.startActivity(intent3);
					return true;
			}

			((DrawerLayout) mainActivity.findViewById(R.id.drawer_layout)).closeDrawers();
		} catch (Exception e) {
			// Any exception, such as a failed cast or a launch error, is printed, and the
			// selection is still reported as handled.
			e.printStackTrace();
		}

		return true;
	}

	@Override
	public final WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets) {
		NavigationView navigationView = this.navigationView;
		// The Rect is created only on the first inset pass and reused afterwards.
		if (navigationView.j == null) {
			navigationView.j = new Rect();
		}
		Rect rect = navigationView.j;
		rect.set(insets.getLeftInset(), insets.getTopInset(), insets.getRightInset(), insets.getBottomInset());
		NavigationMenuController presenter = navigationView.q;
		presenter.getClass();
		int topInset2 = insets.getTopInset();
		// Top padding is rewritten only when the top inset changes, which avoids redundant
		// setPadding calls on identical passes.
		if (presenter.topInset != topInset2) {
			presenter.topInset = topInset2;
			// Only pad the menu for the status bar when there is no header to take the inset
			int padding = (presenter.headerLayout.getChildCount() <= 0 && presenter.padBehindStatusBar) ? presenter.topInset : 0;
			// For example, a top inset of 24 with an empty header and padBehindStatusBar set pads
			// the menu top by 24, while any header child makes it 0.
			View menuView = presenter.menuView;
			menuView.setPadding(0, padding, 0, menuView.getPaddingBottom());
		}
		View menuView2 = presenter.menuView;
		// Bottom padding follows the bottom inset on every pass, keeping the end of the menu clear
		// of that inset.
		menuView2.setPadding(0, menuView2.getPaddingTop(), 0, insets.getBottomInset());
		ViewHelper.dispatchApplyInsets(presenter.headerLayout, insets);
		navigationView.setWillNotDraw(insets.impl.getInsets().equals(InsetValues.NONE) || navigationView.i == null);
		navigationView.postInvalidateOnAnimation();
		// The result of impl.consume() is returned, so the insets passed on are in their consumed
		// form rather than the originals.
		return insets.impl.consume();
	}
}
