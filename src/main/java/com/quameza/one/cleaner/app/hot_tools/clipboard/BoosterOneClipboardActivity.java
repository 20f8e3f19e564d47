/*
 * Lists the text of the current primary clipboard clip and lets the user wipe it. provideBeans
 * reads each clip item into a ClipBean, and convertItem renders its time and content into the
 * checkbox row layout with the checkbox hidden. On confirm, the clipboard is overwritten with an
 * empty plain-text clip, the shared bean list is emptied in place, and onDataChanged hides the
 * bottom button.
 */
package com.quameza.one.cleaner.app.hot_tools.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;
import android.text.format.DateUtils;

import butterknife.BindColor;

import com.quameza.base.db.CommonDao;
import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.common.CommonListBaseActivity;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BoosterOneClipboardActivity extends CommonListBaseActivity<ClipBean, CommonDao> {

  @BindColor(R.color.colorPeach) int colorPeach;

  @Override protected void onSelectedItemsConfirmed(List<ClipBean> selected) {
    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
    // The whole clipboard is overwritten here, whatever items are passed in, so the list must be
    // emptied to match.
    clipboardManager.setPrimaryClip(ClipData.newPlainText("", null));
    beans.clear();
    adapter.notifyDataSetChanged();
    // With beans now empty, this hides the clear button.
    onDataChanged();
  }

  @Override protected List<ClipBean> provideBeans() {
    List<ClipBean> result = new ArrayList<>();
    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
    ClipData clipData = clipboardManager.getPrimaryClip();
    if (clipData == null) {
      return result;
    }
    // Zero marks "no timestamp"; convertItem shows it as "now". ClipDescription only offers a
    // timestamp from Android O, and one timestamp is shared by every item of the clip.
    long time = 0;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      time = clipData.getDescription().getTimestamp();
    }
    for (int i = 0, count = clipData.getItemCount(); i < count; i++) {
      // getText() is null for items without text, such as a URI-only item, so toString() throws
      // and that item is skipped.
      try {
        String content = clipData.getItemAt(i).getText().toString();
        ClipBean bean = new ClipBean(content, time);
        result.add(bean);
      } catch (Exception e) {
      }
    }
    return result;
  }

  @Override protected void onDataChanged() {
    setBottomButtonVisible(beans != null && beans.size() > 0);
  }

  @Override protected void convertItem(BaseViewHolder helper, ClipBean item) {
    // A timestamp of 0 gives "now"; any other value is formatted with date, year and time in the
    // device locale.
    String date =
        item.getTime() == 0 ? "now" : DateUtils.formatDateTime(this, item.getTime(),
            DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME);
    // Item checkboxes are hidden because clearing always applies to the whole clipboard; init also
    // hides select-all.
    helper.setGone(R.id.checkBoxSelect, false)
        .setText(R.id.textViewTime, date)
        .setText(R.id.textViewContent, item.getContent());
  }

  @Override protected void init() {
    super.init();
    setTitleText(getString(R.string.title_clipboard));
    setBottomButtonText(getString(R.string.cooler_clear_now));
    setSelectAllVisible(false);
  }

  @Override protected boolean useCachedData() {
    return true;
  }

  @Override protected int getItemLayoutId() {
    return R.layout.item_list_checkbox;
  }

  @Override protected int getHeaderLayoutId() {
    return R.layout.header_only_title;
  }
}
