package app.league;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evtavio.ligamx0.NavigatorActivity;

/**
 * Opens the entry at index in NavigatorActivity. The link uses wikiLinks, while the title uses
 * teamFullNames.
 */
public final class WikiLinkClickListener implements View.OnClickListener{
    public final int index;

    public WikiLinkClickListener(int index) {
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        String str = null;
        try{
            final Context context = v.getContext();

            str = app.league.AppConfig.teamFullNames[index].replace(' ', '_');

            Intent t = new Intent(context, NavigatorActivity.class);
            // wikiLinks and teamFullNames are read at the same index. An index out of range is swallowed
            // by the catch, and nothing opens.
            t.putExtra("URL", "https://es.wikipedia.org/wiki/" + app.league.AppConfig.wikiLinks[index]);
            t.putExtra("Title", app.league.AppConfig.teamFullNames[index]);
            context.startActivity(t);
        }catch (Exception ignored) {}
    }
}
