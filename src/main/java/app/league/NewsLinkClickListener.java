/*
 * When a view is clicked, opens the stored url in NavigatorActivity with the news string as its
 * title; any exception while starting it is ignored, so a failed start simply does nothing.
 */
package app.league;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evtavio.ligamx0.NavigatorActivity;
import com.evtavio.ligamx0.R;

public final class NewsLinkClickListener implements View.OnClickListener{
    public final String url;

    public NewsLinkClickListener(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        try{
            final Context context = v.getContext();
            Intent t = new Intent(context, NavigatorActivity.class);
            t.putExtra("URL", url);
            t.putExtra("Title", context.getResources().getString(R.string.news));
            context.startActivity(t);
        }catch (Exception ignored){}
    }
}
