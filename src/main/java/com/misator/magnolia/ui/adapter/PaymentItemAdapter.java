/*
 * Feeds an ExpandableListView with payment items as groups and each item's monthly bills as
 * children. setData swaps the list and notifies the view, which then asks for counts and calls
 * getGroupView and getChildView for each visible row. Both view methods reuse convertView and keep
 * looked-up views in a holder stored in the view's tag. Both also set every visual field on each
 * call, so a reused row shows only current data.
 */
package com.misator.magnolia.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misator.magnolia.R;
import com.misator.magnolia.bean.PaymentItemResponse;
import com.misator.magnolia.bean.PaymentMonthResponse;

import java.util.List;

public class PaymentItemAdapter extends BaseExpandableListAdapter {
    private List<PaymentItemResponse> itemResponses;

    /**
     * Replaces the whole list; passing null empties the view, because getGroupCount then returns
     * 0.
     */
    public void setData(List<PaymentItemResponse> itemResponses){
        this.itemResponses=itemResponses;
        notifyDataSetChanged();
    }
    @Override
    public int getGroupCount() {
        return itemResponses == null?0:itemResponses.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group has no children; otherwise the count is the size of its month list.
        return itemResponses.get(groupPosition) == null? 0: itemResponses.get(groupPosition).getMonthList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return itemResponses.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the same PaymentMonthResponse that getChildView binds for this position.
        return itemResponses.get(groupPosition).getMonthList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so hasStableIds returning true ties ids to positions rather
        // than to items. A child id is only its index within its own group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // Inflation and findViewById run only for a new row; a reused row gets its holder back
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_payment_detail_item_group_layout, parent, false);
            groupViewHolder=new GroupViewHolder();
            groupViewHolder.tvTitle=convertView.findViewById(R.id.tv_title);
            groupViewHolder.ivArrow=convertView.findViewById(R.id.iv_arrow);
            groupViewHolder.rlItem=convertView.findViewById(R.id.rl_item);
            convertView.setTag(groupViewHolder);
        }else {
            groupViewHolder=(GroupViewHolder)convertView.getTag();
        }
        // Expanded groups show the up arrow and the expanded background; collapsed groups show the
        // down arrow and the collapsed background.
        if (isExpanded){
            groupViewHolder.ivArrow.setBackgroundResource(R.drawable.payment_arrow_up);
            groupViewHolder.rlItem.setBackgroundResource(R.drawable.shape_payment_item_expand_bg);
        }else {
            groupViewHolder.ivArrow.setBackgroundResource(R.drawable.paymen_arrow_down);
            groupViewHolder.rlItem.setBackgroundResource(R.drawable.shape_payment_item_noexpand_bg);
        }
        PaymentItemResponse itemResponse=itemResponses.get(groupPosition);
        // The title is the year, the character 年 and the item name, so year Y and name N give
        // "Y年N".
        groupViewHolder.tvTitle.setText(itemResponse.getYear()+"年"+itemResponse.getItemName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_payment_detail_item_child_layout, parent, false);
            childViewHolder=new ChildViewHolder();
            childViewHolder.tvBillMonth=convertView.findViewById(R.id.tv_billMonth);
            childViewHolder.tvFee=convertView.findViewById(R.id.tv_fee);
            childViewHolder.tvOriginAmt=convertView.findViewById(R.id.tv_originAmt);
            childViewHolder.tvPayAmt=convertView.findViewById(R.id.tv_payAmt);
            childViewHolder.tvDiscountAmt=convertView.findViewById(R.id.tv_discountAmt);
            childViewHolder.tvTime=convertView.findViewById(R.id.tv_time);
            childViewHolder.tvUnitPrice=convertView.findViewById(R.id.tv_unitPrice);
            childViewHolder.view=convertView.findViewById(R.id.view);
            childViewHolder.llItem=convertView.findViewById(R.id.ll_item);
            convertView.setTag(childViewHolder);
        }else {
            childViewHolder=(ChildViewHolder)convertView.getTag();
        }
        // Months are read by child index from the group's month list, matching getChild.
        PaymentMonthResponse monthResponse=itemResponses.get(groupPosition).getMonthList().get(childPosition);
        // billMonth is split on "-" and read as year then month, so "YYYY-MM" shows as "YYYY年MM月".
        // When it is empty, the month text is cleared, so a reused view keeps no old month.
        if (!TextUtils.isEmpty(monthResponse.getBillMonth())){
            String[] strs=monthResponse.getBillMonth().split("-");
            childViewHolder.tvBillMonth.setText(strs[0]+"年"+strs[1]+"月");
        }else {
            childViewHolder.tvBillMonth.setText("");
        }
        childViewHolder.tvFee.setText(monthResponse.getDueAmt());
        childViewHolder.tvOriginAmt.setText(monthResponse.getOriginAmt());
        childViewHolder.tvPayAmt.setText(monthResponse.getPayAmt());
        childViewHolder.tvDiscountAmt.setText(monthResponse.getDiscountAmt());
        // The period shows the start and end joined by "-", so start S and end E become "S-E".
        childViewHolder.tvTime.setText(monthResponse.getStartDate()+"-"+monthResponse.getEndDate());
        childViewHolder.tvUnitPrice.setText(monthResponse.getUnitPrice());
        // The last child of a group hides the divider view and takes the last-item background; the
        // other children show the divider.
        if (isLastChild){
            childViewHolder.view.setVisibility(View.GONE);
            childViewHolder.llItem.setBackgroundResource(R.drawable.shape_payment_item_last_bg);
        }else {
            childViewHolder.view.setVisibility(View.VISIBLE);
            childViewHolder.llItem.setBackgroundResource(R.drawable.shape_payment_child_item_bg);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows be clicked and reported to the list's child click
        // listener.
        return true;
    }
    /**
     * Views of a group row, looked up once when the row is inflated.
     */
    static class GroupViewHolder{
        TextView tvTitle;
        ImageView ivArrow;
        RelativeLayout rlItem;
    }
    /**
     * Views of a month row, looked up once when the row is inflated.
     */
    static class ChildViewHolder{
        TextView tvBillMonth,tvFee,tvOriginAmt,tvPayAmt,tvDiscountAmt,tvTime,tvUnitPrice;
        View view;
        LinearLayout llItem;
    }
}
