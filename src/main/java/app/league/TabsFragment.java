package app.league;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.evtavio.ligamx0.R;

import java.util.ArrayList;

/**
 * Builds the league's tabs at run time from leagueId. Each tab is tagged "1" to "5".
 */
public class TabsFragment extends Fragment {
    public int leagueId = 0;

    /**
     * Stores the league under "Arg1", the key that w() reads back.
     */
    public static TabsFragment newInstance(final int leagueId)
    {
        TabsFragment fragment = new TabsFragment();
        Bundle args = new Bundle();
        args.putInt("Arg1", leagueId);
        fragment.P(args);
        return fragment;
    }

    @Override
    public final View y(final LayoutInflater inflater, ViewGroup container)
    {
        // The container is cleared first so views from earlier fragments do not remain beside the
        // new layout.
        if(container != null)
            container.removeAllViews();
        return inflater.inflate(R.layout.main_fragment, container, false);
    }

    @Override
    public final void w(final Bundle savedInstanceState)
    {
        super.w(savedInstanceState);
        Bundle args = this.o;
        if(args != null){
            leagueId = args.getInt("Arg1");
        }

    }

    @Override
    public final void t()
    {
        super.t();

        base.HostActivity activity = g();
        TabLayout tabLayout = activity.findViewById(R.id.tabs);
        l5.h_2 tab = tabLayout.f();
        tab.a(l().getText(R.string.matches));
        tab.a = "1";
        final ArrayList<l5.h_2> tables = tabLayout.j;
        // tables.isEmpty() is passed as the selection flag, so a tab is only selected here if it
        // is added to an empty list.
        tabLayout.a(tab, tables.isEmpty());
        // The matches tab is the one selected at the end
        final l5.h_2 matchesTab = tab;

        int id = leagueId;
        // The groups tab appears only for copa_BR, wcup, lcup and ycup.
        if (id == R.id.copa_BR || id == R.id.wcup || id == R.id.lcup || id == R.id.ycup) {
            tab = tabLayout.f();
            CharSequence lbl = l().getText(R.string.groups);
            tab.a(lbl);
            tab.a = "5";
            tabLayout.a(tab, tables.isEmpty());
        }

        // The standings tab is left out for ccf_champions and the three cups.
        if (id != R.id.ccf_champions && id != R.id.wcup && id != R.id.lcup && id != R.id.ycup) {
            tab = tabLayout.f();
            CharSequence str1 = l().getText(R.string.standings);
            tab.a(str1);
            tab.a = "2";
            tabLayout.a(tab, tables.isEmpty());
        }

        // The relegation tab appears only for leagues outside this list, such as serie_A, serie_B
        // and femenil.
        if (id != R.id.copa_BR && id != R.id.ccf_champions && id != R.id.ccf_qualifiers && id != R.id.wcup && id != R.id.lcup && id != R.id.ycup) {
            tab = tabLayout.f();
            CharSequence str2 = l().getText(R.string.relegation);
            tab.a(str2);
            tab.a = "3";
            tabLayout.a(tab, tables.isEmpty());
        }

        tab = tabLayout.f();
        CharSequence str3 = l().getText(R.string.scorers);
        tab.a(str3);
        tab.a = "4";
        // The scorers tab is always added, and it is passed true.
        tabLayout.a(tab, true);

        final l5.l_2 listener = new l5.l_2(1, this);

        final ArrayList listeners = tabLayout.T;

        if (!listeners.contains(listener))
            listeners.add(listener);

        // Ends with the matches tab selected, and throws if that tab was never attached.
        final TabLayout parent = matchesTab.e;
        if (parent != null) {
            parent.h(matchesTab, true);
        } else {
            throw new IllegalArgumentException("Tab not attached to a TabLayout");
        }
    }
}
