/*
 * Maps Android layout resource ids to the binding classes that wrap views inflated from those
 * layouts. It also maps root-view tags and binding-variable ids back to their keys. A resource id
 * from R.layout is first turned into a small local id from 1 to 66 through
 * INTERNAL_LAYOUT_ID_LOOKUP. The local id then picks one of two switch methods, and each checks
 * the root view's tag before constructing the matching binding class. getLayoutId runs the reverse
 * path, from a tag string to the resource id, through the lazily loaded InnerLayoutIdLookup table,
 * and convertBrIdToString turns a variable id into its name. All tables are static and filled
 * once, so adding a layout means touching the constants, both lookup tables and the right switch
 * method together.
 */
package com.sw.chargingbox;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sw.chargingbox.databinding.ActivityAddAddressBindingImpl;
import com.sw.chargingbox.databinding.ActivityAddressListBindingImpl;
import com.sw.chargingbox.databinding.ActivityDrawPieceBindingImpl;
import com.sw.chargingbox.databinding.ActivityEditAddressBindingImpl;
import com.sw.chargingbox.databinding.ActivityEditExchangeInfoBindingImpl;
import com.sw.chargingbox.databinding.ActivityEditMoneyExchangeInfoBindingImpl;
import com.sw.chargingbox.databinding.ActivityEditServiceInfoBindingImpl;
import com.sw.chargingbox.databinding.ActivityExchangeRecordBindingImpl;
import com.sw.chargingbox.databinding.ActivityFeedbackBindingImpl;
import com.sw.chargingbox.databinding.ActivityFindBackAccountBindingImpl;
import com.sw.chargingbox.databinding.ActivityGetCashBindingImpl;
import com.sw.chargingbox.databinding.ActivityH5BindingImpl;
import com.sw.chargingbox.databinding.ActivityLoginBindingImpl;
import com.sw.chargingbox.databinding.ActivityLuckyWheelBindingImpl;
import com.sw.chargingbox.databinding.ActivityMainBindingImpl;
import com.sw.chargingbox.databinding.ActivityMyBagBindingImpl;
import com.sw.chargingbox.databinding.ActivityOneLineBindingImpl;
import com.sw.chargingbox.databinding.ActivityOrderBindingImpl;
import com.sw.chargingbox.databinding.ActivityPhotoViewBindingImpl;
import com.sw.chargingbox.databinding.ActivityProductInfoBindingImpl;
import com.sw.chargingbox.databinding.ActivityPuzzleComposeBindingImpl;
import com.sw.chargingbox.databinding.ActivityRankingBindingImpl;
import com.sw.chargingbox.databinding.ActivityRoadBindingImpl;
import com.sw.chargingbox.databinding.ActivitySearchBindingImpl;
import com.sw.chargingbox.databinding.ActivitySeckillBindingImpl;
import com.sw.chargingbox.databinding.ActivitySeckillRecordBindingImpl;
import com.sw.chargingbox.databinding.ActivitySelectAddressBindingImpl;
import com.sw.chargingbox.databinding.ActivitySelectLevelBindingImpl;
import com.sw.chargingbox.databinding.ActivityServiceRecordListBindingImpl;
import com.sw.chargingbox.databinding.ActivityServiceReplyBindingImpl;
import com.sw.chargingbox.databinding.ActivitySettingBindingImpl;
import com.sw.chargingbox.databinding.ActivityShareOrderBindingImpl;
import com.sw.chargingbox.databinding.ActivitySplashBindingImpl;
import com.sw.chargingbox.databinding.ActivityUpdateExchangeInfoBindingImpl;
import com.sw.chargingbox.databinding.ActivityUpdateMoneyExchangeInfoBindingImpl;
import com.sw.chargingbox.databinding.ActivityUserInfoBindingImpl;
import com.sw.chargingbox.databinding.FragmentChargingBindingImpl;
import com.sw.chargingbox.databinding.FragmentChoiceWelfareBindingImpl;
import com.sw.chargingbox.databinding.FragmentMineBindingImpl;
import com.sw.chargingbox.databinding.FragmentMyBagBindingImpl;
import com.sw.chargingbox.databinding.FragmentPowerBindingImpl;
import com.sw.chargingbox.databinding.FragmentProductBindingImpl;
import com.sw.chargingbox.databinding.FragmentSeckillBindingImpl;
import com.sw.chargingbox.databinding.FragmentSeckillRecordBindingImpl;
import com.sw.chargingbox.databinding.FragmentWelfareBindingImpl;
import com.sw.chargingbox.databinding.IncludeError404BindingImpl;
import com.sw.chargingbox.databinding.IncludeGuessYouLikeBindingImpl;
import com.sw.chargingbox.databinding.IncludeToolbarBindingImpl;
import com.sw.chargingbox.databinding.IncludeToolbarBlueBindingImpl;
import com.sw.chargingbox.databinding.IncludeToolbarTransparentBindingImpl;
import com.sw.chargingbox.databinding.IncludeToolbarTransparentWhiteArrowBindingImpl;
import com.sw.chargingbox.databinding.ItemAddressBindingImpl;
import com.sw.chargingbox.databinding.ItemBagBindingImpl;
import com.sw.chargingbox.databinding.ItemDrawPieceResultBindingImpl;
import com.sw.chargingbox.databinding.ItemDrawRecordBindingImpl;
import com.sw.chargingbox.databinding.ItemExchangeListBindingImpl;
import com.sw.chargingbox.databinding.ItemPictureBindingImpl;
import com.sw.chargingbox.databinding.ItemProductBindingImpl;
import com.sw.chargingbox.databinding.ItemProductDetailImageBindingImpl;
import com.sw.chargingbox.databinding.ItemRankingBindingImpl;
import com.sw.chargingbox.databinding.ItemServiceRecordBindingImpl;
import com.sw.chargingbox.databinding.ItemServiceReplyBindingImpl;
import com.sw.chargingbox.databinding.ItemServiceTypeBindingImpl;
import com.sw.chargingbox.databinding.ItemShareBindingImpl;
import com.sw.chargingbox.databinding.ItemSizeTypeBindingImpl;
import com.sw.chargingbox.databinding.SeckillItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends DataBinderMapper so the data binding runtime can ask it for bindings. It has no instance
 * fields and reads only static tables, so every instance of it answers every call in the same way.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * treats 0 as a layout this mapper does not know. A constant of 0 would make its layout
   * unreachable, so new constants must stay positive and unique.
   */
  private static final int LAYOUT_ACTIVITYADDADDRESS = 1;

  private static final int LAYOUT_ACTIVITYADDRESSLIST = 2;

  private static final int LAYOUT_ACTIVITYDRAWPIECE = 3;

  private static final int LAYOUT_ACTIVITYEDITADDRESS = 4;

  private static final int LAYOUT_ACTIVITYEDITEXCHANGEINFO = 5;

  private static final int LAYOUT_ACTIVITYEDITMONEYEXCHANGEINFO = 6;

  private static final int LAYOUT_ACTIVITYEDITSERVICEINFO = 7;

  private static final int LAYOUT_ACTIVITYEXCHANGERECORD = 8;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 9;

  private static final int LAYOUT_ACTIVITYFINDBACKACCOUNT = 10;

  private static final int LAYOUT_ACTIVITYGETCASH = 11;

  private static final int LAYOUT_ACTIVITYH5 = 12;

  private static final int LAYOUT_ACTIVITYLOGIN = 13;

  private static final int LAYOUT_ACTIVITYLUCKYWHEEL = 14;

  private static final int LAYOUT_ACTIVITYMAIN = 15;

  private static final int LAYOUT_ACTIVITYMYBAG = 16;

  private static final int LAYOUT_ACTIVITYONELINE = 17;

  private static final int LAYOUT_ACTIVITYORDER = 18;

  private static final int LAYOUT_ACTIVITYPHOTOVIEW = 19;

  private static final int LAYOUT_ACTIVITYPRODUCTINFO = 20;

  private static final int LAYOUT_ACTIVITYPUZZLECOMPOSE = 21;

  private static final int LAYOUT_ACTIVITYRANKING = 22;

  private static final int LAYOUT_ACTIVITYROAD = 23;

  private static final int LAYOUT_ACTIVITYSEARCH = 24;

  private static final int LAYOUT_ACTIVITYSECKILL = 25;

  private static final int LAYOUT_ACTIVITYSECKILLRECORD = 26;

  private static final int LAYOUT_ACTIVITYSELECTADDRESS = 27;

  private static final int LAYOUT_ACTIVITYSELECTLEVEL = 28;

  private static final int LAYOUT_ACTIVITYSERVICERECORDLIST = 29;

  private static final int LAYOUT_ACTIVITYSERVICEREPLY = 30;

  private static final int LAYOUT_ACTIVITYSETTING = 31;

  private static final int LAYOUT_ACTIVITYSHAREORDER = 32;

  private static final int LAYOUT_ACTIVITYSPLASH = 33;

  private static final int LAYOUT_ACTIVITYUPDATEEXCHANGEINFO = 34;

  private static final int LAYOUT_ACTIVITYUPDATEMONEYEXCHANGEINFO = 35;

  private static final int LAYOUT_ACTIVITYUSERINFO = 36;

  /**
   * Fragment ids continue straight on from the activity ids; the numbering only has to be unique
   * and positive, and grouping by kind has no effect on dispatch.
   */
  private static final int LAYOUT_FRAGMENTCHARGING = 37;

  private static final int LAYOUT_FRAGMENTCHOICEWELFARE = 38;

  private static final int LAYOUT_FRAGMENTMINE = 39;

  private static final int LAYOUT_FRAGMENTMYBAG = 40;

  private static final int LAYOUT_FRAGMENTPOWER = 41;

  private static final int LAYOUT_FRAGMENTPRODUCT = 42;

  private static final int LAYOUT_FRAGMENTSECKILL = 43;

  private static final int LAYOUT_FRAGMENTSECKILLRECORD = 44;

  private static final int LAYOUT_FRAGMENTWELFARE = 45;

  private static final int LAYOUT_INCLUDEERROR404 = 46;

  private static final int LAYOUT_INCLUDEGUESSYOULIKE = 47;

  private static final int LAYOUT_INCLUDETOOLBAR = 48;

  private static final int LAYOUT_INCLUDETOOLBARBLUE = 49;

  /**
   * Local id 50 is the last one routed to internalGetViewDataBinding0, because (50 - 1) / 50 is 0.
   */
  private static final int LAYOUT_INCLUDETOOLBARTRANSPARENT = 50;

  /**
   * Local id 51 is the first past the group boundary: (51 - 1) / 50 is 1, so its case must live in
   * internalGetViewDataBinding1, not internalGetViewDataBinding0.
   */
  private static final int LAYOUT_INCLUDETOOLBARTRANSPARENTWHITEARROW = 51;

  private static final int LAYOUT_ITEMADDRESS = 52;

  private static final int LAYOUT_ITEMBAG = 53;

  private static final int LAYOUT_ITEMDRAWPIECERESULT = 54;

  private static final int LAYOUT_ITEMDRAWRECORD = 55;

  private static final int LAYOUT_ITEMEXCHANGELIST = 56;

  private static final int LAYOUT_ITEMPICTURE = 57;

  private static final int LAYOUT_ITEMPRODUCT = 58;

  private static final int LAYOUT_ITEMPRODUCTDETAILIMAGE = 59;

  private static final int LAYOUT_ITEMRANKING = 60;

  private static final int LAYOUT_ITEMSERVICERECORD = 61;

  private static final int LAYOUT_ITEMSERVICEREPLY = 62;

  private static final int LAYOUT_ITEMSERVICETYPE = 63;

  private static final int LAYOUT_ITEMSHARE = 64;

  private static final int LAYOUT_ITEMSIZETYPE = 65;

  /**
   * Highest local id, 66, which equals the number of entries in INTERNAL_LAYOUT_ID_LOOKUP and
   * InnerLayoutIdLookup. A new layout would take 67 and still belong in
   * internalGetViewDataBinding1, since (67 - 1) / 50 is 1.
   */
  private static final int LAYOUT_SECKILLITEM = 66;

  /**
   * Translates R.layout resource ids, which are large platform-assigned ints, into the dense local
   * ids above so the switch statements can use small compile-time constants. The initial capacity
   * of 66 matches the 66 puts in the static block, so the array does not have to grow while it is
   * filled.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(66);

  static {
    // Runs once when the class is initialized, before any getDataBinder call can read the table. A
    // layout left out here gets 0 from get, and getDataBinder then returns null for it. Putting
    // the same resource id twice would keep only the later local id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_address, LAYOUT_ACTIVITYADDADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_address_list, LAYOUT_ACTIVITYADDRESSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_draw_piece, LAYOUT_ACTIVITYDRAWPIECE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_address, LAYOUT_ACTIVITYEDITADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_exchange_info, LAYOUT_ACTIVITYEDITEXCHANGEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_money_exchange_info, LAYOUT_ACTIVITYEDITMONEYEXCHANGEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_service_info, LAYOUT_ACTIVITYEDITSERVICEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_exchange_record, LAYOUT_ACTIVITYEXCHANGERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_find_back_account, LAYOUT_ACTIVITYFINDBACKACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_get_cash, LAYOUT_ACTIVITYGETCASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_h5, LAYOUT_ACTIVITYH5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lucky_wheel, LAYOUT_ACTIVITYLUCKYWHEEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_bag, LAYOUT_ACTIVITYMYBAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_one_line, LAYOUT_ACTIVITYONELINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order, LAYOUT_ACTIVITYORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_photo_view, LAYOUT_ACTIVITYPHOTOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_product_info, LAYOUT_ACTIVITYPRODUCTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_puzzle_compose, LAYOUT_ACTIVITYPUZZLECOMPOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ranking, LAYOUT_ACTIVITYRANKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_road, LAYOUT_ACTIVITYROAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_seckill, LAYOUT_ACTIVITYSECKILL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_seckill_record, LAYOUT_ACTIVITYSECKILLRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_address, LAYOUT_ACTIVITYSELECTADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_level, LAYOUT_ACTIVITYSELECTLEVEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_service_record_list, LAYOUT_ACTIVITYSERVICERECORDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_service_reply, LAYOUT_ACTIVITYSERVICEREPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_order, LAYOUT_ACTIVITYSHAREORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_update_exchange_info, LAYOUT_ACTIVITYUPDATEEXCHANGEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_update_money_exchange_info, LAYOUT_ACTIVITYUPDATEMONEYEXCHANGEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_info, LAYOUT_ACTIVITYUSERINFO);
    // Put order does not matter, because SparseIntArray keeps its keys sorted and finds them by
    // binary search. Each resource id needs exactly one local id, and that local id needs exactly
    // one case in a switch method.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_charging, LAYOUT_FRAGMENTCHARGING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_choice_welfare, LAYOUT_FRAGMENTCHOICEWELFARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_bag, LAYOUT_FRAGMENTMYBAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_power, LAYOUT_FRAGMENTPOWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_product, LAYOUT_FRAGMENTPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_seckill, LAYOUT_FRAGMENTSECKILL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_seckill_record, LAYOUT_FRAGMENTSECKILLRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_welfare, LAYOUT_FRAGMENTWELFARE);
    // Layouts pulled in with include get their own entries and binding classes just like the
    // screens that contain them.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_error_404, LAYOUT_INCLUDEERROR404);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_guess_you_like, LAYOUT_INCLUDEGUESSYOULIKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_toolbar, LAYOUT_INCLUDETOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_toolbar_blue, LAYOUT_INCLUDETOOLBARBLUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_toolbar_transparent, LAYOUT_INCLUDETOOLBARTRANSPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_toolbar_transparent_white_arrow, LAYOUT_INCLUDETOOLBARTRANSPARENTWHITEARROW);
    // Entries from here on, apart from include_toolbar_transparent_white_arrow above, carry local
    // ids 52 to 66 and are handled by internalGetViewDataBinding1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_address, LAYOUT_ITEMADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bag, LAYOUT_ITEMBAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_draw_piece_result, LAYOUT_ITEMDRAWPIECERESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_draw_record, LAYOUT_ITEMDRAWRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_exchange_list, LAYOUT_ITEMEXCHANGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_picture, LAYOUT_ITEMPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_product, LAYOUT_ITEMPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_product_detail_image, LAYOUT_ITEMPRODUCTDETAILIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ranking, LAYOUT_ITEMRANKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_service_record, LAYOUT_ITEMSERVICERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_service_reply, LAYOUT_ITEMSERVICEREPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_service_type, LAYOUT_ITEMSERVICETYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_share, LAYOUT_ITEMSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_size_type, LAYOUT_ITEMSIZETYPE);
    // Last entry, local id 66; both the capacity of 66 and the switch in
    // internalGetViewDataBinding1 have to change together with any entry added after it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.seckill_item, LAYOUT_SECKILLITEM);
  }

  /**
   * Constructs the binding for local ids 1 to 50. Each case accepts the view only if its tag
   * equals the exact tag string for that layout, the same string used as a key in
   * InnerLayoutIdLookup. A different tag throws IllegalArgumentException that names the layout and
   * echoes the tag, so a mismatch surfaces at bind time instead of as a binding of the wrong type.
   * An id with no case here falls out of the switch and returns null.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
        View view, int localizedLayoutId, Object tag) {
    // getDataBinder has already checked that the id is positive and at most 50 before calling this
    // method, and that the tag is not null.
    switch(localizedLayoutId) {
      // Worked example: a view inflated from R.layout.activity_add_address maps to local id 1 and
      // must carry the tag "layout/activity_add_address_0". Only then is
      // ActivityAddAddressBindingImpl built from the component and that root view.
      case  LAYOUT_ACTIVITYADDADDRESS: {
        // equals is called on the literal rather than on tag, so the test would just fail, not
        // throw NullPointerException, if a null tag ever reached it.
        if ("layout/activity_add_address_0".equals(tag)) {
          return new ActivityAddAddressBindingImpl(component, view);
        }
        // String concatenation uses the tag's toString, so a tag that is not a String still shows
        // up in the message.
        throw new IllegalArgumentException("The tag for activity_add_address is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDRESSLIST: {
        if ("layout/activity_address_list_0".equals(tag)) {
          return new ActivityAddressListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_address_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDRAWPIECE: {
        if ("layout/activity_draw_piece_0".equals(tag)) {
          return new ActivityDrawPieceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_draw_piece is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEDITADDRESS: {
        if ("layout/activity_edit_address_0".equals(tag)) {
          return new ActivityEditAddressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_address is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEDITEXCHANGEINFO: {
        if ("layout/activity_edit_exchange_info_0".equals(tag)) {
          return new ActivityEditExchangeInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_exchange_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEDITMONEYEXCHANGEINFO: {
        if ("layout/activity_edit_money_exchange_info_0".equals(tag)) {
          return new ActivityEditMoneyExchangeInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_money_exchange_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEDITSERVICEINFO: {
        if ("layout/activity_edit_service_info_0".equals(tag)) {
          return new ActivityEditServiceInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_service_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEXCHANGERECORD: {
        if ("layout/activity_exchange_record_0".equals(tag)) {
          return new ActivityExchangeRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_exchange_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFEEDBACK: {
        if ("layout/activity_feedback_0".equals(tag)) {
          return new ActivityFeedbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFINDBACKACCOUNT: {
        if ("layout/activity_find_back_account_0".equals(tag)) {
          return new ActivityFindBackAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_find_back_account is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGETCASH: {
        if ("layout/activity_get_cash_0".equals(tag)) {
          return new ActivityGetCashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_get_cash is invalid. Received: " + tag);
      }
      // Same pattern as every other case: one exact tag literal, one binding class, one
      // IllegalArgumentException if the tag differs.
      case  LAYOUT_ACTIVITYH5: {
        if ("layout/activity_h5_0".equals(tag)) {
          return new ActivityH5BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_h5 is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLUCKYWHEEL: {
        if ("layout/activity_lucky_wheel_0".equals(tag)) {
          return new ActivityLuckyWheelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_lucky_wheel is invalid. Received: " + tag);
      }
      // Changing a layout's file name changes both its R.layout id and its tag literal, so the
      // lookup entry, this case's literal and the InnerLayoutIdLookup key must be renamed
      // together.
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYBAG: {
        if ("layout/activity_my_bag_0".equals(tag)) {
          return new ActivityMyBagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_bag is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYONELINE: {
        if ("layout/activity_one_line_0".equals(tag)) {
          return new ActivityOneLineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_one_line is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYORDER: {
        if ("layout/activity_order_0".equals(tag)) {
          return new ActivityOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_order is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPHOTOVIEW: {
        if ("layout/activity_photo_view_0".equals(tag)) {
          return new ActivityPhotoViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_photo_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPRODUCTINFO: {
        if ("layout/activity_product_info_0".equals(tag)) {
          return new ActivityProductInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_product_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPUZZLECOMPOSE: {
        if ("layout/activity_puzzle_compose_0".equals(tag)) {
          return new ActivityPuzzleComposeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_puzzle_compose is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRANKING: {
        if ("layout/activity_ranking_0".equals(tag)) {
          return new ActivityRankingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ranking is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYROAD: {
        if ("layout/activity_road_0".equals(tag)) {
          return new ActivityRoadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_road is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSEARCH: {
        if ("layout/activity_search_0".equals(tag)) {
          return new ActivitySearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSECKILL: {
        if ("layout/activity_seckill_0".equals(tag)) {
          return new ActivitySeckillBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_seckill is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSECKILLRECORD: {
        if ("layout/activity_seckill_record_0".equals(tag)) {
          return new ActivitySeckillRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_seckill_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSELECTADDRESS: {
        if ("layout/activity_select_address_0".equals(tag)) {
          return new ActivitySelectAddressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_address is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSELECTLEVEL: {
        if ("layout/activity_select_level_0".equals(tag)) {
          return new ActivitySelectLevelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_level is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSERVICERECORDLIST: {
        if ("layout/activity_service_record_list_0".equals(tag)) {
          return new ActivityServiceRecordListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_service_record_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSERVICEREPLY: {
        if ("layout/activity_service_reply_0".equals(tag)) {
          return new ActivityServiceReplyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_service_reply is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTING: {
        if ("layout/activity_setting_0".equals(tag)) {
          return new ActivitySettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSHAREORDER: {
        if ("layout/activity_share_order_0".equals(tag)) {
          return new ActivityShareOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_share_order is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPLASH: {
        if ("layout/activity_splash_0".equals(tag)) {
          return new ActivitySplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUPDATEEXCHANGEINFO: {
        if ("layout/activity_update_exchange_info_0".equals(tag)) {
          return new ActivityUpdateExchangeInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_update_exchange_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUPDATEMONEYEXCHANGEINFO: {
        if ("layout/activity_update_money_exchange_info_0".equals(tag)) {
          return new ActivityUpdateMoneyExchangeInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_update_money_exchange_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUSERINFO: {
        if ("layout/activity_user_info_0".equals(tag)) {
          return new ActivityUserInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_info is invalid. Received: " + tag);
      }
      // Fragment layouts are checked and constructed in exactly the same way as activity layouts;
      // the mapper does not distinguish between them.
      case  LAYOUT_FRAGMENTCHARGING: {
        if ("layout/fragment_charging_0".equals(tag)) {
          return new FragmentChargingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_charging is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHOICEWELFARE: {
        if ("layout/fragment_choice_welfare_0".equals(tag)) {
          return new FragmentChoiceWelfareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_choice_welfare is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMINE: {
        if ("layout/fragment_mine_0".equals(tag)) {
          return new FragmentMineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYBAG: {
        if ("layout/fragment_my_bag_0".equals(tag)) {
          return new FragmentMyBagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_bag is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPOWER: {
        if ("layout/fragment_power_0".equals(tag)) {
          return new FragmentPowerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_power is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPRODUCT: {
        if ("layout/fragment_product_0".equals(tag)) {
          return new FragmentProductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_product is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSECKILL: {
        if ("layout/fragment_seckill_0".equals(tag)) {
          return new FragmentSeckillBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_seckill is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSECKILLRECORD: {
        if ("layout/fragment_seckill_record_0".equals(tag)) {
          return new FragmentSeckillRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_seckill_record is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWELFARE: {
        if ("layout/fragment_welfare_0".equals(tag)) {
          return new FragmentWelfareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_welfare is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEERROR404: {
        if ("layout/include_error_404_0".equals(tag)) {
          return new IncludeError404BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_error_404 is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEGUESSYOULIKE: {
        if ("layout/include_guess_you_like_0".equals(tag)) {
          return new IncludeGuessYouLikeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_guess_you_like is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDETOOLBAR: {
        if ("layout/include_toolbar_0".equals(tag)) {
          return new IncludeToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_toolbar is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDETOOLBARBLUE: {
        if ("layout/include_toolbar_blue_0".equals(tag)) {
          return new IncludeToolbarBlueBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_toolbar_blue is invalid. Received: " + tag);
      }
      // Last case of this group, local id 50; local id 51 and beyond are dispatched to
      // internalGetViewDataBinding1.
      case  LAYOUT_INCLUDETOOLBARTRANSPARENT: {
        if ("layout/include_toolbar_transparent_0".equals(tag)) {
          return new IncludeToolbarTransparentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_toolbar_transparent is invalid. Received: " + tag);
      }
    }
    // Each local id from 1 to 50 has a case above, so this null is reached only if an id outside
    // that range is passed in. getDataBinder returns such a null unchanged.
    return null;
  }

  /**
   * Same contract as internalGetViewDataBinding0, for local ids 51 to 66: the tag must match
   * exactly, otherwise IllegalArgumentException is thrown, and unmatched ids return null. Worked
   * example: R.layout.item_bag maps to 53, (53 - 1) / 50 = 1, so getDataBinder sends it here, and
   * the view needs the tag "layout/item_bag_0".
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
        View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Local id 51 opens this group; its layout name shares a prefix with
      // include_toolbar_transparent in the other group, but the two tags are compared as whole
      // strings, so they cannot be confused.
      case  LAYOUT_INCLUDETOOLBARTRANSPARENTWHITEARROW: {
        if ("layout/include_toolbar_transparent_white_arrow_0".equals(tag)) {
          return new IncludeToolbarTransparentWhiteArrowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_toolbar_transparent_white_arrow is invalid. Received: " + tag);
      }
      // Tag literals from here on follow the same "layout/<name>_0" form as in the other group.
      case  LAYOUT_ITEMADDRESS: {
        if ("layout/item_address_0".equals(tag)) {
          return new ItemAddressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_address is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBAG: {
        if ("layout/item_bag_0".equals(tag)) {
          return new ItemBagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_bag is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDRAWPIECERESULT: {
        if ("layout/item_draw_piece_result_0".equals(tag)) {
          return new ItemDrawPieceResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_draw_piece_result is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDRAWRECORD: {
        if ("layout/item_draw_record_0".equals(tag)) {
          return new ItemDrawRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_draw_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMEXCHANGELIST: {
        if ("layout/item_exchange_list_0".equals(tag)) {
          return new ItemExchangeListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_exchange_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPICTURE: {
        if ("layout/item_picture_0".equals(tag)) {
          return new ItemPictureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_picture is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRODUCT: {
        if ("layout/item_product_0".equals(tag)) {
          return new ItemProductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_product is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRODUCTDETAILIMAGE: {
        if ("layout/item_product_detail_image_0".equals(tag)) {
          return new ItemProductDetailImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_product_detail_image is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRANKING: {
        if ("layout/item_ranking_0".equals(tag)) {
          return new ItemRankingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ranking is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSERVICERECORD: {
        if ("layout/item_service_record_0".equals(tag)) {
          return new ItemServiceRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_service_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSERVICEREPLY: {
        if ("layout/item_service_reply_0".equals(tag)) {
          return new ItemServiceReplyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_service_reply is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSERVICETYPE: {
        if ("layout/item_service_type_0".equals(tag)) {
          return new ItemServiceTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_service_type is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSHARE: {
        if ("layout/item_share_0".equals(tag)) {
          return new ItemShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_share is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSIZETYPE: {
        if ("layout/item_size_type_0".equals(tag)) {
          return new ItemSizeTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_size_type is invalid. Received: " + tag);
      }
      // seckill_item, local id 66, is the last case. A layout added with id 67 would get its case
      // after this one, since (67 - 1) / 50 is still 1.
      case  LAYOUT_SECKILLITEM: {
        if ("layout/seckill_item_0".equals(tag)) {
          return new SeckillItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for seckill_item is invalid. Received: " + tag);
      }
    }
    // Every id from 51 to 66 has a case above, so null here means an id from outside this group
    // reached the method.
    return null;
  }

  /**
   * Converts a resource id into a binding for a single root view. An id missing from
   * INTERNAL_LAYOUT_ID_LOOKUP returns null, which tells the caller this mapper has no binding for
   * it. A known layout whose root view has no tag throws RuntimeException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an absent key, and no local id is 0, so any value of 0 means
    // the layout is not one of the 66 mapped here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known, so views of layouts this mapper does not
      // handle are never required to carry a tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are split into groups of 50 per lookup method
      if ((localizedLayoutId - 1) / 50 == 0) {
        // Integer division sends local ids 1 to 50 here; for example id 1 gives 0 / 50 = 0 and id
        // 50 gives 49 / 50 = 0.
        return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
      }
      // Ids 51 to 100 give 1; for example id 66 gives 65 / 50 = 1. Subtracting 1 first keeps id 50
      // in the first group, since 50 / 50 alone would be 1.
      if ((localizedLayoutId - 1) / 50 == 1) {
        return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
      }
    }
    // Reached for unknown layouts, and for any local id of 101 or more, which neither group test
    // accepts; no such id exists while the constants stop at 66.
    return null;
  }

  /**
   * Variant for a layout that inflates into several root views. A null or empty array returns null
   * before any lookup. For a known layout, the first view must have a tag, otherwise
   * RuntimeException is thrown.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is checked; the tags of the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No layout here has a case that builds a binding from several root views, so every call that
    // gets past the checks above returns null.
    return null;
  }

  /**
   * Reverses the tag checks in the switch methods: a root-view tag such as "layout/item_bag_0"
   * becomes R.layout.item_bag. A null or unknown tag gives 0, the same not-found value
   * INTERNAL_LAYOUT_ID_LOOKUP uses for an absent resource id.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup initializes that nested class, which fills its map
    // once; later calls reuse the same map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Auto-unboxing a null Integer would throw NullPointerException, so the null test comes before
    // the conversion to int.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name of a binding variable from its id: 0 gives "_all" and 1 gives "bean".
   * SparseArray.get returns null for any other id, and that null is passed back to the caller
   * unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of the two libraries this module's bindings build on: the androidx base
   * adapters mapper and the one in com.chad.library. A new ArrayList is built on every call, sized
   * for exactly these two entries.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Fully qualified names are required here, because both classes share the simple name
    // DataBinderMapperImpl with this class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeps the variable-id-to-name table in its own nested class. By Java's class initialization
   * rules, the table is built only when convertBrIdToString first reads sKeys, not when
   * DataBinderMapperImpl itself is loaded.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 2 matches the two ids put below, so the array does not grow while it is filled.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 is reserved for "_all"; "bean" is the only named variable and takes id 1.
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
    }
  }

  /**
   * Tag-to-resource table for getLayoutId, loaded lazily in the same way as InnerBrLookup. Its
   * keys must stay identical to the tag literals tested in the two switch methods; otherwise
   * getLayoutId and getDataBinder would disagree about which tag belongs to a layout.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds the requested capacity of 66 up to 128 buckets. Under the default load factor
     * of 0.75 that allows 96 entries, so the 66 puts below never trigger a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(66);

    static {
      // Each key has the form "layout/<layout name>_0", the same string the matching switch case
      // compares against.
      sKeys.put("layout/activity_add_address_0", R.layout.activity_add_address);
      sKeys.put("layout/activity_address_list_0", R.layout.activity_address_list);
      sKeys.put("layout/activity_draw_piece_0", R.layout.activity_draw_piece);
      sKeys.put("layout/activity_edit_address_0", R.layout.activity_edit_address);
      sKeys.put("layout/activity_edit_exchange_info_0", R.layout.activity_edit_exchange_info);
      sKeys.put("layout/activity_edit_money_exchange_info_0", R.layout.activity_edit_money_exchange_info);
      sKeys.put("layout/activity_edit_service_info_0", R.layout.activity_edit_service_info);
      sKeys.put("layout/activity_exchange_record_0", R.layout.activity_exchange_record);
      sKeys.put("layout/activity_feedback_0", R.layout.activity_feedback);
      sKeys.put("layout/activity_find_back_account_0", R.layout.activity_find_back_account);
      sKeys.put("layout/activity_get_cash_0", R.layout.activity_get_cash);
      sKeys.put("layout/activity_h5_0", R.layout.activity_h5);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_lucky_wheel_0", R.layout.activity_lucky_wheel);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_my_bag_0", R.layout.activity_my_bag);
      sKeys.put("layout/activity_one_line_0", R.layout.activity_one_line);
      sKeys.put("layout/activity_order_0", R.layout.activity_order);
      sKeys.put("layout/activity_photo_view_0", R.layout.activity_photo_view);
      sKeys.put("layout/activity_product_info_0", R.layout.activity_product_info);
      sKeys.put("layout/activity_puzzle_compose_0", R.layout.activity_puzzle_compose);
      sKeys.put("layout/activity_ranking_0", R.layout.activity_ranking);
      sKeys.put("layout/activity_road_0", R.layout.activity_road);
      sKeys.put("layout/activity_search_0", R.layout.activity_search);
      sKeys.put("layout/activity_seckill_0", R.layout.activity_seckill);
      sKeys.put("layout/activity_seckill_record_0", R.layout.activity_seckill_record);
      sKeys.put("layout/activity_select_address_0", R.layout.activity_select_address);
      sKeys.put("layout/activity_select_level_0", R.layout.activity_select_level);
      sKeys.put("layout/activity_service_record_list_0", R.layout.activity_service_record_list);
      sKeys.put("layout/activity_service_reply_0", R.layout.activity_service_reply);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_share_order_0", R.layout.activity_share_order);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_update_exchange_info_0", R.layout.activity_update_exchange_info);
      sKeys.put("layout/activity_update_money_exchange_info_0", R.layout.activity_update_money_exchange_info);
      sKeys.put("layout/activity_user_info_0", R.layout.activity_user_info);
      // Put order in a HashMap has no effect, because lookup is by key; the order only mirrors
      // INTERNAL_LAYOUT_ID_LOOKUP for easier cross-checking.
      sKeys.put("layout/fragment_charging_0", R.layout.fragment_charging);
      sKeys.put("layout/fragment_choice_welfare_0", R.layout.fragment_choice_welfare);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/fragment_my_bag_0", R.layout.fragment_my_bag);
      sKeys.put("layout/fragment_power_0", R.layout.fragment_power);
      sKeys.put("layout/fragment_product_0", R.layout.fragment_product);
      sKeys.put("layout/fragment_seckill_0", R.layout.fragment_seckill);
      sKeys.put("layout/fragment_seckill_record_0", R.layout.fragment_seckill_record);
      sKeys.put("layout/fragment_welfare_0", R.layout.fragment_welfare);
      sKeys.put("layout/include_error_404_0", R.layout.include_error_404);
      sKeys.put("layout/include_guess_you_like_0", R.layout.include_guess_you_like);
      sKeys.put("layout/include_toolbar_0", R.layout.include_toolbar);
      sKeys.put("layout/include_toolbar_blue_0", R.layout.include_toolbar_blue);
      sKeys.put("layout/include_toolbar_transparent_0", R.layout.include_toolbar_transparent);
      // The entry for local id 51 sits in this list just like any other; the split into groups of
      // 50 applies only to the switch methods, not to this map.
      sKeys.put("layout/include_toolbar_transparent_white_arrow_0", R.layout.include_toolbar_transparent_white_arrow);
      sKeys.put("layout/item_address_0", R.layout.item_address);
      sKeys.put("layout/item_bag_0", R.layout.item_bag);
      sKeys.put("layout/item_draw_piece_result_0", R.layout.item_draw_piece_result);
      sKeys.put("layout/item_draw_record_0", R.layout.item_draw_record);
      sKeys.put("layout/item_exchange_list_0", R.layout.item_exchange_list);
      sKeys.put("layout/item_picture_0", R.layout.item_picture);
      sKeys.put("layout/item_product_0", R.layout.item_product);
      sKeys.put("layout/item_product_detail_image_0", R.layout.item_product_detail_image);
      sKeys.put("layout/item_ranking_0", R.layout.item_ranking);
      sKeys.put("layout/item_service_record_0", R.layout.item_service_record);
      sKeys.put("layout/item_service_reply_0", R.layout.item_service_reply);
      sKeys.put("layout/item_service_type_0", R.layout.item_service_type);
      sKeys.put("layout/item_share_0", R.layout.item_share);
      sKeys.put("layout/item_size_type_0", R.layout.item_size_type);
      // Last of the 66 keys; a key added here needs a matching R.layout entry in
      // INTERNAL_LAYOUT_ID_LOOKUP and a case with the same tag literal.
      sKeys.put("layout/seckill_item_0", R.layout.seckill_item);
    }
  }
}
