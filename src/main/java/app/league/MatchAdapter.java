/*
 * Lists the news items held by the fragment's FetchQueue as simple rows. Count and item reads take
 * the queue's lock and use loadedCount and the static items array, so the list shows only the
 * slots counted as loaded. Each row is a vertical LinearLayout with a bold title of up to three
 * lines over an italic line showing the source and date. Position 4 is taken by a shared layout
 * that MainFragment.taskRunner fills.
 */
package app.league;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtavio.ligamx0.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class MatchAdapter extends BaseAdapter {
  public final MainFragment fragment;

  public MatchAdapter(MainFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public final int getCount() {
    FetchQueue queue = fragment.newsAdapter;
    synchronized (queue.lock) {
      return queue.loadedCount;
    }
  }

  @Override
  public final Object getItem(int position) {
    synchronized (fragment.newsAdapter.lock) {
      return FetchQueue.items[position];
    }
  }

  @Override
  public final long getItemId(int position) {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    MainFragment fragment = this.fragment;
    NewsItem item;
    // Position 4 always shows the same static layout, which is created and populated on first use
    // and then reused, so the item stored at index 4 is not drawn.
    if (position == 4) {
      if (MainFragment.loadingLayout == null) {
        MainFragment.loadingLayout = new LinearLayout(fragment.i());
        MainFragment.taskRunner.populate(fragment.i(), MainFragment.loadingLayout);
      }
      return MainFragment.loadingLayout;
    } else {
      synchronized (fragment.newsAdapter.lock) {
        item = FetchQueue.items[position];
      }
      // A slot that has not been filled yet gives null instead of a row.
      if (item == null) {
        return null;
      }
      Context ctx = fragment.i();
      // convertView is ignored, so every call builds new views.
      var container = new LinearLayout(ctx);
      container.setOrientation(LinearLayout.VERTICAL);
      container.setGravity(17);
      container.setBackgroundColor(AppConfig.textColorDark);
      var titleView = new TextView(ctx);
      titleView.setMaxLines(3);
      titleView.setTypeface(null, Typeface.BOLD);
      titleView.setText(item.title);
      // Unit 0 is pixels. The title uses the textSize dimension as is and the date line uses 0.85
      // of it, so 40 px gives 34 px.
      titleView.setTextSize(0, ctx.getResources().getDimensionPixelSize(R.dimen.textSize) * 1.0F);
      titleView.setTextColor(AppConfig.backgroundColorDark);
      // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and the height of the text.
      var titleLp = new LinearLayout.LayoutParams(-1, -2);
      titleLp.setMargins(5, 10, 5, 0);
      container.addView(titleView, titleLp);
      var dateView = new TextView(ctx);
      // Formatted in the device's default locale as the full weekday name, a two-digit day, a
      // short month and a 24-hour time.
      var dateStr = (new SimpleDateFormat("EEEE, dd MMM - HH:mm", Locale.getDefault())).format(item.date);
      dateView.setText(item.source + " | " + dateStr);
      dateView.setTypeface(null, Typeface.ITALIC);
      dateView.setTextSize(0, ctx.getResources().getDimensionPixelSize(R.dimen.textSize) * 0.85F);
      dateView.setTextColor(AppConfig.backgroundColorDark);
      var dateLp = new LinearLayout.LayoutParams(-1, -2);
      dateLp.setMargins(5, 2, 5, 10);
      container.addView(dateView, dateLp);
      return container;
    }
  }
}
