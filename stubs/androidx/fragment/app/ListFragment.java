// Stand-in for AndroidX ListFragment: puts the adapter into the ListView android.R.id.list of the fragment's view.
package androidx.fragment.app;

import android.widget.ListAdapter;
import android.widget.ListView;

public class ListFragment extends Fragment {
    ListAdapter adapter;

    public void setListAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        if (view != null) viewCreated();
    }

    public void onListItemClick(int position) {
    }

    @Override
    void viewCreated() {
        ListView list = view.findViewById(android.R.id.list);
        // Without such a ListView this returns quietly, whereas AndroidX throws RuntimeException.
        if (list == null) return;
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, item, position, id) -> onListItemClick(position));
    }
}
