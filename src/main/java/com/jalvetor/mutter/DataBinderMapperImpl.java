/*
 * Maps layout ids to generated binding classes so that androidx data binding can build a binding
 * for an inflated view. A caller's layout int goes through INTERNAL_LAYOUT_ID_LOOKUP to a small
 * local constant. The switch in getDataBinder then picks the matching *BindingImpl, after checking
 * the root view's tag against the one "layout/<name>_0" string that layout expects. getLayoutId
 * works the other way, turning such a tag back into the layout int through InnerLayoutIdLookup,
 * and convertBrIdToString names small variable ids through InnerBrLookup. Each table is filled
 * once in a static initializer and only read after that, and collectDependencies returns two
 * further mappers.
 */
package com.jalvetor.mutter;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.databinding.ActivityGuardWalRulesBindingImpl;
import com.jalvetor.mutter.databinding.ActivityOnlineFriendBindingImpl;
import com.jalvetor.mutter.databinding.BlockOmiaiAnimationBindingImpl;
import com.jalvetor.mutter.databinding.BlockRoomFishingBindingImpl;
import com.jalvetor.mutter.databinding.BlockRoomGameBindingImpl;
import com.jalvetor.mutter.databinding.BlockRoomGiftBindingImpl;
import com.jalvetor.mutter.databinding.BlockRoomPlayingGameBindingImpl;
import com.jalvetor.mutter.databinding.BlockRoomQrCodeBindingImpl;
import com.jalvetor.mutter.databinding.BlockSetTeamBindingImpl;
import com.jalvetor.mutter.databinding.CreateTeamDialogBindingImpl;
import com.jalvetor.mutter.databinding.DialogCustomGiftHelpBindingImpl;
import com.jalvetor.mutter.databinding.DialogGiftBeneficiaryBindingImpl;
import com.jalvetor.mutter.databinding.DialogGiftBeneficiaryItemBindingImpl;
import com.jalvetor.mutter.databinding.DialogRoomToolsMoreFunctionBindingImpl;
import com.jalvetor.mutter.databinding.DialogRoomToolsMoreFunctionItem01BindingImpl;
import com.jalvetor.mutter.databinding.DialogRoomToolsMoreFunctionItem03BindingImpl;
import com.jalvetor.mutter.databinding.DialogUserCardBindingImpl;
import com.jalvetor.mutter.databinding.DialogWebTurnTable02BindingImpl;
import com.jalvetor.mutter.databinding.DialogWebTurnTableBindingImpl;
import com.jalvetor.mutter.databinding.FragmentGroupSquareRankChildBindingImpl;
import com.jalvetor.mutter.databinding.FragmentHomeGruopTalkBindingImpl;
import com.jalvetor.mutter.databinding.FragmentHomeSeekFriendBindingImpl;
import com.jalvetor.mutter.databinding.FragmentHomeSeekFriendCreateGruopBindingImpl;
import com.jalvetor.mutter.databinding.FragmentHomeSeekFriendGruopSquareBindingImpl;
import com.jalvetor.mutter.databinding.FragmentHomeSeekFriendGruopSquareListItem01BindingImpl;
import com.jalvetor.mutter.databinding.FragmentHomeSeekFriendListItem01BindingImpl;
import com.jalvetor.mutter.databinding.FragmentHomeSeekFriendSearchGruopBindingImpl;
import com.jalvetor.mutter.databinding.FragmentHomeSeekFriendSearchGruopListItem01BindingImpl;
import com.jalvetor.mutter.databinding.FragmentHomeSeekFriendSettingGroupInfoBindingImpl;
import com.jalvetor.mutter.databinding.FragmentHomeSeekFriendSettingInfoBindingImpl;
import com.jalvetor.mutter.databinding.FragmentSuperStarRankBindingImpl;
import com.jalvetor.mutter.databinding.FragmentSuperStarRankListItem01BindingImpl;
import com.jalvetor.mutter.databinding.HomeChatLobbyBindingImpl;
import com.jalvetor.mutter.databinding.HomeChatLobbyItem02BindingImpl;
import com.jalvetor.mutter.databinding.HomeChatLobbyItem03BindingImpl;
import com.jalvetor.mutter.databinding.HomeChatLobbyItemBindingImpl;
import com.jalvetor.mutter.databinding.HomeLobbySpecificationBindingImpl;
import com.jalvetor.mutter.databinding.IdCardActivityBindingImpl;
import com.jalvetor.mutter.databinding.ItemBlockRoomCooperativeCombatBindingImpl;
import com.jalvetor.mutter.databinding.ItemDecorateChatBindingImpl;
import com.jalvetor.mutter.databinding.ItemDecorateDescriptionBindingImpl;
import com.jalvetor.mutter.databinding.ItemDecorateMatchBindingImpl;
import com.jalvetor.mutter.databinding.ItemPersonRankEmptyBindingImpl;
import com.jalvetor.mutter.databinding.ItemTalkSystemNotify3BindingImpl;
import com.jalvetor.mutter.databinding.ItemTeamList02BindingImpl;
import com.jalvetor.mutter.databinding.ItemTeamListBindingImpl;
import com.jalvetor.mutter.databinding.ItemTeamTypeBindingImpl;
import com.jalvetor.mutter.databinding.Mics9PkResultDialogBindingImpl;
import com.jalvetor.mutter.databinding.MineActivityShopBindingImpl;
import com.jalvetor.mutter.databinding.MineDialogShopBuyBindingImpl;
import com.jalvetor.mutter.databinding.MineExpectencounterManagetacticBindingImpl;
import com.jalvetor.mutter.databinding.MineExpectencounterManagetacticItemBindingImpl;
import com.jalvetor.mutter.databinding.MineExpectencounterManagetacticSettingtacticBindingImpl;
import com.jalvetor.mutter.databinding.MineExpectencounterManagetacticSettingtacticItem01BindingImpl;
import com.jalvetor.mutter.databinding.MineExpectencounterManagetacticSettingtacticItem02BindingImpl;
import com.jalvetor.mutter.databinding.MineExpectencounterManagetacticSettingtacticItem03BindingImpl;
import com.jalvetor.mutter.databinding.MineExpectencounterTacticListBindingImpl;
import com.jalvetor.mutter.databinding.MineExpectencounterTacticListItemBindingImpl;
import com.jalvetor.mutter.databinding.MineExpectencounterTacticListItemHistoryBindingImpl;
import com.jalvetor.mutter.databinding.MineMainSettingSetpasswordBindingImpl;
import com.jalvetor.mutter.databinding.MineMainSignature02BindingImpl;
import com.jalvetor.mutter.databinding.MineMainSignatureBindingImpl;
import com.jalvetor.mutter.databinding.MineMainSignatureListItem01BindingImpl;
import com.jalvetor.mutter.databinding.MineMainSignatureListItem02BindingImpl;
import com.jalvetor.mutter.databinding.MineMainSignatureTipBindingImpl;
import com.jalvetor.mutter.databinding.MineProfileAccompanyAccompanyrankBindingImpl;
import com.jalvetor.mutter.databinding.MineProfileAccompanyAccompanyrankItemBindingImpl;
import com.jalvetor.mutter.databinding.MineProfileAccompanyBindingImpl;
import com.jalvetor.mutter.databinding.MineProfileAccompanyItemBindingImpl;
import com.jalvetor.mutter.databinding.MineProfileCustomGiftBindingImpl;
import com.jalvetor.mutter.databinding.MineProfileCustomGiftHelpDialogBindingImpl;
import com.jalvetor.mutter.databinding.MineProfileCustomPavilionGiftBindingImpl;
import com.jalvetor.mutter.databinding.MineProfileCustomgiftItemBindingImpl;
import com.jalvetor.mutter.databinding.MineProfileCustomgiftItemTitleBindingImpl;
import com.jalvetor.mutter.databinding.MineProfileLightgiftItemBindingImpl;
import com.jalvetor.mutter.databinding.MineProfileLightgiftNoItemBindingImpl;
import com.jalvetor.mutter.databinding.MineProfileLightgiftTitleItemBindingImpl;
import com.jalvetor.mutter.databinding.MineProfileLightupGiftBindingImpl;
import com.jalvetor.mutter.databinding.MineUnionInputPersonalInfoBindingImpl;
import com.jalvetor.mutter.databinding.NewOrOldUserOfGiftBindingImpl;
import com.jalvetor.mutter.databinding.OmiaiProcessDialogBindingImpl;
import com.jalvetor.mutter.databinding.QrCodeDialogBindingImpl;
import com.jalvetor.mutter.databinding.RoomGameUserListItem01BindingImpl;
import com.jalvetor.mutter.databinding.ScreenSexualDialogBindingImpl;
import com.jalvetor.mutter.databinding.TarotDialogBindingImpl;
import com.jalvetor.mutter.databinding.TeamListDialogBindingImpl;
import com.jalvetor.mutter.databinding.TeamTypeDialogBindingImpl;
import com.jalvetor.mutter.databinding.VarietyDecorateFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Overrides the five DataBinderMapper lookups and keeps no instance state. Every table is static,
 * so any two instances answer every query the same way; collectDependencies relies on that pattern
 * when it creates the other mappers with plain constructors.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout ids run from 1 to 88 with no gaps or repeats. Zero is reserved to mean "unknown
   * layout", so no layout may take it. A new layout needs a new unique positive value, a put in
   * the static block, a case in getDataBinder and an entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYGUARDWALRULES = 1;

  /**
   * Each constant is a case label in getDataBinder's switch, not a layout resource int. Java
   * rejects duplicate case labels at compile time, so two layouts given the same value would stop
   * the class from compiling rather than misroute at run time.
   */
  private static final int LAYOUT_ACTIVITYONLINEFRIEND = 2;

  private static final int LAYOUT_BLOCKOMIAIANIMATION = 3;

  private static final int LAYOUT_BLOCKROOMFISHING = 4;

  private static final int LAYOUT_BLOCKROOMGAME = 5;

  private static final int LAYOUT_BLOCKROOMGIFT = 6;

  private static final int LAYOUT_BLOCKROOMPLAYINGGAME = 7;

  private static final int LAYOUT_BLOCKROOMQRCODE = 8;

  private static final int LAYOUT_BLOCKSETTEAM = 9;

  private static final int LAYOUT_CREATETEAMDIALOG = 10;

  private static final int LAYOUT_DIALOGCUSTOMGIFTHELP = 11;

  private static final int LAYOUT_DIALOGGIFTBENEFICIARY = 12;

  private static final int LAYOUT_DIALOGGIFTBENEFICIARYITEM = 13;

  private static final int LAYOUT_DIALOGROOMTOOLSMOREFUNCTION = 14;

  private static final int LAYOUT_DIALOGROOMTOOLSMOREFUNCTIONITEM01 = 15;

  private static final int LAYOUT_DIALOGROOMTOOLSMOREFUNCTIONITEM03 = 16;

  private static final int LAYOUT_DIALOGUSERCARD = 17;

  private static final int LAYOUT_DIALOGWEBTURNTABLE = 18;

  /**
   * Layouts whose names differ only by a numeric suffix still need their own constant. Each one
   * has its own binding class and its own tag string, so a shared value could not pick between
   * them.
   */
  private static final int LAYOUT_DIALOGWEBTURNTABLE02 = 19;

  private static final int LAYOUT_FRAGMENTGROUPSQUARERANKCHILD = 20;

  private static final int LAYOUT_FRAGMENTHOMEGRUOPTALK = 21;

  private static final int LAYOUT_FRAGMENTHOMESEEKFRIEND = 22;

  private static final int LAYOUT_FRAGMENTHOMESEEKFRIENDCREATEGRUOP = 23;

  private static final int LAYOUT_FRAGMENTHOMESEEKFRIENDGRUOPSQUARE = 24;

  private static final int LAYOUT_FRAGMENTHOMESEEKFRIENDGRUOPSQUARELISTITEM01 = 25;

  private static final int LAYOUT_FRAGMENTHOMESEEKFRIENDLISTITEM01 = 26;

  private static final int LAYOUT_FRAGMENTHOMESEEKFRIENDSEARCHGRUOP = 27;

  private static final int LAYOUT_FRAGMENTHOMESEEKFRIENDSEARCHGRUOPLISTITEM01 = 28;

  private static final int LAYOUT_FRAGMENTHOMESEEKFRIENDSETTINGGROUPINFO = 29;

  private static final int LAYOUT_FRAGMENTHOMESEEKFRIENDSETTINGINFO = 30;

  private static final int LAYOUT_FRAGMENTSUPERSTARRANK = 31;

  private static final int LAYOUT_FRAGMENTSUPERSTARRANKLISTITEM01 = 32;

  private static final int LAYOUT_HOMECHATLOBBY = 33;

  private static final int LAYOUT_HOMECHATLOBBYITEM = 34;

  private static final int LAYOUT_HOMECHATLOBBYITEM02 = 35;

  private static final int LAYOUT_HOMECHATLOBBYITEM03 = 36;

  private static final int LAYOUT_HOMELOBBYSPECIFICATION = 37;

  private static final int LAYOUT_IDCARDACTIVITY = 38;

  private static final int LAYOUT_ITEMBLOCKROOMCOOPERATIVECOMBAT = 39;

  private static final int LAYOUT_ITEMDECORATECHAT = 40;

  private static final int LAYOUT_ITEMDECORATEDESCRIPTION = 41;

  private static final int LAYOUT_ITEMDECORATEMATCH = 42;

  private static final int LAYOUT_ITEMPERSONRANKEMPTY = 43;

  private static final int LAYOUT_ITEMTALKSYSTEMNOTIFY3 = 44;

  private static final int LAYOUT_ITEMTEAMLIST = 45;

  private static final int LAYOUT_ITEMTEAMLIST02 = 46;

  private static final int LAYOUT_ITEMTEAMTYPE = 47;

  private static final int LAYOUT_MICS9PKRESULTDIALOG = 48;

  private static final int LAYOUT_MINEACTIVITYSHOP = 49;

  private static final int LAYOUT_MINEDIALOGSHOPBUY = 50;

  private static final int LAYOUT_MINEEXPECTENCOUNTERMANAGETACTIC = 51;

  private static final int LAYOUT_MINEEXPECTENCOUNTERMANAGETACTICITEM = 52;

  private static final int LAYOUT_MINEEXPECTENCOUNTERMANAGETACTICSETTINGTACTIC = 53;

  private static final int LAYOUT_MINEEXPECTENCOUNTERMANAGETACTICSETTINGTACTICITEM01 = 54;

  private static final int LAYOUT_MINEEXPECTENCOUNTERMANAGETACTICSETTINGTACTICITEM02 = 55;

  private static final int LAYOUT_MINEEXPECTENCOUNTERMANAGETACTICSETTINGTACTICITEM03 = 56;

  private static final int LAYOUT_MINEEXPECTENCOUNTERTACTICLIST = 57;

  private static final int LAYOUT_MINEEXPECTENCOUNTERTACTICLISTITEM = 58;

  private static final int LAYOUT_MINEEXPECTENCOUNTERTACTICLISTITEMHISTORY = 59;

  private static final int LAYOUT_MINEMAINSETTINGSETPASSWORD = 60;

  private static final int LAYOUT_MINEMAINSIGNATURE = 61;

  private static final int LAYOUT_MINEMAINSIGNATURE02 = 62;

  private static final int LAYOUT_MINEMAINSIGNATURELISTITEM01 = 63;

  private static final int LAYOUT_MINEMAINSIGNATURELISTITEM02 = 64;

  private static final int LAYOUT_MINEMAINSIGNATURETIP = 65;

  private static final int LAYOUT_MINEPROFILEACCOMPANY = 66;

  private static final int LAYOUT_MINEPROFILEACCOMPANYACCOMPANYRANK = 67;

  private static final int LAYOUT_MINEPROFILEACCOMPANYACCOMPANYRANKITEM = 68;

  private static final int LAYOUT_MINEPROFILEACCOMPANYITEM = 69;

  private static final int LAYOUT_MINEPROFILECUSTOMGIFT = 70;

  private static final int LAYOUT_MINEPROFILECUSTOMGIFTHELPDIALOG = 71;

  private static final int LAYOUT_MINEPROFILECUSTOMPAVILIONGIFT = 72;

  private static final int LAYOUT_MINEPROFILECUSTOMGIFTITEM = 73;

  /**
   * This entry holds 88 while its neighbours hold 73 and 74, so the values do not follow source
   * order. Nothing depends on that order: the static block and the switch use the constant by
   * name, and the table is keyed on the layout int, not on this value. A new layout can therefore
   * take 89 wherever it is declared.
   */
  private static final int LAYOUT_MINEPROFILECUSTOMGIFTITEMTITLE = 88;

  private static final int LAYOUT_MINEPROFILELIGHTGIFTITEM = 74;

  private static final int LAYOUT_MINEPROFILELIGHTGIFTNOITEM = 75;

  private static final int LAYOUT_MINEPROFILELIGHTGIFTTITLEITEM = 76;

  private static final int LAYOUT_MINEPROFILELIGHTUPGIFT = 77;

  private static final int LAYOUT_MINEUNIONINPUTPERSONALINFO = 78;

  private static final int LAYOUT_NEWOROLDUSEROFGIFT = 79;

  private static final int LAYOUT_OMIAIPROCESSDIALOG = 80;

  private static final int LAYOUT_QRCODEDIALOG = 81;

  private static final int LAYOUT_ROOMGAMEUSERLISTITEM01 = 82;

  private static final int LAYOUT_SCREENSEXUALDIALOG = 83;

  private static final int LAYOUT_TAROTDIALOG = 84;

  private static final int LAYOUT_TEAMLISTDIALOG = 85;

  private static final int LAYOUT_TEAMTYPEDIALOG = 86;

  /**
   * This is the last declaration, but its value is 87. The largest value, 88, belongs to
   * LAYOUT_MINEPROFILECUSTOMGIFTITEMTITLE, which is why both lookup tables are sized for 88
   * entries.
   */
  private static final int LAYOUT_VARIETYDECORATEFRAGMENT = 87;

  /**
   * Maps each layout int passed in by callers to a local constant above. SparseIntArray keeps its
   * keys sorted, finds them by binary search and stores plain ints without boxing. get on a
   * missing key returns 0, which is how getDataBinder tells a registered layout from one it does
   * not handle. The 88 is only the initial capacity.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(88);

  static {
    // Runs once, during class initialisation, so the table is complete before any getDataBinder
    // call can read it. Each put pairs one layout with its constant. If a layout had a case but no
    // put, the lookup would miss first and getDataBinder would return null without ever reaching
    // that case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.activity_guard_wal_rules, LAYOUT_ACTIVITYGUARDWALRULES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.activity_online_friend, LAYOUT_ACTIVITYONLINEFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.block_omiai_animation, LAYOUT_BLOCKOMIAIANIMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.block_room_fishing, LAYOUT_BLOCKROOMFISHING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.block_room_game, LAYOUT_BLOCKROOMGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.block_room_gift, LAYOUT_BLOCKROOMGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.block_room_playing_game, LAYOUT_BLOCKROOMPLAYINGGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.block_room_qr_code, LAYOUT_BLOCKROOMQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.block_set_team, LAYOUT_BLOCKSETTEAM);
    // Example entry: whatever int create_team_dialog has becomes the key, and 10 is stored as its
    // value, so a later get with that int returns 10 and selects the LAYOUT_CREATETEAMDIALOG case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.create_team_dialog, LAYOUT_CREATETEAMDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.dialog_custom_gift_help, LAYOUT_DIALOGCUSTOMGIFTHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.dialog_gift_beneficiary, LAYOUT_DIALOGGIFTBENEFICIARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.dialog_gift_beneficiary_item, LAYOUT_DIALOGGIFTBENEFICIARYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.dialog_room_tools_more_function, LAYOUT_DIALOGROOMTOOLSMOREFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.dialog_room_tools_more_function_item_01, LAYOUT_DIALOGROOMTOOLSMOREFUNCTIONITEM01);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.dialog_room_tools_more_function_item_03, LAYOUT_DIALOGROOMTOOLSMOREFUNCTIONITEM03);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.dialog_user_card, LAYOUT_DIALOGUSERCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.dialog_web_turn_table, LAYOUT_DIALOGWEBTURNTABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.dialog_web_turn_table_02, LAYOUT_DIALOGWEBTURNTABLE02);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.fragment_group_square_rank_child, LAYOUT_FRAGMENTGROUPSQUARERANKCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.fragment_home_gruop_talk, LAYOUT_FRAGMENTHOMEGRUOPTALK);
    // Keys must be distinct layout ints. A second put with a key already present overwrites the
    // stored value without any error, which would silently send the earlier layout to the later
    // constant's case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.fragment_home_seek_friend, LAYOUT_FRAGMENTHOMESEEKFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.fragment_home_seek_friend_create_gruop, LAYOUT_FRAGMENTHOMESEEKFRIENDCREATEGRUOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.fragment_home_seek_friend_gruop_square, LAYOUT_FRAGMENTHOMESEEKFRIENDGRUOPSQUARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.fragment_home_seek_friend_gruop_square_list_item_01, LAYOUT_FRAGMENTHOMESEEKFRIENDGRUOPSQUARELISTITEM01);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.fragment_home_seek_friend_list_item_01, LAYOUT_FRAGMENTHOMESEEKFRIENDLISTITEM01);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.fragment_home_seek_friend_search_gruop, LAYOUT_FRAGMENTHOMESEEKFRIENDSEARCHGRUOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.fragment_home_seek_friend_search_gruop_list_item_01, LAYOUT_FRAGMENTHOMESEEKFRIENDSEARCHGRUOPLISTITEM01);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.fragment_home_seek_friend_setting_group_info, LAYOUT_FRAGMENTHOMESEEKFRIENDSETTINGGROUPINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.fragment_home_seek_friend_setting_info, LAYOUT_FRAGMENTHOMESEEKFRIENDSETTINGINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.fragment_super_star_rank, LAYOUT_FRAGMENTSUPERSTARRANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.fragment_super_star_rank_list_item_01, LAYOUT_FRAGMENTSUPERSTARRANKLISTITEM01);
    // The plain lobby layout and its item, item_02 and item_03 variants each get a separate put
    // with a separate constant (33 to 36), because each has its own binding class.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.home_chat_lobby, LAYOUT_HOMECHATLOBBY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.home_chat_lobby_item, LAYOUT_HOMECHATLOBBYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.home_chat_lobby_item_02, LAYOUT_HOMECHATLOBBYITEM02);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.home_chat_lobby_item_03, LAYOUT_HOMECHATLOBBYITEM03);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.home_lobby_specification, LAYOUT_HOMELOBBYSPECIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.id_card_activity, LAYOUT_IDCARDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.item_block_room_cooperative_combat, LAYOUT_ITEMBLOCKROOMCOOPERATIVECOMBAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.item_decorate_chat, LAYOUT_ITEMDECORATECHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.item_decorate_description, LAYOUT_ITEMDECORATEDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.item_decorate_match, LAYOUT_ITEMDECORATEMATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.item_person_rank_empty, LAYOUT_ITEMPERSONRANKEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.item_talk_system_notify3, LAYOUT_ITEMTALKSYSTEMNOTIFY3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.item_team_list, LAYOUT_ITEMTEAMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.item_team_list_02, LAYOUT_ITEMTEAMLIST02);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.item_team_type, LAYOUT_ITEMTEAMTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.mics9_pk_result_dialog, LAYOUT_MICS9PKRESULTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.mine_activity_shop, LAYOUT_MINEACTIVITYSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.mine_dialog_shop_buy, LAYOUT_MINEDIALOGSHOPBUY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.mine_expectencounter_managetactic, LAYOUT_MINEEXPECTENCOUNTERMANAGETACTIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.mine_expectencounter_managetactic_item, LAYOUT_MINEEXPECTENCOUNTERMANAGETACTICITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.mine_expectencounter_managetactic_settingtactic, LAYOUT_MINEEXPECTENCOUNTERMANAGETACTICSETTINGTACTIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.mine_expectencounter_managetactic_settingtactic_item_01, LAYOUT_MINEEXPECTENCOUNTERMANAGETACTICSETTINGTACTICITEM01);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.mine_expectencounter_managetactic_settingtactic_item_02, LAYOUT_MINEEXPECTENCOUNTERMANAGETACTICSETTINGTACTICITEM02);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.mine_expectencounter_managetactic_settingtactic_item_03, LAYOUT_MINEEXPECTENCOUNTERMANAGETACTICSETTINGTACTICITEM03);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.mine_expectencounter_tactic_list, LAYOUT_MINEEXPECTENCOUNTERTACTICLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.mine_expectencounter_tactic_list_item, LAYOUT_MINEEXPECTENCOUNTERTACTICLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.mine_expectencounter_tactic_list_item_history, LAYOUT_MINEEXPECTENCOUNTERTACTICLISTITEMHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.mine_main_setting_setpassword, LAYOUT_MINEMAINSETTINGSETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.mine_main_signature, LAYOUT_MINEMAINSIGNATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.mine_main_signature02, LAYOUT_MINEMAINSIGNATURE02);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.mine_main_signature_list_item01, LAYOUT_MINEMAINSIGNATURELISTITEM01);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.mine_main_signature_list_item02, LAYOUT_MINEMAINSIGNATURELISTITEM02);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.mine_main_signature_tip, LAYOUT_MINEMAINSIGNATURETIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.mine_profile_accompany, LAYOUT_MINEPROFILEACCOMPANY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.mine_profile_accompany_accompanyrank, LAYOUT_MINEPROFILEACCOMPANYACCOMPANYRANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.mine_profile_accompany_accompanyrank_item, LAYOUT_MINEPROFILEACCOMPANYACCOMPANYRANKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.mine_profile_accompany_item, LAYOUT_MINEPROFILEACCOMPANYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.mine_profile_custom_gift, LAYOUT_MINEPROFILECUSTOMGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.mine_profile_custom_gift_help_dialog, LAYOUT_MINEPROFILECUSTOMGIFTHELPDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.mine_profile_custom_pavilion_gift, LAYOUT_MINEPROFILECUSTOMPAVILIONGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.mine_profile_customgift_item, LAYOUT_MINEPROFILECUSTOMGIFTITEM);
    // This put stores 88, the out-of-sequence value. The order of puts in this block has no
    // effect, because SparseIntArray inserts each key at its sorted position whatever order the
    // calls come in.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.mine_profile_customgift_item_title, LAYOUT_MINEPROFILECUSTOMGIFTITEMTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.mine_profile_lightgift_item, LAYOUT_MINEPROFILELIGHTGIFTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.mine_profile_lightgift_no_item, LAYOUT_MINEPROFILELIGHTGIFTNOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.mine_profile_lightgift_title_item, LAYOUT_MINEPROFILELIGHTGIFTTITLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.mine_profile_lightup_gift, LAYOUT_MINEPROFILELIGHTUPGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.mine_union_input_personal_info, LAYOUT_MINEUNIONINPUTPERSONALINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.new_or_old_user_of_gift, LAYOUT_NEWOROLDUSEROFGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.omiai_process_dialog, LAYOUT_OMIAIPROCESSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.qr_code_dialog, LAYOUT_QRCODEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.room_game_user_list_item_01, LAYOUT_ROOMGAMEUSERLISTITEM01);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.screen_sexual_dialog, LAYOUT_SCREENSEXUALDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.tarot_dialog, LAYOUT_TAROTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.team_list_dialog, LAYOUT_TEAMLISTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.team_type_dialog, LAYOUT_TEAMTYPEDIALOG);
    // The last put fills the 88th slot. The capacity given to SparseIntArray matches this count,
    // so the array does not grow during loading.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.variety_decorate_fragment, LAYOUT_VARIETYDECORATEFRAGMENT);
  }

  /**
   * Builds the binding for one inflated root view. Two inputs must agree: layoutId selects the
   * case, and the view's tag must equal the string that case expects. Worked example: a layoutId
   * equal to the tarot_dialog layout int looks up 84 and lands in case LAYOUT_TAROTDIALOG. With
   * tag "layout/tarot_dialog_0" it returns a new TarotDialogBindingImpl; with tag
   * "layout/team_list_dialog_0" it throws IllegalArgumentException instead.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Turns the caller's layout int into the local constant. Any int never put in the static
    // block, including 0 and negative values, comes back as 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only registered layouts go on to the tag check. An unregistered id skips everything,
    // including the tag read, and reaches the final return null, so views of other layouts are
    // never inspected by this method.
    if(localizedLayoutId > 0) {
      // The tag is read once and used by whichever case runs. Each case compares a String literal
      // with equals, so a tag object that is not a String never matches and ends in that case's
      // IllegalArgumentException.
      final Object tag = view.getTag();
      // A registered layout whose root view has no tag fails here with a plain RuntimeException,
      // before the switch, so no case ever receives a null tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every local constant has exactly one case, and every case either returns a new binding or
      // throws, so none falls through to the next. A value with no matching case would leave the
      // switch and reach return null.
      switch(localizedLayoutId) {
        // Every case follows the same pattern: compare the tag with the single string this layout
        // carries, construct the matching BindingImpl from the caller's component and view, and
        // otherwise throw with the received tag in the message.
        case  LAYOUT_ACTIVITYGUARDWALRULES: {
          // The expected tag is "layout/", then the layout name, then "_0". Putting the literal on
          // the left of equals means the comparison cannot throw on a null tag, although null has
          // already been rejected above.
          if ("layout/activity_guard_wal_rules_0".equals(tag)) {
            // Each call builds a new instance and nothing is cached here, so two calls for the
            // same view return two distinct binding objects.
            return new ActivityGuardWalRulesBindingImpl(component, view);
          }
          // Reached when layoutId names activity_guard_wal_rules but the root view carries some
          // other tag, for example "layout/activity_online_friend_0". The two inputs disagree, so
          // no binding is built.
          throw new IllegalArgumentException("The tag for activity_guard_wal_rules is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYONLINEFRIEND: {
          if ("layout/activity_online_friend_0".equals(tag)) {
            return new ActivityOnlineFriendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_online_friend is invalid. Received: " + tag);
        }
        case  LAYOUT_BLOCKOMIAIANIMATION: {
          if ("layout/block_omiai_animation_0".equals(tag)) {
            return new BlockOmiaiAnimationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for block_omiai_animation is invalid. Received: " + tag);
        }
        case  LAYOUT_BLOCKROOMFISHING: {
          if ("layout/block_room_fishing_0".equals(tag)) {
            return new BlockRoomFishingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for block_room_fishing is invalid. Received: " + tag);
        }
        case  LAYOUT_BLOCKROOMGAME: {
          if ("layout/block_room_game_0".equals(tag)) {
            return new BlockRoomGameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for block_room_game is invalid. Received: " + tag);
        }
        case  LAYOUT_BLOCKROOMGIFT: {
          if ("layout/block_room_gift_0".equals(tag)) {
            return new BlockRoomGiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for block_room_gift is invalid. Received: " + tag);
        }
        case  LAYOUT_BLOCKROOMPLAYINGGAME: {
          if ("layout/block_room_playing_game_0".equals(tag)) {
            return new BlockRoomPlayingGameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for block_room_playing_game is invalid. Received: " + tag);
        }
        case  LAYOUT_BLOCKROOMQRCODE: {
          if ("layout/block_room_qr_code_0".equals(tag)) {
            return new BlockRoomQrCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for block_room_qr_code is invalid. Received: " + tag);
        }
        case  LAYOUT_BLOCKSETTEAM: {
          if ("layout/block_set_team_0".equals(tag)) {
            return new BlockSetTeamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for block_set_team is invalid. Received: " + tag);
        }
        // Local id 10. Example trace: the create_team_dialog layout int maps to 10 in the lookup,
        // control reaches this case, and the tag "layout/create_team_dialog_0" yields a new
        // CreateTeamDialogBindingImpl.
        case  LAYOUT_CREATETEAMDIALOG: {
          if ("layout/create_team_dialog_0".equals(tag)) {
            return new CreateTeamDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for create_team_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCUSTOMGIFTHELP: {
          if ("layout/dialog_custom_gift_help_0".equals(tag)) {
            return new DialogCustomGiftHelpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_custom_gift_help is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGIFTBENEFICIARY: {
          if ("layout/dialog_gift_beneficiary_0".equals(tag)) {
            return new DialogGiftBeneficiaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_gift_beneficiary is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGIFTBENEFICIARYITEM: {
          if ("layout/dialog_gift_beneficiary_item_0".equals(tag)) {
            return new DialogGiftBeneficiaryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_gift_beneficiary_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGROOMTOOLSMOREFUNCTION: {
          if ("layout/dialog_room_tools_more_function_0".equals(tag)) {
            return new DialogRoomToolsMoreFunctionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_room_tools_more_function is invalid. Received: " + tag);
        }
        // The _01 from the layout name stays in the tag ahead of the trailing _0, giving
        // "..._item_01_0". Dropping either part makes equals fail and the case throw.
        case  LAYOUT_DIALOGROOMTOOLSMOREFUNCTIONITEM01: {
          if ("layout/dialog_room_tools_more_function_item_01_0".equals(tag)) {
            return new DialogRoomToolsMoreFunctionItem01BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_room_tools_more_function_item_01 is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGROOMTOOLSMOREFUNCTIONITEM03: {
          if ("layout/dialog_room_tools_more_function_item_03_0".equals(tag)) {
            return new DialogRoomToolsMoreFunctionItem03BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_room_tools_more_function_item_03 is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUSERCARD: {
          if ("layout/dialog_user_card_0".equals(tag)) {
            return new DialogUserCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_user_card is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGWEBTURNTABLE: {
          if ("layout/dialog_web_turn_table_0".equals(tag)) {
            return new DialogWebTurnTableBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_web_turn_table is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGWEBTURNTABLE02: {
          if ("layout/dialog_web_turn_table_02_0".equals(tag)) {
            return new DialogWebTurnTable02BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_web_turn_table_02 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGROUPSQUARERANKCHILD: {
          if ("layout/fragment_group_square_rank_child_0".equals(tag)) {
            return new FragmentGroupSquareRankChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_group_square_rank_child is invalid. Received: " + tag);
        }
        // The layout name is copied letter for letter into this tag. Renaming the layout file
        // therefore needs the same rename in this literal, in the error message, in the static
        // block, and in the matching InnerLayoutIdLookup key.
        case  LAYOUT_FRAGMENTHOMEGRUOPTALK: {
          if ("layout/fragment_home_gruop_talk_0".equals(tag)) {
            return new FragmentHomeGruopTalkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_gruop_talk is invalid. Received: " + tag);
        }
        // This tag is a prefix of several other tags in this class, such as the create_gruop one.
        // Because equals requires the whole string, none of those longer tags can pass this branch
        // by mistake.
        case  LAYOUT_FRAGMENTHOMESEEKFRIEND: {
          if ("layout/fragment_home_seek_friend_0".equals(tag)) {
            return new FragmentHomeSeekFriendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_seek_friend is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMESEEKFRIENDCREATEGRUOP: {
          if ("layout/fragment_home_seek_friend_create_gruop_0".equals(tag)) {
            return new FragmentHomeSeekFriendCreateGruopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_seek_friend_create_gruop is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMESEEKFRIENDGRUOPSQUARE: {
          if ("layout/fragment_home_seek_friend_gruop_square_0".equals(tag)) {
            return new FragmentHomeSeekFriendGruopSquareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_seek_friend_gruop_square is invalid. Received: " + tag);
        }
        // Matching is on the full string, never on a prefix. The shorter tag
        // "layout/fragment_home_seek_friend_gruop_square_0" arriving here would throw, even though
        // it starts the same way as the expected one.
        case  LAYOUT_FRAGMENTHOMESEEKFRIENDGRUOPSQUARELISTITEM01: {
          if ("layout/fragment_home_seek_friend_gruop_square_list_item_01_0".equals(tag)) {
            return new FragmentHomeSeekFriendGruopSquareListItem01BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_seek_friend_gruop_square_list_item_01 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMESEEKFRIENDLISTITEM01: {
          if ("layout/fragment_home_seek_friend_list_item_01_0".equals(tag)) {
            return new FragmentHomeSeekFriendListItem01BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_seek_friend_list_item_01 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMESEEKFRIENDSEARCHGRUOP: {
          if ("layout/fragment_home_seek_friend_search_gruop_0".equals(tag)) {
            return new FragmentHomeSeekFriendSearchGruopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_seek_friend_search_gruop is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMESEEKFRIENDSEARCHGRUOPLISTITEM01: {
          if ("layout/fragment_home_seek_friend_search_gruop_list_item_01_0".equals(tag)) {
            return new FragmentHomeSeekFriendSearchGruopListItem01BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_seek_friend_search_gruop_list_item_01 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMESEEKFRIENDSETTINGGROUPINFO: {
          if ("layout/fragment_home_seek_friend_setting_group_info_0".equals(tag)) {
            return new FragmentHomeSeekFriendSettingGroupInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_seek_friend_setting_group_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMESEEKFRIENDSETTINGINFO: {
          if ("layout/fragment_home_seek_friend_setting_info_0".equals(tag)) {
            return new FragmentHomeSeekFriendSettingInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_seek_friend_setting_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUPERSTARRANK: {
          if ("layout/fragment_super_star_rank_0".equals(tag)) {
            return new FragmentSuperStarRankBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_super_star_rank is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUPERSTARRANKLISTITEM01: {
          if ("layout/fragment_super_star_rank_list_item_01_0".equals(tag)) {
            return new FragmentSuperStarRankListItem01BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_super_star_rank_list_item_01 is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMECHATLOBBY: {
          if ("layout/home_chat_lobby_0".equals(tag)) {
            return new HomeChatLobbyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_chat_lobby is invalid. Received: " + tag);
        }
        // The unsuffixed item layout and its 02 and 03 siblings are three separate cases with
        // three separate tags. The constant's value, 34, has no link to the suffixes.
        case  LAYOUT_HOMECHATLOBBYITEM: {
          if ("layout/home_chat_lobby_item_0".equals(tag)) {
            return new HomeChatLobbyItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_chat_lobby_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMECHATLOBBYITEM02: {
          if ("layout/home_chat_lobby_item_02_0".equals(tag)) {
            return new HomeChatLobbyItem02BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_chat_lobby_item_02 is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMECHATLOBBYITEM03: {
          if ("layout/home_chat_lobby_item_03_0".equals(tag)) {
            return new HomeChatLobbyItem03BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_chat_lobby_item_03 is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMELOBBYSPECIFICATION: {
          if ("layout/home_lobby_specification_0".equals(tag)) {
            return new HomeLobbySpecificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_lobby_specification is invalid. Received: " + tag);
        }
        case  LAYOUT_IDCARDACTIVITY: {
          if ("layout/id_card_activity_0".equals(tag)) {
            return new IdCardActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for id_card_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBLOCKROOMCOOPERATIVECOMBAT: {
          if ("layout/item_block_room_cooperative_combat_0".equals(tag)) {
            return new ItemBlockRoomCooperativeCombatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_block_room_cooperative_combat is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDECORATECHAT: {
          if ("layout/item_decorate_chat_0".equals(tag)) {
            return new ItemDecorateChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_decorate_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDECORATEDESCRIPTION: {
          if ("layout/item_decorate_description_0".equals(tag)) {
            return new ItemDecorateDescriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_decorate_description is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDECORATEMATCH: {
          if ("layout/item_decorate_match_0".equals(tag)) {
            return new ItemDecorateMatchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_decorate_match is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPERSONRANKEMPTY: {
          if ("layout/item_person_rank_empty_0".equals(tag)) {
            return new ItemPersonRankEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_person_rank_empty is invalid. Received: " + tag);
        }
        // The 3 is part of the layout name itself, so the tag reads "item_talk_system_notify3_0"
        // with no underscore before the 3.
        case  LAYOUT_ITEMTALKSYSTEMNOTIFY3: {
          if ("layout/item_talk_system_notify3_0".equals(tag)) {
            return new ItemTalkSystemNotify3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_talk_system_notify3 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTEAMLIST: {
          if ("layout/item_team_list_0".equals(tag)) {
            return new ItemTeamListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_team_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTEAMLIST02: {
          if ("layout/item_team_list_02_0".equals(tag)) {
            return new ItemTeamList02BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_team_list_02 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTEAMTYPE: {
          if ("layout/item_team_type_0".equals(tag)) {
            return new ItemTeamTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_team_type is invalid. Received: " + tag);
        }
        case  LAYOUT_MICS9PKRESULTDIALOG: {
          if ("layout/mics9_pk_result_dialog_0".equals(tag)) {
            return new Mics9PkResultDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mics9_pk_result_dialog is invalid. Received: " + tag);
        }
        // Local id 49. A wrong tag gives a message such as "The tag for mine_activity_shop is
        // invalid. Received: layout/mine_dialog_shop_buy_0", which names both the expected layout
        // and what actually arrived.
        case  LAYOUT_MINEACTIVITYSHOP: {
          if ("layout/mine_activity_shop_0".equals(tag)) {
            return new MineActivityShopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_activity_shop is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEDIALOGSHOPBUY: {
          if ("layout/mine_dialog_shop_buy_0".equals(tag)) {
            return new MineDialogShopBuyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_dialog_shop_buy is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEEXPECTENCOUNTERMANAGETACTIC: {
          if ("layout/mine_expectencounter_managetactic_0".equals(tag)) {
            return new MineExpectencounterManagetacticBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_expectencounter_managetactic is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEEXPECTENCOUNTERMANAGETACTICITEM: {
          if ("layout/mine_expectencounter_managetactic_item_0".equals(tag)) {
            return new MineExpectencounterManagetacticItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_expectencounter_managetactic_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEEXPECTENCOUNTERMANAGETACTICSETTINGTACTIC: {
          if ("layout/mine_expectencounter_managetactic_settingtactic_0".equals(tag)) {
            return new MineExpectencounterManagetacticSettingtacticBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_expectencounter_managetactic_settingtactic is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEEXPECTENCOUNTERMANAGETACTICSETTINGTACTICITEM01: {
          if ("layout/mine_expectencounter_managetactic_settingtactic_item_01_0".equals(tag)) {
            return new MineExpectencounterManagetacticSettingtacticItem01BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_expectencounter_managetactic_settingtactic_item_01 is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEEXPECTENCOUNTERMANAGETACTICSETTINGTACTICITEM02: {
          if ("layout/mine_expectencounter_managetactic_settingtactic_item_02_0".equals(tag)) {
            return new MineExpectencounterManagetacticSettingtacticItem02BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_expectencounter_managetactic_settingtactic_item_02 is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEEXPECTENCOUNTERMANAGETACTICSETTINGTACTICITEM03: {
          if ("layout/mine_expectencounter_managetactic_settingtactic_item_03_0".equals(tag)) {
            return new MineExpectencounterManagetacticSettingtacticItem03BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_expectencounter_managetactic_settingtactic_item_03 is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEEXPECTENCOUNTERTACTICLIST: {
          if ("layout/mine_expectencounter_tactic_list_0".equals(tag)) {
            return new MineExpectencounterTacticListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_expectencounter_tactic_list is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEEXPECTENCOUNTERTACTICLISTITEM: {
          if ("layout/mine_expectencounter_tactic_list_item_0".equals(tag)) {
            return new MineExpectencounterTacticListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_expectencounter_tactic_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEEXPECTENCOUNTERTACTICLISTITEMHISTORY: {
          if ("layout/mine_expectencounter_tactic_list_item_history_0".equals(tag)) {
            return new MineExpectencounterTacticListItemHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_expectencounter_tactic_list_item_history is invalid. Received: " + tag);
        }
        // Like every case, this checks only the tag of the root view passed in. Child views and
        // their tags are not inspected by this method.
        case  LAYOUT_MINEMAINSETTINGSETPASSWORD: {
          if ("layout/mine_main_setting_setpassword_0".equals(tag)) {
            return new MineMainSettingSetpasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_main_setting_setpassword is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEMAINSIGNATURE: {
          if ("layout/mine_main_signature_0".equals(tag)) {
            return new MineMainSignatureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_main_signature is invalid. Received: " + tag);
        }
        // Here the suffix 02 joins the name without an underscore, unlike home_chat_lobby_item_02.
        // The tag must copy the layout name exactly, so "layout/mine_main_signature_02_0" would
        // not match.
        case  LAYOUT_MINEMAINSIGNATURE02: {
          if ("layout/mine_main_signature02_0".equals(tag)) {
            return new MineMainSignature02BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_main_signature02 is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEMAINSIGNATURELISTITEM01: {
          if ("layout/mine_main_signature_list_item01_0".equals(tag)) {
            return new MineMainSignatureListItem01BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_main_signature_list_item01 is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEMAINSIGNATURELISTITEM02: {
          if ("layout/mine_main_signature_list_item02_0".equals(tag)) {
            return new MineMainSignatureListItem02BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_main_signature_list_item02 is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEMAINSIGNATURETIP: {
          if ("layout/mine_main_signature_tip_0".equals(tag)) {
            return new MineMainSignatureTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_main_signature_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEPROFILEACCOMPANY: {
          if ("layout/mine_profile_accompany_0".equals(tag)) {
            return new MineProfileAccompanyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_profile_accompany is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEPROFILEACCOMPANYACCOMPANYRANK: {
          if ("layout/mine_profile_accompany_accompanyrank_0".equals(tag)) {
            return new MineProfileAccompanyAccompanyrankBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_profile_accompany_accompanyrank is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEPROFILEACCOMPANYACCOMPANYRANKITEM: {
          if ("layout/mine_profile_accompany_accompanyrank_item_0".equals(tag)) {
            return new MineProfileAccompanyAccompanyrankItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_profile_accompany_accompanyrank_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEPROFILEACCOMPANYITEM: {
          if ("layout/mine_profile_accompany_item_0".equals(tag)) {
            return new MineProfileAccompanyItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_profile_accompany_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEPROFILECUSTOMGIFT: {
          if ("layout/mine_profile_custom_gift_0".equals(tag)) {
            return new MineProfileCustomGiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_profile_custom_gift is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEPROFILECUSTOMGIFTHELPDIALOG: {
          if ("layout/mine_profile_custom_gift_help_dialog_0".equals(tag)) {
            return new MineProfileCustomGiftHelpDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_profile_custom_gift_help_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEPROFILECUSTOMPAVILIONGIFT: {
          if ("layout/mine_profile_custom_pavilion_gift_0".equals(tag)) {
            return new MineProfileCustomPavilionGiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_profile_custom_pavilion_gift is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEPROFILECUSTOMGIFTITEM: {
          if ("layout/mine_profile_customgift_item_0".equals(tag)) {
            return new MineProfileCustomgiftItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_profile_customgift_item is invalid. Received: " + tag);
        }
        // Case for local id 88. Switch cases match by value, so sitting between the cases for 73
        // and 74 in the source has no effect on dispatch.
        case  LAYOUT_MINEPROFILECUSTOMGIFTITEMTITLE: {
          if ("layout/mine_profile_customgift_item_title_0".equals(tag)) {
            return new MineProfileCustomgiftItemTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_profile_customgift_item_title is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEPROFILELIGHTGIFTITEM: {
          if ("layout/mine_profile_lightgift_item_0".equals(tag)) {
            return new MineProfileLightgiftItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_profile_lightgift_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEPROFILELIGHTGIFTNOITEM: {
          if ("layout/mine_profile_lightgift_no_item_0".equals(tag)) {
            return new MineProfileLightgiftNoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_profile_lightgift_no_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEPROFILELIGHTGIFTTITLEITEM: {
          if ("layout/mine_profile_lightgift_title_item_0".equals(tag)) {
            return new MineProfileLightgiftTitleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_profile_lightgift_title_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEPROFILELIGHTUPGIFT: {
          if ("layout/mine_profile_lightup_gift_0".equals(tag)) {
            return new MineProfileLightupGiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_profile_lightup_gift is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEUNIONINPUTPERSONALINFO: {
          if ("layout/mine_union_input_personal_info_0".equals(tag)) {
            return new MineUnionInputPersonalInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_union_input_personal_info is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWOROLDUSEROFGIFT: {
          if ("layout/new_or_old_user_of_gift_0".equals(tag)) {
            return new NewOrOldUserOfGiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_or_old_user_of_gift is invalid. Received: " + tag);
        }
        case  LAYOUT_OMIAIPROCESSDIALOG: {
          if ("layout/omiai_process_dialog_0".equals(tag)) {
            return new OmiaiProcessDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for omiai_process_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_QRCODEDIALOG: {
          if ("layout/qr_code_dialog_0".equals(tag)) {
            return new QrCodeDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for qr_code_dialog is invalid. Received: " + tag);
        }
        // Local id 82. Example: the room_game_user_list_item_01 layout int looks up 82, reaches
        // this case, and the tag "layout/room_game_user_list_item_01_0" yields a new
        // RoomGameUserListItem01BindingImpl.
        case  LAYOUT_ROOMGAMEUSERLISTITEM01: {
          if ("layout/room_game_user_list_item_01_0".equals(tag)) {
            return new RoomGameUserListItem01BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for room_game_user_list_item_01 is invalid. Received: " + tag);
        }
        case  LAYOUT_SCREENSEXUALDIALOG: {
          if ("layout/screen_sexual_dialog_0".equals(tag)) {
            return new ScreenSexualDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for screen_sexual_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_TAROTDIALOG: {
          if ("layout/tarot_dialog_0".equals(tag)) {
            return new TarotDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tarot_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_TEAMLISTDIALOG: {
          if ("layout/team_list_dialog_0".equals(tag)) {
            return new TeamListDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for team_list_dialog is invalid. Received: " + tag);
        }
        // team_type_dialog (86) and item_team_type (47) share words, but they are separate layouts
        // with separate tags and binding classes, and neither tag matches the other's case.
        case  LAYOUT_TEAMTYPEDIALOG: {
          if ("layout/team_type_dialog_0".equals(tag)) {
            return new TeamTypeDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for team_type_dialog is invalid. Received: " + tag);
        }
        // Last case. If a layout had a constant and a put but no case, the null-tag check would
        // still run and could still throw; after that, control would leave the switch and return
        // null.
        case  LAYOUT_VARIETYDECORATEFRAGMENT: {
          if ("layout/variety_decorate_fragment_0".equals(tag)) {
            return new VarietyDecorateFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for variety_decorate_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Returned for any layoutId missing from INTERNAL_LAYOUT_ID_LOOKUP. Returning null instead of
    // throwing lets a caller that holds several mappers, such as those from collectDependencies,
    // go on and ask the next one.
    return null;
  }

  /**
   * Overload for a binding built over several root views. It reads the tag from views[0] only. No
   * layout in this class has a case in its switch, so every input that passes the tag check ends
   * in return null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before any lookup, so reading views[0] below cannot go out
    // of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table as the single-view overload. Unregistered ids skip the tag read and
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; tags on any later views are not checked.
      final Object tag = views[0].getTag();
      // A registered layout whose first view has no tag still throws here, even though no case
      // follows that would use the tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // With no cases, every registered layout leaves the switch at once and reaches return null.
      switch(localizedLayoutId) {
      }
    }
    // Reached by every input that does not throw above.
    return null;
  }

  /**
   * Reverse lookup from a root tag string to the layout int, the same int getDataBinder takes as
   * layoutId. Worked example: "layout/qr_code_dialog_0" gives the qr_code_dialog layout int, and
   * passing that to getDataBinder resolves to local 81 and the QrCodeDialogBindingImpl case. Tags
   * are matched exactly and case-sensitively, so "layout/qr_code_dialog" without the _0 gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null is answered without touching InnerLayoutIdLookup, so a null tag does not trigger that
    // class's initialisation. HashMap would accept a null key, but none is stored.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for a key it does not hold, and the Integer type keeps that case
    // apart from a stored value.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A miss and a null tag both give 0. Unboxing happens only on the branch after the null check,
    // so a miss never throws NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names a small variable id using InnerBrLookup. Ids 0 to 10 return a name, for example 9 gives
   * "presenter" and 10 gives "presenter2". Any other value, negative ones included, returns null,
   * because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call here initialises InnerBrLookup and loads its eleven entries; later calls only
    // read them.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the other mappers consulted for layouts this one does not register. Each call builds a
   * new list and new mapper instances; nothing is cached in this class.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two adds below. The list is returned directly, so callers receive a
    // mutable ArrayList.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Added first, so it comes first when the returned list is walked in order.
    result.add(new ai.zile.app.base.DataBinderMapperImpl());
    // The androidx baseAdapters mapper, added second.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table for convertBrIdToString. As a nested static class it is initialised
   * the first time sKeys is accessed, so the table is built only if that method is called.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 11 equals the keys 0 to 10 put below. SparseArray keeps them sorted and finds them
     * by binary search.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      // Key 0 maps to "_all". Ids 1 to 10 follow, with names in alphabetical order.
      sKeys.put(0, "_all");
      sKeys.put(1, "activity");
      sKeys.put(2, "bean");
      sKeys.put(3, "binding");
      sKeys.put(4, "dialog");
      sKeys.put(5, "fragment");
      sKeys.put(6, "home");
      sKeys.put(7, "item");
      sKeys.put(8, "mine");
      sKeys.put(9, "presenter");
      // Largest key. Any id above 10 falls outside the table and gets null from
      // convertBrIdToString.
      sKeys.put(10, "presenter2");
    }
  }

  /**
   * The reverse of the pairing getDataBinder uses: each tag string maps to its layout int. For
   * getLayoutId and getDataBinder to agree on a round trip, each key here has to equal the literal
   * that its layout's case compares against.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The initial capacity of 88 equals the number of layouts. HashMap resizes beyond its load
     * factor, so this is only a size hint.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(88);

    static {
      // Held in a nested class, so the 88 puts run only when getLayoutId first touches sKeys and
      // not when the outer class loads.
      sKeys.put("layout/activity_guard_wal_rules_0", com.jalvetor.mutter.R.layout.activity_guard_wal_rules);
      // Every key is built as "layout/" plus the layout name plus "_0", and every value is the
      // same layout int used as a key in INTERNAL_LAYOUT_ID_LOOKUP. That is why getLayoutId's
      // result can be passed straight to getDataBinder.
      sKeys.put("layout/activity_online_friend_0", com.jalvetor.mutter.R.layout.activity_online_friend);
      sKeys.put("layout/block_omiai_animation_0", com.jalvetor.mutter.R.layout.block_omiai_animation);
      sKeys.put("layout/block_room_fishing_0", com.jalvetor.mutter.R.layout.block_room_fishing);
      sKeys.put("layout/block_room_game_0", com.jalvetor.mutter.R.layout.block_room_game);
      sKeys.put("layout/block_room_gift_0", com.jalvetor.mutter.R.layout.block_room_gift);
      sKeys.put("layout/block_room_playing_game_0", com.jalvetor.mutter.R.layout.block_room_playing_game);
      sKeys.put("layout/block_room_qr_code_0", com.jalvetor.mutter.R.layout.block_room_qr_code);
      sKeys.put("layout/block_set_team_0", com.jalvetor.mutter.R.layout.block_set_team);
      sKeys.put("layout/create_team_dialog_0", com.jalvetor.mutter.R.layout.create_team_dialog);
      sKeys.put("layout/dialog_custom_gift_help_0", com.jalvetor.mutter.R.layout.dialog_custom_gift_help);
      sKeys.put("layout/dialog_gift_beneficiary_0", com.jalvetor.mutter.R.layout.dialog_gift_beneficiary);
      sKeys.put("layout/dialog_gift_beneficiary_item_0", com.jalvetor.mutter.R.layout.dialog_gift_beneficiary_item);
      sKeys.put("layout/dialog_room_tools_more_function_0", com.jalvetor.mutter.R.layout.dialog_room_tools_more_function);
      // item_01 and item_03 are separate keys. HashMap.put with a key already present replaces the
      // earlier value without any error, so each tag must appear only once.
      sKeys.put("layout/dialog_room_tools_more_function_item_01_0", com.jalvetor.mutter.R.layout.dialog_room_tools_more_function_item_01);
      sKeys.put("layout/dialog_room_tools_more_function_item_03_0", com.jalvetor.mutter.R.layout.dialog_room_tools_more_function_item_03);
      sKeys.put("layout/dialog_user_card_0", com.jalvetor.mutter.R.layout.dialog_user_card);
      sKeys.put("layout/dialog_web_turn_table_0", com.jalvetor.mutter.R.layout.dialog_web_turn_table);
      sKeys.put("layout/dialog_web_turn_table_02_0", com.jalvetor.mutter.R.layout.dialog_web_turn_table_02);
      sKeys.put("layout/fragment_group_square_rank_child_0", com.jalvetor.mutter.R.layout.fragment_group_square_rank_child);
      sKeys.put("layout/fragment_home_gruop_talk_0", com.jalvetor.mutter.R.layout.fragment_home_gruop_talk);
      sKeys.put("layout/fragment_home_seek_friend_0", com.jalvetor.mutter.R.layout.fragment_home_seek_friend);
      sKeys.put("layout/fragment_home_seek_friend_create_gruop_0", com.jalvetor.mutter.R.layout.fragment_home_seek_friend_create_gruop);
      sKeys.put("layout/fragment_home_seek_friend_gruop_square_0", com.jalvetor.mutter.R.layout.fragment_home_seek_friend_gruop_square);
      sKeys.put("layout/fragment_home_seek_friend_gruop_square_list_item_01_0", com.jalvetor.mutter.R.layout.fragment_home_seek_friend_gruop_square_list_item_01);
      sKeys.put("layout/fragment_home_seek_friend_list_item_01_0", com.jalvetor.mutter.R.layout.fragment_home_seek_friend_list_item_01);
      sKeys.put("layout/fragment_home_seek_friend_search_gruop_0", com.jalvetor.mutter.R.layout.fragment_home_seek_friend_search_gruop);
      sKeys.put("layout/fragment_home_seek_friend_search_gruop_list_item_01_0", com.jalvetor.mutter.R.layout.fragment_home_seek_friend_search_gruop_list_item_01);
      sKeys.put("layout/fragment_home_seek_friend_setting_group_info_0", com.jalvetor.mutter.R.layout.fragment_home_seek_friend_setting_group_info);
      sKeys.put("layout/fragment_home_seek_friend_setting_info_0", com.jalvetor.mutter.R.layout.fragment_home_seek_friend_setting_info);
      sKeys.put("layout/fragment_super_star_rank_0", com.jalvetor.mutter.R.layout.fragment_super_star_rank);
      sKeys.put("layout/fragment_super_star_rank_list_item_01_0", com.jalvetor.mutter.R.layout.fragment_super_star_rank_list_item_01);
      sKeys.put("layout/home_chat_lobby_0", com.jalvetor.mutter.R.layout.home_chat_lobby);
      sKeys.put("layout/home_chat_lobby_item_0", com.jalvetor.mutter.R.layout.home_chat_lobby_item);
      sKeys.put("layout/home_chat_lobby_item_02_0", com.jalvetor.mutter.R.layout.home_chat_lobby_item_02);
      sKeys.put("layout/home_chat_lobby_item_03_0", com.jalvetor.mutter.R.layout.home_chat_lobby_item_03);
      sKeys.put("layout/home_lobby_specification_0", com.jalvetor.mutter.R.layout.home_lobby_specification);
      sKeys.put("layout/id_card_activity_0", com.jalvetor.mutter.R.layout.id_card_activity);
      sKeys.put("layout/item_block_room_cooperative_combat_0", com.jalvetor.mutter.R.layout.item_block_room_cooperative_combat);
      sKeys.put("layout/item_decorate_chat_0", com.jalvetor.mutter.R.layout.item_decorate_chat);
      sKeys.put("layout/item_decorate_description_0", com.jalvetor.mutter.R.layout.item_decorate_description);
      sKeys.put("layout/item_decorate_match_0", com.jalvetor.mutter.R.layout.item_decorate_match);
      sKeys.put("layout/item_person_rank_empty_0", com.jalvetor.mutter.R.layout.item_person_rank_empty);
      sKeys.put("layout/item_talk_system_notify3_0", com.jalvetor.mutter.R.layout.item_talk_system_notify3);
      sKeys.put("layout/item_team_list_0", com.jalvetor.mutter.R.layout.item_team_list);
      sKeys.put("layout/item_team_list_02_0", com.jalvetor.mutter.R.layout.item_team_list_02);
      sKeys.put("layout/item_team_type_0", com.jalvetor.mutter.R.layout.item_team_type);
      sKeys.put("layout/mics9_pk_result_dialog_0", com.jalvetor.mutter.R.layout.mics9_pk_result_dialog);
      sKeys.put("layout/mine_activity_shop_0", com.jalvetor.mutter.R.layout.mine_activity_shop);
      sKeys.put("layout/mine_dialog_shop_buy_0", com.jalvetor.mutter.R.layout.mine_dialog_shop_buy);
      sKeys.put("layout/mine_expectencounter_managetactic_0", com.jalvetor.mutter.R.layout.mine_expectencounter_managetactic);
      sKeys.put("layout/mine_expectencounter_managetactic_item_0", com.jalvetor.mutter.R.layout.mine_expectencounter_managetactic_item);
      sKeys.put("layout/mine_expectencounter_managetactic_settingtactic_0", com.jalvetor.mutter.R.layout.mine_expectencounter_managetactic_settingtactic);
      sKeys.put("layout/mine_expectencounter_managetactic_settingtactic_item_01_0", com.jalvetor.mutter.R.layout.mine_expectencounter_managetactic_settingtactic_item_01);
      sKeys.put("layout/mine_expectencounter_managetactic_settingtactic_item_02_0", com.jalvetor.mutter.R.layout.mine_expectencounter_managetactic_settingtactic_item_02);
      sKeys.put("layout/mine_expectencounter_managetactic_settingtactic_item_03_0", com.jalvetor.mutter.R.layout.mine_expectencounter_managetactic_settingtactic_item_03);
      sKeys.put("layout/mine_expectencounter_tactic_list_0", com.jalvetor.mutter.R.layout.mine_expectencounter_tactic_list);
      sKeys.put("layout/mine_expectencounter_tactic_list_item_0", com.jalvetor.mutter.R.layout.mine_expectencounter_tactic_list_item);
      sKeys.put("layout/mine_expectencounter_tactic_list_item_history_0", com.jalvetor.mutter.R.layout.mine_expectencounter_tactic_list_item_history);
      sKeys.put("layout/mine_main_setting_setpassword_0", com.jalvetor.mutter.R.layout.mine_main_setting_setpassword);
      sKeys.put("layout/mine_main_signature_0", com.jalvetor.mutter.R.layout.mine_main_signature);
      sKeys.put("layout/mine_main_signature02_0", com.jalvetor.mutter.R.layout.mine_main_signature02);
      sKeys.put("layout/mine_main_signature_list_item01_0", com.jalvetor.mutter.R.layout.mine_main_signature_list_item01);
      sKeys.put("layout/mine_main_signature_list_item02_0", com.jalvetor.mutter.R.layout.mine_main_signature_list_item02);
      sKeys.put("layout/mine_main_signature_tip_0", com.jalvetor.mutter.R.layout.mine_main_signature_tip);
      sKeys.put("layout/mine_profile_accompany_0", com.jalvetor.mutter.R.layout.mine_profile_accompany);
      sKeys.put("layout/mine_profile_accompany_accompanyrank_0", com.jalvetor.mutter.R.layout.mine_profile_accompany_accompanyrank);
      sKeys.put("layout/mine_profile_accompany_accompanyrank_item_0", com.jalvetor.mutter.R.layout.mine_profile_accompany_accompanyrank_item);
      sKeys.put("layout/mine_profile_accompany_item_0", com.jalvetor.mutter.R.layout.mine_profile_accompany_item);
      sKeys.put("layout/mine_profile_custom_gift_0", com.jalvetor.mutter.R.layout.mine_profile_custom_gift);
      sKeys.put("layout/mine_profile_custom_gift_help_dialog_0", com.jalvetor.mutter.R.layout.mine_profile_custom_gift_help_dialog);
      sKeys.put("layout/mine_profile_custom_pavilion_gift_0", com.jalvetor.mutter.R.layout.mine_profile_custom_pavilion_gift);
      sKeys.put("layout/mine_profile_customgift_item_0", com.jalvetor.mutter.R.layout.mine_profile_customgift_item);
      // Tag for the layout whose local constant is 88. This map never holds local constants, only
      // layout ints, so that value plays no part here.
      sKeys.put("layout/mine_profile_customgift_item_title_0", com.jalvetor.mutter.R.layout.mine_profile_customgift_item_title);
      sKeys.put("layout/mine_profile_lightgift_item_0", com.jalvetor.mutter.R.layout.mine_profile_lightgift_item);
      sKeys.put("layout/mine_profile_lightgift_no_item_0", com.jalvetor.mutter.R.layout.mine_profile_lightgift_no_item);
      sKeys.put("layout/mine_profile_lightgift_title_item_0", com.jalvetor.mutter.R.layout.mine_profile_lightgift_title_item);
      sKeys.put("layout/mine_profile_lightup_gift_0", com.jalvetor.mutter.R.layout.mine_profile_lightup_gift);
      sKeys.put("layout/mine_union_input_personal_info_0", com.jalvetor.mutter.R.layout.mine_union_input_personal_info);
      sKeys.put("layout/new_or_old_user_of_gift_0", com.jalvetor.mutter.R.layout.new_or_old_user_of_gift);
      sKeys.put("layout/omiai_process_dialog_0", com.jalvetor.mutter.R.layout.omiai_process_dialog);
      sKeys.put("layout/qr_code_dialog_0", com.jalvetor.mutter.R.layout.qr_code_dialog);
      sKeys.put("layout/room_game_user_list_item_01_0", com.jalvetor.mutter.R.layout.room_game_user_list_item_01);
      sKeys.put("layout/screen_sexual_dialog_0", com.jalvetor.mutter.R.layout.screen_sexual_dialog);
      sKeys.put("layout/tarot_dialog_0", com.jalvetor.mutter.R.layout.tarot_dialog);
      sKeys.put("layout/team_list_dialog_0", com.jalvetor.mutter.R.layout.team_list_dialog);
      sKeys.put("layout/team_type_dialog_0", com.jalvetor.mutter.R.layout.team_type_dialog);
      // Last of the 88 entries, matching the capacity hint. A tag with no entry here makes
      // getLayoutId return 0.
      sKeys.put("layout/variety_decorate_fragment_0", com.jalvetor.mutter.R.layout.variety_decorate_fragment);
    }
  }
}
