package com.dorlera.caronline.view;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Standalone pager adapter. Subclasses must implement getCount and isViewFromObject, and override
 * one overload each of instantiateItem and destroyItem.
 */
public abstract class CustomPagerAdapter {

    private DataSetObservable dataSetObservable = new DataSetObservable();

    public abstract int getCount();

    /**
     * Each ViewGroup overload forwards to its View version, so a subclass can override either.
     * Overriding the ViewGroup one bypasses the View one.
     */
    public void startUpdate(ViewGroup container) {
        startUpdate((View) container);
    }

    public Object instantiateItem(ViewGroup container, int position) {
        return instantiateItem((View) container, position);
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        destroyItem((View) container, position, object);
    }

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        setPrimaryItem((View) container, position, object);
    }

    public void finishUpdate(ViewGroup container) {
        finishUpdate((View) container);
    }

    /**
     * Called when a change in the shown pages is going to start being made.
     * 
     * @param container
     *            The containing View which is displaying this adapter's page
     *            views.
     */
    public void startUpdate(View container) {}

    /**
     * Create the page for the given position.
     * 
     * @param container
     *            The containing View in which the page will be shown.
     * @param position
     *            The page position to be instantiated.
     * @return Returns an Object representing the new page. This does not need
     *         to be a View, but can be some other container of the page.
     */
    public Object instantiateItem(View container, int position) {
        // The default throws, so a subclass that overrides neither overload fails on the first
        // page it creates instead of showing nothing.
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    /**
     * Remove a page for the given position.
     * 
     * @param container
     *            The containing View from which the page will be removed.
     * @param position
     *            The page position to be removed.
     * @param object
     *            The same object that was returned by
     *            {@link #instantiateItem(android.view.View, int)}.
     */
    public void destroyItem(View container, int position, Object object) {
        // The default throws, so a subclass that overrides neither overload fails on the first
        // page it removes.
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    /**
     * Called to tell the pager the current primary item.
     * 
     * @param container
     *            The containing View.
     * @param position
     *            The position of the page that is now selected.
     * @param object
     *            The same object that was returned by
     *            {@link #instantiateItem(android.view.View, int)}.
     */
    public void setPrimaryItem(View container, int position, Object object) {}

    /**
     * Called when update is finished
     */
    public void finishUpdate(View container) {}

    /**
     * Return a Parcelable representing the pages state.
     * 
     * @return Returns Parcelable representing the state, or null for no state.
     */
    public Parcelable saveState() {
        // null means there is no state to restore.
        return null;
    }

    /**
     * Restore views to the given viewHierarchyState.
     * 
     * @param state
     *            State from a previous call of {@link #saveState()}
     * @param loader
     *            class loader
     */
    public void restoreState(Parcelable state, ClassLoader loader) {}

    /**
     * Check if the view is from this object
     * 
     * @param container
     *            The view to check.
     * @param object
     *            The same object that was returned by
     *            {@link #instantiateItem(android.view.View, int)}.
     * @return true if the given view belongs to this object
     */
    public abstract boolean isViewFromObject(View container, Object object);

    /**
     * Returns the position of the specified item
     * 
     * @param object
     *            The same object that was returned by
     *            {@link #instantiateItem(android.view.View, int)}.
     * @return one of {@link #POSITION_UNCHANGED}, {@link #POSITION_NONE} or the
     *         new position of the item.
     */
    public int getItemPosition(Object object) {
        // By default every item reports POSITION_UNCHANGED.
        return POSITION_UNCHANGED;
    }


    /**
     * Both markers are negative, so they never collide with a real position of 0 or more.
     */
    public static final int POSITION_UNCHANGED = -1;

    public static final int POSITION_NONE = -2;


    /**
     * This method should be called by the application if the data backing this
     * adapter has changed and associated views should update.
     * 
     */
    public void notifyDataSetChanged() {
        // Notifies every registered observer in turn, on the calling thread.
        this.dataSetObservable.notifyChanged();
    }

    /**
     * Adds an "observer" (i.e. an instance of a class) that implements the
     * DataSetObserver interface to the list of observers.
     * 
     * @param observer
     */
    void registerDataSetObserver(DataSetObserver observer) {
        // Package-private, so only classes in this package can register. DataSetObservable rejects
        // a null or already registered observer with an exception.
        this.dataSetObservable.registerObserver(observer);
    }

    /**
     * Removes a previously installed "observer". It is a no-op to remove an
     * observer that is not previously installed.
     * 
     * @param observer
     */
    void unregisterDataSetObserver(DataSetObserver observer) {
        this.dataSetObservable.unregisterObserver(observer);
    }

    /**
     * Return title
     * 
     * @param position
     * @return title
     */
    public CharSequence getPageTitle(int position) {
        // null means the page has no title.
        return null;
    }

    /**
     * Return default width
     * 
     * @param position
     * @return
     */
    public float getPageWidth(int position) {
        // Every page defaults to a width of 1.f.
        return 1.f;
    }

    /**
     * 返回页面权值
     * 
     * @param position
     *            页面position
     * @return
     */
    public float getPageWeight(int position) {
        // Every page defaults to a weight of 1.f.
        return 1.f;
    }
}
