/*
 * Base screen that shows a checkable list of beans in a RecyclerView, with a bottom button and an
 * optional header holding a select-all box, a title and a subtitle. In init, subclasses choose
 * whether beans come ready from provideBeans or start empty and are filled by loadData, and they
 * render each row in convertItem. A click on a row's commonLayout child that is a CheckBox copies
 * its state into the bean, resyncs the select-all box, then calls onItemChecked and onDataChanged.
 * The select-all box sets every bean the same way. The bottom button hands the checked beans, in
 * list order, to onSelectedItemsConfirmed.
 */
package com.quameza.one.cleaner.app.common;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quameza.base.bean.BaseCheckBean;
import com.quameza.base.db.CommonDao;
import com.quameza.one.cleaner.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Each bean's checked flag is the only selection state; K is passed straight through to
 * ToolbarBaseActivity.
 */
public abstract class CommonListBaseActivity<T extends BaseCheckBean, K extends CommonDao> extends ToolbarBaseActivity<K> {

  /**
   * Results of getCheckedState, used only by updateSelectAllBox.
   */
  private static final int STATE_NONE_CHECKED = -1;
  private static final int STATE_PARTIAL_CHECKED = 0;
  private static final int STATE_ALL_CHECKED = 1;

  protected CommonListAdapter adapter;

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.textViewBottom)
  Button textViewBottom;
  /**
   * Null when there is no header or the header layout lacks a selectAllBox view, so every use
   * checks for null.
   */
  protected CheckBox selectAllBox;
  /**
   * The same list is handed to the adapter in init, so it must be assigned before the adapter is
   * built.
   */
  protected List<T> beans;
  private TextView titleView;
  private TextView subtitleView;
  private LinearLayout headerContainer;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_common_list_base;
  }

  @Override
  protected boolean isToolbarEnabled() {
    return true;
  }

  @Override
  protected boolean isHomeUpEnabled() {
    return true;
  }

  /**
   * Counts checked beans against the list size, e.g. 3 beans with 2 checked gives 2 and 1, neither
   * equal to 3, so the result is partial.
   */
  private int getCheckedState() {
    int checked = 0;
    int unchecked = 0;
    for (T bean: beans){
      if (bean.isChecked()){
        checked++;
      }else{
        unchecked++;
      }
    }
    // With an empty list both counts are 0 and equal the size, so this branch wins and an empty
    // list reports all checked.
    if (checked == beans.size()){//checked
      return STATE_ALL_CHECKED;
    }else if (unchecked == beans.size()){
      return STATE_NONE_CHECKED;
    }
    return STATE_PARTIAL_CHECKED;
  }


  /**
   * The box has already toggled when this runs, so its new state decides between select and
   * deselect.
   */
  private void onSelectAllClick(View view){
    boolean selected = selectAllBox.isChecked();
    if (selected){
      selectAll();
    }else{
      deselectAll();
    }
    onDataChanged();
  }

  private void onItemCheckChanged(BaseQuickAdapter adapter, View view, int position) {
    // The listener is registered on commonLayout, so nothing happens unless that clicked child is
    // itself a CheckBox.
    if (view instanceof CheckBox) {
      boolean checked = ((CheckBox) view).isChecked();
      beans.get(position).setChecked(checked);
      // The bean is updated first so the recount inside updateSelectAllBox sees the new value.
      updateSelectAllBox();
      onItemChecked(adapter, view, position, checked);
      onDataChanged();
    }
  }

  private void selectAll(){
    for (T bean: beans){
      bean.setChecked(true);
    }
    adapter.notifyDataSetChanged();
  }

  private void deselectAll(){
    for (T bean: beans){
      bean.setChecked(false);
    }
    adapter.notifyDataSetChanged();
  }

  private void updateSelectAllBox(){
    if (selectAllBox == null){
      return;
    }
    int state = getCheckedState();
    // The box ends up checked only when every bean is checked; partial and none both clear it.
    switch (state){
      case STATE_NONE_CHECKED:
        selectAllBox.setChecked(false);
        break;
      case STATE_PARTIAL_CHECKED:
        selectAllBox.setChecked(false);
        break;
      case STATE_ALL_CHECKED:
        selectAllBox.setChecked(true);
        break;
    }
  }

  @Override
  protected void init() {
    super.init();

    // The cached path uses the provideBeans list directly; the other path starts empty and calls
    // loadData while adapter is still null.
    if (useCachedData()){
      beans = provideBeans();
    }else {
      beans = new ArrayList<>();
      loadData();
    }
    adapter = new CommonListAdapter<T>(getItemLayoutId(), beans) {

      @Override
      protected void convert(BaseViewHolder helper, T item) {
        // Registering commonLayout as a click child is what routes row taps to onItemCheckChanged.
        helper.addOnClickListener(R.id.commonLayout);
        convertItem(helper, item);
      }
    };
    // Rows slide in from the bottom, and only on their first appearance.
    adapter.openLoadAnimation();
    adapter.setNotDoAnimationCount(0);
    adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
    adapter.isFirstOnly(true);
    View headerView = createHeaderView();
    if (headerView != null) {
      adapter.addHeaderView(headerView);
    }
    // The empty view comes from the parent class: inflateHeaderView for cached data and
    // inflateFooterView otherwise.
    if (useCachedData()){
      adapter.setEmptyView(inflateHeaderView());
    }else{
      adapter.setEmptyView(inflateFooterView());
    }
    adapter.setOnItemChildClickListener((adapter, view, position) -> {
      onItemCheckChanged(adapter, view, position);
    });

    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(adapter);
    // Called once after setup so subclasses can reflect the initial selection, e.g. in the bottom
    // button text.
    onDataChanged();
  }

  /**
   * Hook run after init and after every item or select-all change.
   */
  protected void onDataChanged() {

  }

  protected int getItemLayoutId() {
    return R.layout.list_item_simple;
  }

  /**
   * Returning 0 skips the header, leaving selectAllBox, the title and the subtitle null, so their
   * setters do nothing.
   */
  protected int getHeaderLayoutId() {
    return R.layout.header_simple;
  }

  protected void onItemChecked(BaseQuickAdapter adapter, View view, int position, boolean checked) {
  }

  protected abstract void convertItem(BaseViewHolder baseViewHolder, T bean);

  /**
   * Used only when useCachedData returns true.
   */
  protected List<T> provideBeans(){
    return null;
  }

  protected abstract boolean useCachedData();

  protected void loadData(){
  }

  protected View createHeaderView() {
    // The header is inflated with no parent, and each child lookup may yield null.
    if (getHeaderLayoutId() != 0) {
      View headerView = LayoutInflater.from(this).inflate(getHeaderLayoutId(), null);
      selectAllBox = headerView.findViewById(R.id.selectAllBox);//可有可无
      if (selectAllBox != null) {
        selectAllBox.setOnClickListener(v -> onSelectAllClick(v));
      }
      titleView = headerView.findViewById(R.id.title);
      subtitleView = headerView.findViewById(R.id.subtitle);
      headerContainer = headerView.findViewById(R.id.header_container);
      return headerView;
    }
    return null;
  }

  /**
   * The header's own layout, for screens that add views to it; null without a header.
   */
  protected LinearLayout getHeaderContainer() {
    return headerContainer;
  }

  protected void setBottomButtonText(int resId) {
    if (textViewBottom != null) {
      textViewBottom.setText(resId);
    }
  }

  protected void setBottomButtonText(String text) {
    if (textViewBottom != null) {
      textViewBottom.setText(text);
    }
  }

  protected void setBottomButtonVisible(boolean visible) {
    if (visible) {
      textViewBottom.setVisibility(View.VISIBLE);
    } else {
      textViewBottom.setVisibility(View.GONE);
    }
  }

  protected void setSelectAllVisible(boolean visible){
    if (selectAllBox != null){
      if (visible){
        selectAllBox.setVisibility(View.VISIBLE);
      }else{
        selectAllBox.setVisibility(View.GONE);
      }
    }
  }

  protected void setTitleText(int resId) {
    if (titleView != null) {
      titleView.setText(resId);
    }
  }

  protected void setTitleText(String text) {
    if (titleView != null) {
      titleView.setText(text);
    }
  }

  /**
   * Setting a subtitle also makes it visible; nothing here hides it again.
   */
  protected void setSubtitleText(int resId) {
    if (subtitleView != null) {
      subtitleView.setText(resId);
      subtitleView.setVisibility(View.VISIBLE);
    }
  }

  protected void setSubtitleText(String text) {
    if (subtitleView != null) {
      subtitleView.setText(text);
      subtitleView.setVisibility(View.VISIBLE);
    }
  }


  @OnClick(R.id.textViewBottom)
  public void clickBottom() {
    // Collects checked beans in list order; with none checked an empty list is passed on.
    List<T> selectedBeans = new ArrayList<>();
    for (T bean :beans){
      if(bean.isChecked()){
        selectedBeans.add(bean);
      }
    }
    onSelectedItemsConfirmed(selectedBeans);
  }

  protected void onSelectedItemsConfirmed(List<T> beans){

  }

}
