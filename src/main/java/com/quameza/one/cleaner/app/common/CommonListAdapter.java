/*
 * Generic BaseQuickAdapter with the holder fixed to BaseViewHolder; subclasses give the item type
 * and convert.
 */
package com.quameza.one.cleaner.app.common;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class CommonListAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
  public CommonListAdapter(int layoutResId, @NonNull List<T> data) {
    super(layoutResId, data);
  }
}
