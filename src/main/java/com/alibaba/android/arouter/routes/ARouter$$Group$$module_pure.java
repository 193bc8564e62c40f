/*
 * Registers three module_pure paths, each opening an activity; none declares parameters, so their
 * params entry is null.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.sy.yueqianai.ui.AlgroPageAcivity;
import com.sy.yueqianai.ui.MakePageActivity;
import com.sy.yueqianai.ui.text.ChatActivity;
import java.util.Map;

public class ARouter$$Group$$module_pure implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group name matches the paths' first segment, module_pure, which is the key the root
    // table maps to this class.
    atlas.put("/module_pure/algro_page", RouteMeta.build(RouteType.ACTIVITY, AlgroPageAcivity.class, "/module_pure/algro_page", "module_pure", null, -1, -2147483648));
    atlas.put("/module_pure/chat_page", RouteMeta.build(RouteType.ACTIVITY, ChatActivity.class, "/module_pure/chat_page", "module_pure", null, -1, -2147483648));
    atlas.put("/module_pure/make_act", RouteMeta.build(RouteType.ACTIVITY, MakePageActivity.class, "/module_pure/make_act", "module_pure", null, -1, -2147483648));
  }
}
