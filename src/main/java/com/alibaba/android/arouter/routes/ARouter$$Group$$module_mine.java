/*
 * Registers the module_mine group's three paths with ARouter: about and secrets_hw are ACTIVITY
 * routes, and secrets is the one FRAGMENT route.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.sy.yueqianai.YqaiAuFragment;
import com.sy.yueqianai.YqaiPolicyWebActivity;
import com.sy.yueqianai.YqaiPolicyWebFragment;
import java.util.Map;

public class ARouter$$Group$$module_mine implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/module_mine/index/about", RouteMeta.build(RouteType.ACTIVITY, YqaiAuFragment.class, "/module_mine/index/about", "module_mine", null, -1, -2147483648));
    // As the only FRAGMENT route here, it is the only one whose navigation() result
    // FragmentNavigator.navigate can add; it declares a url parameter.
    atlas.put("/module_mine/index/secrets", RouteMeta.build(RouteType.FRAGMENT, YqaiPolicyWebFragment.class, "/module_mine/index/secrets", "module_mine", new java.util.HashMap<String, Integer>(){{put("url", 8); }}, -1, -2147483648));
    // Declares the same url parameter as secrets, but opens as an activity.
    atlas.put("/module_mine/index/secrets_hw", RouteMeta.build(RouteType.ACTIVITY, YqaiPolicyWebActivity.class, "/module_mine/index/secrets_hw", "module_mine", new java.util.HashMap<String, Integer>(){{put("url", 8); }}, -1, -2147483648));
  }
}
