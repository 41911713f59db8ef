/*
 * Binds PushManagerActivity's push_recycleView as a RecyclerView from the given root view, and
 * clears the field and target on unbind. A second unbind call throws IllegalStateException because
 * the target is already null.
 */
package com.mi.global.shop.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shop.R;

public class PushManagerActivity_ViewBinding implements Unbinder {
    private PushManagerActivity target;

    public PushManagerActivity_ViewBinding(PushManagerActivity target2, View source) {
        this.target = target2;
        target2.pushRecycleView = Utils.findRequiredViewAsType(source, R.id.push_recycleView, "field 'pushRecycleView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PushManagerActivity target2 = this.target;
        if (target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target2.pushRecycleView = null;
    }
}
