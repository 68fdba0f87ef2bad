/*
 * Stand-in for the NiceSpinner library (org.angmarch.views), which no registry serves. Written for
 * this project from the calls its code makes; see README.md, "Stand-ins (stubs/)".
 *
 * A text view showing the selected item; a tap opens the list of items (from android:entries in
 * the layout, or attachDataSource) below it, and picking one selects it and tells the listener.
 * setSelectedIndex selects without telling the listener.
 */
package org.angmarch.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NiceSpinner extends TextView {
    private final List<Object> items = new ArrayList<>();
    private int selectedIndex;
    private OnSpinnerItemSelectedListener listener;
    private ListPopupWindow popup;

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] entries = a.getTextArray(0);
        a.recycle();
        if (entries != null) {
            items.addAll(Arrays.asList(entries));
        }
        // No drop-down arrow is drawn here, while NiceSpinner shows one at the end by default.
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        setOnClickListener(v -> showDropDown());
        showSelected();
    }

    public <T> void attachDataSource(List<T> dataset) {
        items.clear();
        items.addAll(dataset);
        selectedIndex = 0;
        showSelected();
    }

    public void setOnSpinnerItemSelectedListener(OnSpinnerItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedIndex(int position) {
        if (position >= 0 && position < items.size()) {
            selectedIndex = position;
            showSelected();
        }
    }

    private void showSelected() {
        setText(items.isEmpty() ? "" : String.valueOf(items.get(selectedIndex)));
    }

    private void showDropDown() {
        if (items.isEmpty() || !isEnabled()) {
            return;
        }
        popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        popup.setModal(true);
        // Every item is listed here, including the selected one, while NiceSpinner's own list
        // leaves out the item already selected.
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        popup.setOnItemClickListener((parent, view, position, id) -> {
            popup.dismiss();
            setSelectedIndex(position);
            if (listener != null) {
                listener.onItemSelected(this, view, position, id);
            }
        });
        popup.show();
    }
}
