// Stand-in for Material TabLayout.Tab: a tag, its TabLayout and a text view.
package l5;

import android.view.Gravity;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

public final class h_2 {
    public Object a;
    public TabLayout e;
    public final TextView view;

    public h_2(TabLayout parent) {
        e = parent;
        view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        view.setMaxLines(1);
        int pad = Math.round(12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setTextColor(0xB3FFFFFF);
        view.setOnClickListener(v -> e.h(this, true));
    }

    /** Sets the tab's text. */
    public h_2 a(CharSequence text) {
        view.setText(text);
        return this;
    }
}
