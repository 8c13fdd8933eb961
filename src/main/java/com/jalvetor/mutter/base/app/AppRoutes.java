package com.jalvetor.mutter.base.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.service.AutowiredService;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.jalvetor.mutter.utils.LogUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * The route table of the app's {@code @Route} activities and the {@code @Autowired} extras, which
 * arouter-compiler would otherwise generate (the build has no annotation processing for the
 * Kotlin activities). {@link #registerArouterServices()} runs before {@code ARouter.init}: it adds
 * ARouter's own route group (the interceptor and autowired services), which ARouter.init finds no
 * route class for here. {@link #register()} runs after {@code ARouter.init}: it adds one route group
 * per first path segment ("home", "mine") and replaces ARouter's autowired service with one that
 * fills the listed fields from the intent extras through their setters.
 */
final class AppRoutes {

    private static final String TAG = "AppRoutes";

    /** Path to activity class name, grouped by the path's first segment. */
    private static final String[][] ROUTES = {
            {"/home/activity/chatlobby", "com.jalvetor.mutter.ui.home.activity.chatlobby.ChatLobbyActivity"},
            {"/home/activity/lobbyspecification", "com.jalvetor.mutter.ui.home.activity.chatlobby.detail.LobbySpecificationActivity"},
            {"/home/fragment/seekfriend/creatgroup", "com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.creategroup.CreateGroupActivity"},
            {"/home/fragment/seekfriend/groupsquare", "com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.GroupSquareActivity"},
            {"/home/fragment/seekfriend/searchgroup", "com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.SearchGroupActivity"},
            {"/home/fragment/seekfriend/settinggroupinfo", "com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.setgroupinfo.SettingGroupInfoActivity"},
            {"/home/fragment/seekfriend/settinginfo", "com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.setgroupinfo.sub.setinfo.SettingInfoActivity"},
            {"/home/friend/onlinefriend", "com.jalvetor.mutter.ui.home.activity.onlinefriend.OnlineFriendActivity"},
            {"/home/idcardactivity", "com.jalvetor.mutter.ui.personalcenter.activity.IdCardActivity"},
            {"/home/personalcenter/activity/guardwallrules", "com.jalvetor.mutter.ui.personalcenter.activity.GuardWallRulesActivity"},
            {"/home/room/games", "com.jalvetor.mutter.ui.room.games.RoomGameActivity"},
            {"/home/talk/group", "com.jalvetor.mutter.ui.talk.grouptalk.GroupTalkActivity"},
            {"/mine/profile/custom", "com.jalvetor.mutter.mine.ui.profile.sub.customgift.CustomGiftActivity"},
            {"/mine/profile/custom/custompavilion", "com.jalvetor.mutter.mine.ui.profile.sub.customgift.sub.pavilion.CustomPavilionGiftActivity"},
            {"/mine/profile/lightupgift", "com.jalvetor.mutter.mine.ui.profile.sub.lightgift.LightUpGiftActivity"},
            {"/mine/ui/decoratemyself", "com.jalvetor.mutter.mine.ui.decoratemyself.ShopHomePurActivity"},
            {"/mine/ui/decoratemyself/mywallet", "com.jalvetor.mutter.ui.personalcenter.activity.MyWalletPerActivity"},
            {"/mine/ui/decoratemyself/package", "com.jalvetor.mutter.ui.personalcenter.activity.PackageActivity"},
            {"/mine/ui/decoratemyself/rollmachine", "com.jalvetor.mutter.ui.purchase.activity.RollMachinePurActivity"},
            {"/mine/ui/expectencounter/managetactic", "com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.ManageTacticActivity"},
            {"/mine/ui/expectencounter/sub/managetactic/settingtactic", "com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.SettingTacticActivity"},
            {"/mine/ui/expectencounter/tacticlist", "com.jalvetor.mutter.mine.ui.expectencounter.TacticListActivity"},
            {"/mine/ui/profile/accompany", "com.jalvetor.mutter.mine.ui.profile.sub.accompany.AccompanyActivity"},
            {"/mine/ui/profile/accompany/accompanyrank", "com.jalvetor.mutter.mine.ui.profile.sub.accompany.sub.accompanyrank.AccompanyRankActivity"},
            {"/mine/ui/union/inputpersonalinfo", "com.jalvetor.mutter.mine.ui.main.sub.union.InputPersonalInfoActivity"},
    };

    /** Class name to its @Autowired fields: extra key, property name, type (String, int or long). */
    private static final Map<String, String[][]> AUTOWIRED = new HashMap<>();

    static {
        AUTOWIRED.put("com.jalvetor.mutter.ui.room.games.RoomGameActivity", new String[][]{
                {"gameId", "gameId", "long"}});
        AUTOWIRED.put("com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.setgroupinfo.SettingGroupInfoActivity", new String[][]{
                {"clanHeadPic", "clanHeadPic", "String"},
                {"clanName", "clanName", "String"},
                {"clanAnnouncement", "clanAnnouncement", "String"}});
        AUTOWIRED.put("com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.setgroupinfo.sub.setinfo.SettingInfoActivity", new String[][]{
                {"type", "type", "int"},
                {"content", "content", "String"}});
    }

    private AppRoutes() {
    }

    /**
     * Adds ARouter's own route group, as its generated route root would: call before ARouter.init,
     * whose afterInit looks up the interceptor service that every navigation goes through.
     */
    static void registerArouterServices() {
        try {
            LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
        } catch (ReflectiveOperationException e) {
            LogUtils.error(TAG, "cannot add ARouter's services: " + e);
        }
    }

    /** Adds the app's routes and the autowired service; call once, after ARouter.init. */
    static void register() {
        addGroup("home");
        addGroup("mine");
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put("/arouter/service/autowired",
                RouteMeta.build(RouteType.PROVIDER, ExtrasAutowiredService.class,
                        "/arouter/service/autowired", "arouter", -1, Integer.MIN_VALUE)));
    }

    private static void addGroup(String group) {
        IRouteGroup routeGroup = atlas -> {
            for (String[] route : ROUTES) {
                if (!route[0].startsWith("/" + group + "/")) {
                    continue;
                }
                try {
                    Class<?> destination = Class.forName(route[1]);
                    atlas.put(route[0], RouteMeta.build(RouteType.ACTIVITY, destination, route[0], group,
                            -1, Integer.MIN_VALUE));
                } catch (ClassNotFoundException e) {
                    LogUtils.error(TAG, "no activity for route " + route[0]);
                }
            }
        };
        ARouter.getInstance().addRouteGroup(routeGroup);
    }

    /**
     * Fills an activity's listed @Autowired properties from its intent extras, as the generated
     * syringes do: a missing extra leaves the property's current value.
     */
    public static final class ExtrasAutowiredService implements AutowiredService {

        @Override
        public void init(Context context) {
        }

        @Override
        public void autowire(Object instance) {
            if (!(instance instanceof Activity) || ((Activity) instance).getIntent() == null) {
                return;
            }
            Bundle extras = ((Activity) instance).getIntent().getExtras();
            if (extras == null) {
                return;
            }
            for (Class<?> type = instance.getClass(); type != null; type = type.getSuperclass()) {
                String[][] fields = AUTOWIRED.get(type.getName());
                if (fields == null) {
                    continue;
                }
                for (String[] field : fields) {
                    if (!extras.containsKey(field[0])) {
                        continue;
                    }
                    set(instance, type, field[1], field[2], extras, field[0]);
                }
            }
        }

        private static void set(Object instance, Class<?> type, String property, String kind,
                                Bundle extras, String key) {
            try {
                // the @Autowired properties are @JvmField fields (no setters), as the syringes assign them
                Field field = type.getField(property);
                switch (kind) {
                    case "long": {
                        field.setLong(instance, extras.getLong(key));
                        break;
                    }
                    case "int": {
                        field.setInt(instance, extras.getInt(key));
                        break;
                    }
                    default: {
                        String value = extras.getString(key);
                        if (value != null) {
                            field.set(instance, value);
                        }
                        break;
                    }
                }
            } catch (ReflectiveOperationException e) {
                LogUtils.error(TAG, "cannot set " + property + " of " + type.getName() + ": " + e);
            }
        }
    }
}
