/*
 * Builds VerticalViewPager.SavedState objects, and arrays of them, from a parcel and a class
 * loader so pager state can be rebuilt after a restore.
 */
package com.dorlera.caronline.view;

import android.os.Parcel;

import com.dorlera.caronline.view.VerticalViewPager.SavedState;

final class SavedStateCreator implements android.support.v4.e.b_2 {
    public SavedState createSavedState(Parcel in, ClassLoader loader) {
        return new SavedState(in, loader);
    }

    public SavedState[] newArray(int size) {
        return new SavedState[size];
    }

    /**
     * The two overrides forward to the named methods, so the parcel and loader reach the
     * SavedState constructor unchanged.
     */
    @Override
    public Object a(Parcel in, ClassLoader loader) {
        return createSavedState(in, loader);
    }

    @Override
    public Object[] a(int size) {
        return newArray(size);
    }
}
