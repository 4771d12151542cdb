/*
 * Inflater factory for the feedback screen that builds each TextView itself and posts a
 * FontApplyRunnable to restyle it. Every other tag gets null, which falls back to default
 * inflation.
 */
package com.zalratec.rashifal.act;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;

class FeedbackInflaterFactory implements LayoutInflater.Factory {
    final ActFeedbackToAstroSage activity;

    FeedbackInflaterFactory(ActFeedbackToAstroSage activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        if (name.equalsIgnoreCase("TextView")) { // Font Changing for TextViews
            try {
                LayoutInflater li = LayoutInflater.from(context);
                final View view = li.createView(name, null, attrs);
                // Styling runs later on this thread's looper, after the current inflation pass.
                new Handler().post(new FontApplyRunnable(this, view));
                return view;
            } catch (InflateException e) {
                // If the view cannot be created, returning null leaves inflation to the default
                // path.
                return null;
            } catch (ClassNotFoundException e) {
                return null;
            }
        } else {
            return null;
        }
    }
}
