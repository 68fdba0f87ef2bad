/*
 * Base adapter for a pager. Subclasses supply the count, page creation, removal and view matching;
 * the rest are defaults that do nothing, return null, a page width of 1.0 or an item position of
 * -1. Change notices go first to one directly held observer, read under the adapter's lock, then
 * to every observer registered on the DataSetObservable.
 */
package pager;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PageAdapter {
    public DataSetObserver observer;
    public final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup viewGroup, int i);

    public abstract boolean isViewFromObject(View view, Object obj);

    public abstract void removeItem(ViewGroup viewGroup, int i, Object obj);

    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
    }

    @Deprecated
    public void startUpdate(View view) {
    }

    @Deprecated
    public void finishUpdate(View view) {
    }

    public Parcelable saveState() {
        return null;
    }

    public float getPageWidth(int i) {
        return 1.0f;
    }

    public void notifyDataSetChanged() {
        synchronized (this) {
            if (this.observer != null) {
                this.observer.onChanged();
            }
        }
        this.observable.notifyChanged();
    }

    @Deprecated
    public void destroyItem(View view, int i, Object obj) {
    }

    public void destroyItemView(ViewGroup viewGroup, int i, Object obj) {
        // Forwards to the deprecated View form, so a subclass that overrides either one is
        // reached.
        destroyItem(viewGroup, i, obj);
    }

    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        this.observable.registerObserver(dataSetObserver);
    }

    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        this.observable.unregisterObserver(dataSetObserver);
    }

    public int getItemPosition(Object obj) {
        return -1;
    }

    public CharSequence getPageTitle(int i) {
        return null;
    }

    public void startUpdate(ViewGroup viewGroup) {
        // The ViewGroup form forwards to the deprecated View form.
        startUpdate((View) viewGroup);
    }

    public void finishUpdate(ViewGroup viewGroup) {
        finishUpdate((View) viewGroup);
    }

    public void setObserver(DataSetObserver dataSetObserver) {
        // Written under the same lock that notifyDataSetChanged uses to read it.
        synchronized (this) {
            this.observer = dataSetObserver;
        }
    }
}
