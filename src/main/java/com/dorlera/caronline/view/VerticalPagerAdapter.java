package com.dorlera.caronline.view;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base class providing the adapter to populate pages inside of
 * a {@link VerticalViewPager}.
 *
 * <p>When you implement a VerticalPagerAdapter, you must override the following methods
 * at minimum:</p>
 * <ul>
 * <li>{@link #instantiateItem(View, int)}</li>
 * <li>{@link #destroyItem(View, int, Object)}</li>
 * <li>{@link #getCount()}</li>
 * <li>{@link #isViewFromObject(View, Object)}</li>
 * </ul>
 */
public abstract class VerticalPagerAdapter {
    /**
     * Returned by getItemPosition when a page keeps its place; it is negative so it cannot clash
     * with a real index in [0, getCount()).
     */
    public static final int POSITION_UNCHANGED = -1;
    /**
     * Returned by getItemPosition when the item is no longer present in the adapter.
     */
    public static final int POSITION_NONE = -2;

    /**
     * One observable per adapter; notifyDataSetChanged reaches every observer registered through
     * registerDataSetObserver.
     */
    private DataSetObservable observable = new DataSetObservable();

    /**
     * Number of pages; item positions are expected in [0, getCount()).
     */
    public abstract int getCount();

    /**
     * Start a change of the adapter's views. Delegates to
     * {@link #startUpdate(android.view.View)}.
     *
     * @param container The containing View which is displaying this adapter's
     *                  page views.
     */
    public void startUpdate(ViewGroup container) {
        // Each ViewGroup overload only casts and forwards to its View overload, so overriding the
        // View variant alone serves callers of either signature.
        startUpdate((View) container);
    }

    /**
     * Start a change of the adapter's views. Does nothing by default.
     *
     * @param container The containing View which is displaying this adapter's
     *                  page views.
     */
    public void startUpdate(View container) {
    }

    /**
     * Create the page for the given position. Delegates to
     * {@link #instantiateItem(android.view.View, int)}.
     *
     * @param container The containing View in which the page will be shown.
     * @param position  The page position to be instantiated.
     * @return Returns an Object representing the new page.  This does not
     *         need to be a View, but can be some other container of the page.
     */
    public Object instantiateItem(ViewGroup container, int position) {
        // Falls through to the View overload, which throws unless overridden, so a subclass must
        // override one of the two instantiateItem variants.
        return instantiateItem((View) container, position);
    }


    /**
     * Create the page for the given position. Must be overridden; the default
     * implementation throws {@link UnsupportedOperationException}.
     *
     * @param container The containing View in which the page will be shown.
     * @param position  The page position to be instantiated.
     * @return Returns an Object representing the new page.  This does not
     *         need to be a View, but can be some other container of the page.
     */
    public Object instantiateItem(View container, int position) {
        // Throwing instead of returning null makes a missing override fail at the first page
        // created.
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    /**
     * Remove a page for the given position. Delegates to
     * {@link #destroyItem(android.view.View, int, Object)}.
     *
     * @param container The containing View from which the page will be removed.
     * @param position  The page position to be removed.
     * @param object    The same object that was returned by
     *                  {@link #instantiateItem(android.view.View, int)}.
     */
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Same forwarding as instantiateItem; object is the value instantiateItem returned for
        // this position.
        destroyItem((View) container, position, object);
    }


    /**
     * Remove a page for the given position. Must be overridden; the default
     * implementation throws {@link UnsupportedOperationException}.
     *
     * @param container The containing View from which the page will be removed.
     * @param position  The page position to be removed.
     * @param object    The same object that was returned by
     *                  {@link #instantiateItem(View, int)}.
     */
    public void destroyItem(View container, int position, Object object) {
        // A subclass that overrides neither destroyItem variant fails on the first page removal.
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    /**
     * Called to inform the adapter of which item is currently considered to
     * be the "primary". Delegates to
     * {@link #setPrimaryItem(android.view.View, int, Object)}.
     *
     * @param container The containing View in which the page is shown.
     * @param position  The page position that is now the primary.
     * @param object    The same object that was returned by
     *                  {@link #instantiateItem(android.view.View, int)}.
     */
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Forwards only; the View variant is a no-op, so overriding is optional.
        setPrimaryItem((View) container, position, object);
    }


    /**
     * Called to inform the adapter of which item is currently considered to
     * be the "primary". Does nothing by default.
     *
     * @param container The containing View in which the page is shown.
     * @param position  The page position that is now the primary.
     * @param object    The same object that was returned by
     *                  {@link #instantiateItem(View, int)}.
     */
    public void setPrimaryItem(View container, int position, Object object) {
    }

    /**
     * Called when a change in the shown pages has been completed. Delegates to
     * {@link #finishUpdate(android.view.View)}.
     *
     * @param container The containing View which is displaying this adapter's
     *                  page views.
     */
    public void finishUpdate(ViewGroup container) {
        // Forwards to the View overload, which does nothing by default; pairs with startUpdate
        // around a batch of page changes.
        finishUpdate((View) container);
    }

    /**
     * Called when a change in the shown pages has been completed. Does nothing
     * by default.
     *
     * @param container The containing View which is displaying this adapter's
     *                  page views.
     */
    public void finishUpdate(View container) {
    }

    /**
     * Return true if the given page view is associated with the key object
     * returned from {@link #instantiateItem(android.view.ViewGroup, int)}.
     *
     * @param view   Page View to check for association with <code>object</code>
     * @param object Object to check for association with <code>view</code>
     * @return true if <code>view</code> is associated with the key object <code>object</code>
     */
    public abstract boolean isViewFromObject(View view, Object object);

    /**
     * Save any instance state associated with this adapter and its pages.
     *
     * @return Saved state for this adapter, null by default
     */
    public Parcelable saveState() {
        // null means no adapter state is saved, so an overridden restoreState may receive null.
        return null;
    }

    /**
     * Restore any instance state associated with this adapter and its pages
     * that was previously saved by {@link #saveState()}. Does nothing by default.
     *
     * @param state    State previously saved by a call to {@link #saveState()}
     * @param loader A ClassLoader that should be used to instantiate any restored objects
     */
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Returns {@link #POSITION_UNCHANGED} if the position of the given
     * item has not changed or {@link #POSITION_NONE} if the item is no longer present
     * in the adapter.
     * <p/>
     * <p>The default implementation assumes that items will never
     * change position and always returns {@link #POSITION_UNCHANGED}.
     *
     * @param object Object representing an item, previously returned by a call to
     *               {@link #instantiateItem(android.view.View, int)}.
     * @return object's new position index from [0, {@link #getCount()}),
     *         {@link #POSITION_UNCHANGED} if the object's position has not changed,
     *         or {@link #POSITION_NONE} if the item is no longer present.
     */
    public int getItemPosition(Object object) {
        // Reports that no page moved or disappeared; adapters whose items can be removed or
        // reordered must override this.
        return POSITION_UNCHANGED;
    }

    /**
     * Notifies the registered observers that the data backing this adapter has changed.
     */
    public void notifyDataSetChanged() {
        // DataSetObservable calls every registered observer synchronously on the calling thread.
        observable.notifyChanged();
    }

    /**
     * Package-private, so only classes in this package can attach observers.
     */
    void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    /**
     * Must be the same instance that was registered; DataSetObservable throws
     * IllegalStateException for an observer it does not hold.
     */
    void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    /**
     * Returns a title string describing the specified page. The default
     * implementation returns null.
     *
     * @param position The position of the title requested
     * @return A title for the requested page
     */
    public CharSequence getPageTitle(int position) {
        // null means the page has no title.
        return null;
    }

    /**
     * Returns the proportional width of a given page. The default
     * implementation returns 1.
     *
     * @param position The position of the page requested
     * @return Proportional width for the given page position
     */
    public float getPageWidth(int position) {
        // Fraction of the pager width a page takes; 1 is a full page, and 0.5 would fit two pages
        // side by side.
        return 1.f;
    }

    /**
     * Returns the proportional height of a given page. The default
     * implementation returns 1.
     *
     * @param position The position of the page requested
     * @return Proportional height for the given page position
     */
    public float getPageHeight(int position) {
        // Vertical counterpart of getPageWidth; 1 fills the pager height, and 0.5 would fit two
        // pages stacked.
        return 1.f;
    }
}
