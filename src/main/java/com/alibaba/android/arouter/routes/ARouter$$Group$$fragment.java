/*
 * Registers the "fragment" route group: loadInto puts eight paths into the router's atlas, each
 * bound to a Fragment class with RouteType.FRAGMENT and group "fragment". No fragment route
 * declares extras, so each entry passes null for the parameter map, followed by the same -1 and
 * -2147483648 values used in the activity group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.misator.magnolia.ui.fragment.ChargeUnitFragment;
import com.misator.magnolia.ui.fragment.ChooseHouseFragment;
import com.misator.magnolia.ui.fragment.HomeFragment;
import com.misator.magnolia.ui.fragment.MessageListFragment;
import com.misator.magnolia.ui.fragment.PersonFragment;
import com.misator.magnolia.ui.fragment.WarrantyScreenFragment;
import com.misator.magnolia.ui.fragment.WorkListFragment;
import com.misator.magnolia.ui.fragment.WorkScreenFragment;

import java.util.Map;

public class ARouter$$Group$$fragment implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/fragment/charge/unit", RouteMeta.build(RouteType.FRAGMENT, ChargeUnitFragment.class, "/fragment/charge/unit", "fragment", null, -1, -2147483648));
    // Lookup goes by path, so "/fragment/create/warranty/detail" returns WarrantyScreenFragment.
    // It does not clash with the activity route of the same suffix, because the group prefix
    // differs.
    atlas.put("/fragment/create/warranty/detail", RouteMeta.build(RouteType.FRAGMENT, WarrantyScreenFragment.class, "/fragment/create/warranty/detail", "fragment", null, -1, -2147483648));
    atlas.put("/fragment/home", RouteMeta.build(RouteType.FRAGMENT, HomeFragment.class, "/fragment/home", "fragment", null, -1, -2147483648));
    atlas.put("/fragment/message/list", RouteMeta.build(RouteType.FRAGMENT, MessageListFragment.class, "/fragment/message/list", "fragment", null, -1, -2147483648));
    atlas.put("/fragment/person", RouteMeta.build(RouteType.FRAGMENT, PersonFragment.class, "/fragment/person", "fragment", null, -1, -2147483648));
    // Here too the path and class names differ: "/fragment/work/choose" resolves to
    // ChooseHouseFragment.
    atlas.put("/fragment/work/choose", RouteMeta.build(RouteType.FRAGMENT, ChooseHouseFragment.class, "/fragment/work/choose", "fragment", null, -1, -2147483648));
    atlas.put("/fragment/work/list", RouteMeta.build(RouteType.FRAGMENT, WorkListFragment.class, "/fragment/work/list", "fragment", null, -1, -2147483648));
    atlas.put("/fragment/work/screen", RouteMeta.build(RouteType.FRAGMENT, WorkScreenFragment.class, "/fragment/work/screen", "fragment", null, -1, -2147483648));
  }
}
