/*
 * Stand-in for the NiceSpinner library's listener (org.angmarch.views), which no registry serves.
 * Written for this project from the calls its code makes; see README.md, "Stand-ins (stubs/)".
 */
package org.angmarch.views;

import android.view.View;

/** Told when the user picks an item from a NiceSpinner's list. */
public interface OnSpinnerItemSelectedListener {
    void onItemSelected(NiceSpinner parent, View view, int position, long id);
}
