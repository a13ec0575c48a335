/*
 * Shows a list of news entries taken from several NewsSource sites. onCreate picks the source set
 * from the iLang argument, sets a MatchAdapter as the list adapter, builds a FetchQueue over the
 * sources and that adapter, starts fetching and warns when no network is active. The refresh menu
 * item restarts fetching only after the previous fetch has finished, and tapping an entry opens
 * its url in NavigatorActivity. The hosting activity is the queue's listener from
 * onActivityCreated until onDestroy.
 */
package app.league;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.ListFragment;

import nav.NavHelper;
import tasks.TaskRunner;
import util.TextAppender;

import com.evtavio.ligamx0.MainActivity;
import com.evtavio.ligamx0.NavigatorActivity;
import com.evtavio.ligamx0.R;

public class MainFragment extends ListFragment {
    public static TaskRunner taskRunner;
    public FetchQueue newsAdapter;
    public static LinearLayout loadingLayout;
    public HostCallback host;
    @Override
    public final void onDetach() {
        super.onDetach();
        // With host cleared, onListItemClick returns before reading any item.
        this.host = null;
    }
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (getActivity() != null) {
            final FetchQueue fetchQueue = this.newsAdapter;
            if (fetchQueue != null && fetchQueue.allDone() && itemId == R.id.action_refresh) {
                this.newsAdapter.startWorkers(true);
                Toast.makeText(getActivity(), this.getResources().getString(R.string.updating), Toast.LENGTH_LONG).show();
                return true;
            }
        }
        return false;
    }
    @Override
    public final void onResume() {
        super.onResume();
    }
    @Override
    public final void onPause() {
        super.onPause();
    }
    @Override
    public final void onStart() {
        super.onStart();
    }
    @Override
    public final void onStop() {
        super.onStop();
        MainFragment.taskRunner.stop();
    }
    @Override
    public final void onListItemClick(final int n) {
        if (this.host == null) {
            return;
        }
        // Waits until the loader releases its lock before reading the items.
        synchronized (this.newsAdapter.lock) {
        }
        final MainActivity mainActivity = (MainActivity) this.host;
        try {
            final Intent intent = new Intent(mainActivity, NavigatorActivity.class);
            intent.putExtra("URL", FetchQueue.items[n].url);
            // The title extra is always the generic news string, not the entry's own title.
            intent.putExtra("Title", mainActivity.getResources().getString(R.string.news));
            mainActivity.startActivity(intent);
            // Runs only after startActivity has returned without throwing.
            NavHelper.afterNavigation(mainActivity);
        }
        catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }
    @Override
    public final void onActivityCreated() {
        super.onActivityCreated();
        // Assumes onCreate has already created newsAdapter; onDestroy sets the listener back to null.
        this.newsAdapter.listener = this.getActivity();
    }
    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        if (TextAppender.isHost(context)) {
            // If isHost rejects the context, host stays null and onListItemClick returns at once.
            this.host = (HostCallback) context;
        }
    }
    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // A retained fragment survives configuration changes, so onCreate and its fetch do not run
        // again on rotation.
        this.setRetainInstance(true);
        this.setHasOptionsMenu(true);
        // iLang stays 0 when no arguments are given, which selects the three-source set.
        int i = 0;
        if (getArguments() != null) {
            i = getArguments().getInt("iLang");
        }
        final MatchAdapter matchAdapter = new MatchAdapter(this);
        this.setListAdapter(matchAdapter);
        NewsSource[] listNews;
        // R.id.news_es selects source types 1, 4, 2 and 5. Any other value selects 0, 3 and 6, and
        // type 6 uses NewsSource's default branches.
        if (i == R.id.news_es) {
            listNews = new NewsSource[] { new NewsSource(1), new NewsSource(4), new NewsSource(2), new NewsSource(5) };
        }
        else {
            listNews = new NewsSource[] { new NewsSource(0), new NewsSource(3), new NewsSource(6) };
        }
        MainFragment.loadingLayout = null;
        // The runner is static, so each call to onCreate replaces it for every instance,
        // and onStop in any instance stops the shared one.
        MainFragment.taskRunner = new TaskRunner(4);
        this.newsAdapter = new FetchQueue(listNews, matchAdapter);
        final Activity activity = this.getActivity();
        activity.setTitle(this.getString(R.string.serieA));
        // The toast and the connectivity check come after the start, so fetching begins even when
        // the dialog reports no connection.
        this.newsAdapter.startWorkers(false);
        Toast.makeText(activity, this.getResources().getString(R.string.updating), Toast.LENGTH_LONG).show();
        final ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as
        // disconnected here.
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            new AlertDialog.Builder(activity).setMessage(this.getResources().getString(R.string.no_connection)).setIcon(android.R.drawable.ic_dialog_alert).show();
        }
    }
    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater menuInflater) {
        // The menu is cleared first so the news menu replaces the existing items instead of being
        // added to them.
        menu.clear();
        menuInflater.inflate(R.menu.news, menu);
    }
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup) {
        // Existing children of the container are removed first. The inflated view is not attached,
        // because the fragment manager adds it.
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
        return layoutInflater.inflate(R.layout.news, viewGroup, false);
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with onActivityCreated so the queue no longer holds the activity as its listener.
        this.newsAdapter.listener = null;
    }
}
