/*
 * Supplies fragments by position, each created by a(int) and tagged by makeFragmentTag.
 * a(ViewGroup, int) and a(ViewGroup, int, Object) call methods on one shared transaction object,
 * which is obtained lazily from the manager; b(ViewGroup) then runs i() on it and c() on the
 * manager, and clears the field. b(ViewGroup, int, Object) moves menu visibility and the
 * user-visible hint to the newly primary fragment. No state is saved, and item ids equal
 * positions.
 */
package com.dorlera.caronline.pager;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.k;
import android.support.v4.app.s;
import android.support.v4.app.w;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentTabAdapter extends s {

    private final k fragmentManager;
    private w curTransaction = null;

    private Fragment currentPrimary = null;

    public FragmentTabAdapter(k fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    @Override
    public abstract Fragment a(int position);

    protected abstract String makeFragmentTag(int position);


    @Override
    public Object a(ViewGroup container, int position) {
        // The transaction is obtained on first need and reused by later calls until b(ViewGroup)
        // clears it.
        if (curTransaction == null) {
            curTransaction = fragmentManager.a();
        }
        Fragment fragment = a(position);
        curTransaction.a(container.getId(), fragment,
                makeFragmentTag(position));
        // A fragment that is not the current primary starts with its menu hidden and its
        // user-visible hint false; b(ViewGroup, int, Object) turns both on when it becomes
        // primary.
        if (fragment != currentPrimary) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        if (curTransaction == null) {
            curTransaction = fragmentManager.a();
        }
        curTransaction.d((Fragment) object);
    }

    @Override
    public void b(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Passing the current primary again changes nothing. A null object clears the old
        // primary's flags and sets currentPrimary to null.
        if (fragment != currentPrimary) {
            if (currentPrimary != null) {
                currentPrimary.setMenuVisibility(false);
                currentPrimary.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimary = fragment;
        }
    }

    @Override
    public void b(ViewGroup container) {
        try {
            // curTransaction is cleared before i() is called. If i() throws, the exception is
            // printed and the next call starts a new transaction.
            if (curTransaction != null) {
                w transaction = curTransaction;
                curTransaction = null;
                transaction.i();
                fragmentManager.c();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean a(View view, Object object) {
        // A view belongs to a fragment exactly when it is that fragment's root view.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable a() {
        return null;
    }

    @Override
    public void a(Parcelable state, ClassLoader loader) {
    }

    @Override
    public long b(int position) {
        return position;
    }
}
