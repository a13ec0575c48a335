/*
 * Builds the tab strip for a league. The league id comes from arguments, and onActivityCreated
 * adds tabs to the activity's TabLayout according to that id, registers a TabSelectionListener,
 * then selects the matches tab. Each tab carries a tag string: "1" for matches, "5" for groups,
 * "2" for standings, "3" for relegation and "4" for scorers.
 */
package app.league;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.evtavio.ligamx0.R;

import java.util.ArrayList;

public class TabsFragment extends Fragment {
    public int leagueId = 0;

    /**
     * Stores the league under "Arg1", the key that onCreate() reads back.
     */
    public static TabsFragment newInstance(final int leagueId)
    {
        TabsFragment fragment = new TabsFragment();
        Bundle args = new Bundle();
        args.putInt("Arg1", leagueId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, ViewGroup container)
    {
        // Existing children of the container are cleared before the layout is inflated into it.
        if(container != null)
            container.removeAllViews();
        return inflater.inflate(R.layout.main_fragment, container, false);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args != null){
            leagueId = args.getInt("Arg1");
        }

    }

    @Override
    public final void onActivityCreated()
    {
        super.onActivityCreated();

        base.HostActivity activity = getActivity();
        TabLayout tabLayout = activity.findViewById(R.id.tabs);
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(getResources().getText(R.string.matches));
        tab.setTag("1");
        final ArrayList<TabLayout.Tab> tables = tabLayout.tabs;
        // addTab selects the new tab only if no tab is in the list yet.
        tabLayout.addTab(tab, tables.isEmpty());
        // The matches tab is the one selected at the end
        final TabLayout.Tab matchesTab = tab;

        int id = leagueId;
        // Which tabs appear depends on the id; for example wcup gives Matches, Groups and Scorers,
        // and serie_A gives Matches, Standings, Relegation and Scorers.
        if (id == R.id.copa_BR || id == R.id.wcup || id == R.id.lcup || id == R.id.ycup) {
            tab = tabLayout.newTab();
            tab.setText(getResources().getText(R.string.groups));
            tab.setTag("5");
            tabLayout.addTab(tab, tables.isEmpty());
        }

        if (id != R.id.ccf_champions && id != R.id.wcup && id != R.id.lcup && id != R.id.ycup) {
            tab = tabLayout.newTab();
            tab.setText(getResources().getText(R.string.standings));
            tab.setTag("2");
            tabLayout.addTab(tab, tables.isEmpty());
        }

        if (id != R.id.copa_BR && id != R.id.ccf_champions && id != R.id.ccf_qualifiers && id != R.id.wcup && id != R.id.lcup && id != R.id.ycup) {
            tab = tabLayout.newTab();
            tab.setText(getResources().getText(R.string.relegation));
            tab.setTag("3");
            tabLayout.addTab(tab, tables.isEmpty());
        }

        tab = tabLayout.newTab();
        tab.setText(getResources().getText(R.string.scorers));
        tab.setTag("4");
        // Scorers is always added with selection requested, so the later selectTab call is what
        // leaves matches selected.
        tabLayout.addTab(tab, true);

        final TabSelectionListener listener = new TabSelectionListener(this);

        final ArrayList listeners = tabLayout.selectedListeners;

        if (!listeners.contains(listener))
            listeners.add(listener);

        // The matches tab must still be attached to a TabLayout; otherwise an
        // IllegalArgumentException is thrown.
        final TabLayout parent = matchesTab.parent;
        if (parent != null) {
            parent.selectTab(matchesTab, true);
        } else {
            throw new IllegalArgumentException("Tab not attached to a TabLayout");
        }
    }
}
