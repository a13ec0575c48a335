/*
 * Maps the selected tab's string tag to a page fragment and a fragment tag. It gives the page the
 * competition id when the page has no arguments, then swaps it into the tab container through the
 * parent fragment manager. Unselect and reselect do nothing.
 */
package app.league;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evtavio.ligamx0.R;
import com.google.android.material.tabs.TabLayout;

/**
 * A competition's tab selection: shows the tab's page below the tabs.
 */
public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final TabsFragment tabs;

    public TabSelectionListener(TabsFragment tabs) {
        this.tabs = tabs;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        Fragment page;
        String tag;
        // Tags "1" to "5" choose the page. Any other tag leaves the shown page as it is.
        switch ((String) tab.getTag()) {
            case "1": page = FixturesFragment.newInstance(tabs.leagueId); tag = "Matches"; break;
            case "2": page = new StandingsFragment(); tag = "Standings"; break;
            case "3": page = new LeagueFragment(); tag = "Relegation"; break;
            case "4": page = new LeagueFragment2(); tag = "Scorers"; break;
            case "5": page = new StandingsFragment(); tag = "Groups"; break;
            default: return;
        }
        // A page whose arguments are already set keeps them; the rest get leagueId as "Arg1".
        if (page.getArguments() == null) {
            Bundle args = new Bundle();
            args.putInt("Arg1", tabs.leagueId);
            page.setArguments(args);
        }
        // commitAllowingStateLoss lets the swap run even after the state was saved, at the cost of
        // the change being lost on restore.
        tabs.getParentFragmentManager().beginTransaction().replace(R.id.tab_container, page, tag).commitAllowingStateLoss();
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
