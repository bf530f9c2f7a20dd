/*
 * Generic base adapter that holds a list of items and an inflater built from the application
 * context. Subclasses supply rows by overriding getView, which returns null here. Every method
 * that replaces or extends the list calls notifyDataSetChanged so attached views redraw. setData,
 * updateData and setList all delegate to setItems, and addAll delegates to appendItems.
 */
package com.dorlera.caronline.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorlera.caronline.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class BaseListAdapter2<T> extends BaseAdapter {

    protected LayoutInflater inflater = LayoutInflater.from(MyApplication.appContext);
    protected List<T>        items    = new ArrayList<T>();

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        // The caller's list is kept by reference, so appendItems and addItem also change that
        // list, and passing null makes getCount fail.
        this.items = items;
        notifyDataSetChanged();
    }

    public void appendItems(List<T> more) {
        items.addAll(more);
        notifyDataSetChanged();
    }

    public void setData(List<T> items) {
        setItems(items);
    }

    public void updateData(List<T> items) {
        setItems(items);
    }

    public void setList(List<T> items) {
        setItems(items);
    }

    public void addAll(List<T> more) {
        appendItems(more);
    }

    public void addItem(T item) {
        items.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are simply the positions, so an item's id changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

}
