/*
 * Array adapter for menu text rows that sets the English typeface on each row it returns.
 */
package com.zalratec.rashifal.act;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalratec.rashifal.misc.AppConstants;

/**
 * Adapter whose item rows and drop-down rows both use the English typeface.
 */
class MenuAdapter extends ArrayAdapter<String> {
    final ActMenu menu;

    /**
     * textViewResourceId must name a layout whose root is a TextView, because both overrides cast
     * the returned view.
     */
    MenuAdapter(ActMenu menu, Context context, int textViewResourceId, String[] objects) {
        super(context, textViewResourceId, objects);
        this.menu = menu;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The base adapter may hand back a reused convertView, so the typeface is set again on
        // every call.
        View v = super.getDropDownView(position, convertView, parent);
        ((TextView) v).setTypeface(AppConstants.englishTypeface);
        return v;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ((TextView) view).setTypeface(AppConstants.englishTypeface);
        return view;
    }
}
