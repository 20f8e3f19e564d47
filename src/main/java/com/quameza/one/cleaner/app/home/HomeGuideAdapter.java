/*
 * Binds HomeGuideItem rows. Content items put their background, image and texts into the standard
 * layout and hide the item container. Custom-view items hide item_common_ad and instead show the
 * one view supplied at construction inside the container. The container is emptied on every bind,
 * so a recycled row never keeps the custom view.
 */
package com.quameza.one.cleaner.app.home;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.quameza.one.cleaner.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeGuideAdapter extends BaseQuickAdapter<HomeGuideItem, BaseViewHolder>{

  private View customView;

  public HomeGuideAdapter(int layoutResId, @Nullable List<HomeGuideItem> data, View customView) {
    super(layoutResId, data);
    this.customView = customView;
  }

  @Override
  protected void convert(BaseViewHolder helper, HomeGuideItem item) {
    RelativeLayout adsLayout = helper.getView(R.id.item_common_container);
    // Clearing first detaches the custom view from any row it was previously added to.
    adsLayout.removeAllViews();
    // Any other type leaves the row with an empty container and no fields set.
    switch (item.getType()){
      case HomeGuideItem.TYPE_CONTENT:
        helper.setGone(R.id.item_common_container, false)
            .setBackgroundColor(R.id.item_common_root_layout, item.getBackgroundColor())
            .setImageResource(R.id.image, item.getImageResource())
            .setText(R.id.tv_title, item.getTitle())
            .setText(R.id.tv_description, item.getDescription())
            .setText(R.id.tv_sub_title, item.getButtonText())
            .setVisible(R.id.item_common_ad, true);
        break;
      case HomeGuideItem.TYPE_CUSTOM_VIEW:
        helper.setGone(R.id.item_common_ad, false)
            .setVisible(R.id.item_common_container, true);
        // The same view instance serves every custom row, and any exception from addView is
        // swallowed, leaving that row's container empty.
        if (customView != null){
          try {
            adsLayout.addView(customView);
          }catch (Exception e){

          }
        }
        break;
    }

  }
}
