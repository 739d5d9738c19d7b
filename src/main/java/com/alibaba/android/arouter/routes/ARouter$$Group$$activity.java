/*
 * Registers the screens of the "activity" route group by filling a map that the caller supplies,
 * keyed by path string, with RouteMeta values. The router passes its shared atlas to loadInto and
 * later looks up a path such as "/activity/login" to find the Activity class to open and the
 * extras that screen declares. Each key equals the path passed to RouteMeta.build and begins with
 * "/activity/", matching the group name "activity" that every entry carries. The class keeps no
 * state, so calling loadInto again only rewrites the same keys.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.misator.magnolia.ui.activity.CallPhoneActivity;
import com.misator.magnolia.ui.activity.CarportManageActivity;
import com.misator.magnolia.ui.activity.ChargeManageActivity;
import com.misator.magnolia.ui.activity.ChargeUnitActivity;
import com.misator.magnolia.ui.activity.ChargeWorkActivity;
import com.misator.magnolia.ui.activity.ChatRoomActivity;
import com.misator.magnolia.ui.activity.CreateWarrantyActivity;
import com.misator.magnolia.ui.activity.CreateWarrantyDetailActivity;
import com.misator.magnolia.ui.activity.GatheringCodeActivity;
import com.misator.magnolia.ui.activity.LoginActivity;
import com.misator.magnolia.ui.activity.MainActivity;
import com.misator.magnolia.ui.activity.MessageListActivity;
import com.misator.magnolia.ui.activity.ModifyPassWordActivity;
import com.misator.magnolia.ui.activity.OwnerHandleActivity;
import com.misator.magnolia.ui.activity.OwnerHouseDetailActivity;
import com.misator.magnolia.ui.activity.OwnerManageActivity;
import com.misator.magnolia.ui.activity.PayResultActivity;
import com.misator.magnolia.ui.activity.PaymentDetailActivity;
import com.misator.magnolia.ui.activity.PaymentRecordsActivity;
import com.misator.magnolia.ui.activity.RepairDetailActivity;
import com.misator.magnolia.ui.activity.ShowPhotoActivity;
import com.misator.magnolia.ui.activity.UpgradeActivity;
import com.misator.magnolia.ui.activity.WorkDetailActivity;
import com.misator.magnolia.ui.activity.WorkListActivity;
import com.misator.magnolia.ui.activity.WorkProblemActivity;
import com.misator.magnolia.ui.activity.X5WebActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements IRouteGroup so the router can pull this group's table into its atlas through
 * loadInto.
 */
public class ARouter$$Group$$activity implements IRouteGroup {
  /**
   * Puts 26 distinct paths into atlas; Map.put replaces any entry already stored under one of
   * these paths, and a null atlas fails with NullPointerException on the first put.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The parameter map pairs each extra key with an integer type code, and here "phone" and
    // "call_id" share code 8. Each map is built with double-brace initialization, which creates an
    // anonymous HashMap subclass per route. The trailing -1 and -2147483648 (Integer.MIN_VALUE)
    // are the same in every entry of both groups.
    atlas.put("/activity/call/phone", RouteMeta.build(RouteType.ACTIVITY, CallPhoneActivity.class, "/activity/call/phone", "activity", new HashMap<String, Integer>() {{put("phone", 8); put("call_id", 8); }}, -1, -2147483648));
    // Routes that declare no extras pass null rather than an empty map.
    atlas.put("/activity/carport/manage", RouteMeta.build(RouteType.ACTIVITY, CarportManageActivity.class, "/activity/carport/manage", "activity", null, -1, -2147483648));
    // A key keeps the same code wherever it recurs: "community_id" and "house_id" are 4 here and
    // in the payment records, work detail and repair detail entries.
    atlas.put("/activity/charge/manage", RouteMeta.build(RouteType.ACTIVITY, ChargeManageActivity.class, "/activity/charge/manage", "activity", new HashMap<String, Integer>() {{put("community_id", 4); put("house_id", 4); }}, -1, -2147483648));
    atlas.put("/activity/charge/unit", RouteMeta.build(RouteType.ACTIVITY, ChargeUnitActivity.class, "/activity/charge/unit", "activity", new HashMap<String, Integer>() {{put("community_key", 9); }}, -1, -2147483648));
    // A single route can mix codes: two ids use 4 and "work_detail" uses 10.
    atlas.put("/activity/charge/work", RouteMeta.build(RouteType.ACTIVITY, ChargeWorkActivity.class, "/activity/charge/work", "activity", new HashMap<String, Integer>() {{put("house_id", 4); put("problem_id", 4); put("work_detail", 10); }}, -1, -2147483648));
    atlas.put("/activity/chat_room", RouteMeta.build(RouteType.ACTIVITY, ChatRoomActivity.class, "/activity/chat_room", "activity", new HashMap<String, Integer>() {{put("phone_num", 8); put("chat_info", 9); }}, -1, -2147483648));
    atlas.put("/activity/create/warranty", RouteMeta.build(RouteType.ACTIVITY, CreateWarrantyActivity.class, "/activity/create/warranty", "activity", new HashMap<String, Integer>() {{put("community_list_key", 9); }}, -1, -2147483648));
    atlas.put("/activity/create/warranty/detail", RouteMeta.build(RouteType.ACTIVITY, CreateWarrantyDetailActivity.class, "/activity/create/warranty/detail", "activity", new HashMap<String, Integer>() {{put("community_list_key", 9); put("busi_item_key", 10); }}, -1, -2147483648));
    // One of three routes with five extras; these five use four distinct codes (4, 4, 9, 7, 8).
    atlas.put("/activity/gathering/code", RouteMeta.build(RouteType.ACTIVITY, GatheringCodeActivity.class, "/activity/gathering/code", "activity", new HashMap<String, Integer>() {{put("community_id", 4); put("house_id", 4); put("acct_item_ids", 9); put("pay_amount", 7); put("remark_key", 8); }}, -1, -2147483648));
    atlas.put("/activity/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/activity/login", "activity", null, -1, -2147483648));
    atlas.put("/activity/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/activity/main", "activity", null, -1, -2147483648));
    atlas.put("/activity/message/list", RouteMeta.build(RouteType.ACTIVITY, MessageListActivity.class, "/activity/message/list", "activity", null, -1, -2147483648));
    atlas.put("/activity/modify/password", RouteMeta.build(RouteType.ACTIVITY, ModifyPassWordActivity.class, "/activity/modify/password", "activity", new HashMap<String, Integer>() {{put("phone_num", 8); }}, -1, -2147483648));
    // "relateId" is camelCase, unlike the other keys, and lookups match keys exactly, so a sender
    // must use this spelling.
    atlas.put("/activity/owner/handle", RouteMeta.build(RouteType.ACTIVITY, OwnerHandleActivity.class, "/activity/owner/handle", "activity", new HashMap<String, Integer>() {{put("house_id", 4); put("community_list_key", 9); put("house_name", 8); put("community_name", 8); put("relateId", 4); }}, -1, -2147483648));
    atlas.put("/activity/owner/house", RouteMeta.build(RouteType.ACTIVITY, OwnerHouseDetailActivity.class, "/activity/owner/house", "activity", new HashMap<String, Integer>() {{put("house_id", 4); }}, -1, -2147483648));
    atlas.put("/activity/owner/manage", RouteMeta.build(RouteType.ACTIVITY, OwnerManageActivity.class, "/activity/owner/manage", "activity", new HashMap<String, Integer>() {{put("community_list_key", 9); }}, -1, -2147483648));
    // "trade_no" is declared with code 4, the same code as the id keys.
    atlas.put("/activity/pay/result", RouteMeta.build(RouteType.ACTIVITY, PayResultActivity.class, "/activity/pay/result", "activity", new HashMap<String, Integer>() {{put("trade_no", 4); }}, -1, -2147483648));
    atlas.put("/activity/payment/records", RouteMeta.build(RouteType.ACTIVITY, PaymentRecordsActivity.class, "/activity/payment/records", "activity", new HashMap<String, Integer>() {{put("community_id", 4); put("house_id", 4); }}, -1, -2147483648));
    // The path joins its last words with an underscore, so "/activity/payment/detail" would not
    // match this route.
    atlas.put("/activity/payment_detail", RouteMeta.build(RouteType.ACTIVITY, PaymentDetailActivity.class, "/activity/payment_detail", "activity", new HashMap<String, Integer>() {{put("id", 4); }}, -1, -2147483648));
    atlas.put("/activity/repair/detail", RouteMeta.build(RouteType.ACTIVITY, RepairDetailActivity.class, "/activity/repair/detail", "activity", new HashMap<String, Integer>() {{put("year_key", 4); put("community_id", 4); put("house_id", 4); put("charge_item_key", 10); put("repair_amount", 8); }}, -1, -2147483648));
    // Declares two extras with different codes: 9 for the URL key and 3 for the position.
    atlas.put("/activity/show/photo", RouteMeta.build(RouteType.ACTIVITY, ShowPhotoActivity.class, "/activity/show/photo", "activity", new HashMap<String, Integer>() {{put("photo_url", 9); put("photo_position", 3); }}, -1, -2147483648));
    atlas.put("/activity/upgrade", RouteMeta.build(RouteType.ACTIVITY, UpgradeActivity.class, "/activity/upgrade", "activity", new HashMap<String, Integer>() {{put("upgrade_info", 10); }}, -1, -2147483648));
    atlas.put("/activity/work/detail", RouteMeta.build(RouteType.ACTIVITY, WorkDetailActivity.class, "/activity/work/detail", "activity", new HashMap<String, Integer>() {{put("community_id", 4); put("house_id", 4); put("problem_id", 4); }}, -1, -2147483648));
    atlas.put("/activity/work/problem", RouteMeta.build(RouteType.ACTIVITY, WorkProblemActivity.class, "/activity/work/problem", "activity", new HashMap<String, Integer>() {{put("problem_id", 4); }}, -1, -2147483648));
    // Also uses an underscore, so callers must pass "/activity/work_list" exactly.
    atlas.put("/activity/work_list", RouteMeta.build(RouteType.ACTIVITY, WorkListActivity.class, "/activity/work_list", "activity", new HashMap<String, Integer>() {{put("community_list_key", 9); }}, -1, -2147483648));
    // Title and path both use code 8.
    atlas.put("/activity/x5/web", RouteMeta.build(RouteType.ACTIVITY, X5WebActivity.class, "/activity/x5/web", "activity", new HashMap<String, Integer>() {{put("web_title", 8); put("web_path", 8); }}, -1, -2147483648));
  }
}
