/*
 * Robolectric tests of car rental: search by area, price order, filters, the offer page, place
 * picking and booking. The path runs from login and MainActivity, whose home tab caches brands in
 * shared preferences, through the rental tile to RentalActivity and then HomeRentActivity. There
 * an area popup picks province and city and the cars are listed. Screens started for result (the
 * filters, the map picker and the keyword search) hand their result back by hand through
 * receiveResult. Tapping a car opens CarOrderDetailActivity, and goPay creates an order and opens
 * MeetingPayActivity. Helpers walk view trees and lay out RecyclerViews so that their holders
 * exist.
 */
package com.brasatro.client.activity.autoService.rent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brasatro.client.BackendTest;
import com.brasatro.client.MainActivity;
import com.brasatro.client.R;
import com.brasatro.client.activity.activities.pay.MeetingPayActivity;
import com.brasatro.client.activity.autoService.rent.location.PlaceSearchActivity;
import com.brasatro.client.activity.autoService.rent.location.PoiSearchActivity;
import com.brasatro.client.main.home19activity.HomeRentActivity;
import com.brasatro.client.main.home19activity.RentalActivity;
import com.brasatro.client.network.response.MeetingSignResponse;
import com.brasatro.client.utils.SharedPreferencesUtils;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RentalTest extends BackendTest {

    /**
     * Both names as they appear in each list row's tv_title.
     */
    private static final String AUDI = "奥迪 A6L", BMW = "宝马 X5";

    /** The views of a type under a view, in layout order. */
    private static <T extends View> List<T> all(View view, Class<T> type, List<T> found) {
        // Pre-order, depth-first: a parent is added before its children, and found is both filled
        // and returned.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all(((ViewGroup) view).getChildAt(i), type, found);
        }
        return found;
    }

    /** The rental search, from the home tab's rental tile after login (the home tab caches the brands). */
    private static HomeRentActivity rentalSearch() throws Exception {
        login("13800000000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for a non-empty "carCrand" value before tapping the rental tile.
        await(() -> !SharedPreferencesUtils.get(main, "carCrand", "").equals(""));
        main.findViewById(R.id.rental).performClick();
        RentalActivity landing = next(main, RentalActivity.class);
        landing.findViewById(R.id.logrental).performClick();
        return next(landing, HomeRentActivity.class);
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** A row of the area popup's column (0 provinces, 1 cities). */
    private static TextView areaRow(int column, String name) {
        // The column index picks the ListView child of the popup's content view.
        ListView list = (ListView) ((ViewGroup) popup().getContentView()).getChildAt(column);
        for (int i = 0; ; i++) {
            // Each row is built fresh through getView with no convert view until one row's text
            // equals name.
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            if (row.getText().toString().equals(name)) {
                return row;
            }
        }
    }

    /** Opens the area popup once the areas have loaded, and taps the province. */
    private static void openProvince(HomeRentActivity rent, String province) throws Exception {
        // The tap is repeated inside await, because the popup only shows once the areas have
        // loaded.
        await(() -> {
            rent.findViewById(R.id.tv_address).performClick();
            return popup() != null && popup().isShowing();
        });
        areaRow(0, province).performClick();
    }

    /** The search in Beijing, an opened city, once its cars are listed. */
    private static HomeRentActivity searchInBeijing() throws Exception {
        HomeRentActivity rent = rentalSearch();
        await(() -> {
            // The whole pick is retried until tv_address reads the city.
            openProvince(rent, "北京市");
            areaRow(1, "北京市").performClick();
            return text(rent, R.id.tv_address).equals("北京市");
        });
        // Beijing lists two cars.
        await(() -> shown(rent).size() == 2);
        return rent;
    }

    /** The names of the listed cars, in order. */
    private static List<String> shown(HomeRentActivity rent) {
        RecyclerView list = rent.findViewById(R.id.rl_other);
        list.measure(0, 0);
        // A 6000-pixel layout binds every holder; without it, findViewHolderForAdapterPosition can
        // return null.
        list.layout(0, 0, 1080, 6000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_title)).getText().toString());
        }
        return names;
    }

    /** Chooses a day (0 is tomorrow) at the first hour and minute offered in the view's date picker. */
    private static void chooseDay(View opener, int day) {
        opener.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Only the first NumberPicker, the day column, is set; the hour and minute columns keep
        // their first values.
        all(picker.getWindow().getDecorView(), NumberPicker.class, new ArrayList<>()).get(0).setValue(day);
        picker.findViewById(R.id.tv_finish).performClick();
    }

    /** Taps the first box with this label under the view. */
    private static void tick(View root, String label) {
        // get() throws when no box under root has that label.
        all(root, CheckBox.class, new ArrayList<>()).stream().filter(box -> box.getText().toString().equals(label)).findFirst().get().performClick();
    }

    /** The offer of the Audi, tapped in the search's list. */
    private static CarOrderDetailActivity audiOffer(HomeRentActivity rent) throws Exception {
        RecyclerView list = rent.findViewById(R.id.rl_other);
        // The position is found by name, so the helper still works after the price order reverses
        // the list.
        list.findViewHolderForAdapterPosition(shown(rent).indexOf(AUDI)).itemView.findViewById(R.id.ll_content).performClick();
        return next(rent, CarOrderDetailActivity.class);
    }

    /** Applies the filters with these tiles and price band box (0 for none) ticked. */
    private static void filter(HomeRentActivity rent, int priceBand, String... tiles) throws Exception {
        rent.findViewById(R.id.tv_sort_car).performClick();
        // The filter screen is started for result, and its result is delivered below by hand.
        ShadowActivity.IntentForResult opened = shadowOf(rent).getNextStartedActivityForResult();
        AutoRentListActivity filters = Robolectric.buildActivity(AutoRentListActivity.class, opened.intent).setup().get();
        ViewGroup usages = filters.findViewById(R.id.ll_type3);
        // Waits for the usage tiles to load from the server before ticking.
        await(() -> usages.getChildCount() > 0);
        for (String tile : tiles) {
            // The search starts from the root view, so tiles in any section of the window can be
            // found, not only under ll_type1.
            tick(filters.findViewById(R.id.ll_type1).getRootView(), tile);
        }
        if (priceBand != 0) {
            filters.findViewById(priceBand).performClick();
        }
        filters.findViewById(R.id.tv_ok).performClick();
        // Hands the filter's result code and intent back with the original request intent.
        shadowOf(rent).receiveResult(opened.intent, shadowOf(filters).getResultCode(), shadowOf(filters).getResultIntent());
    }

    @Test
    public void searchByCityListsItsCarsAndThePriceOrderTurnsThem() throws Exception {
        HomeRentActivity rent = searchInBeijing();
        assertEquals(Arrays.asList(AUDI, BMW), shown(rent));
        // The tap reverses the price order: the label changes at once and the list later, hence
        // the await.
        rent.findViewById(R.id.tv_order_price).performClick();
        assertEquals("价格从高到低", text(rent, R.id.tv_order_price));
        await(() -> shown(rent).get(0).equals(BMW));
        assertEquals(Arrays.asList(BMW, AUDI), shown(rent));
    }

    @Test
    public void aCityNotOpenedIsRefused() throws Exception {
        HomeRentActivity rent = rentalSearch();
        openProvince(rent, "广东省");
        // The grey c_999999 colour marks the city as not opened, so waiting for it means the city
        // states have loaded.
        await(() -> areaRow(1, "广州市").getCurrentTextColor() == rent.getResources().getColor(R.color.c_999999));
        areaRow(1, "广州市").performClick();
        assertEquals("当前区域未开通", ShadowToast.getTextOfLatestToast());
        assertEquals("选择区域", text(rent, R.id.tv_address));
    }

    @Test
    public void anEndBeforeTheStartIsRefused() throws Exception {
        HomeRentActivity rent = searchInBeijing();
        // An end time of day 0 is not after the search's start time, so it is refused and
        // tv_differ_time stays empty.
        chooseDay(rent.findViewById(R.id.tv_endTime), 0);
        assertEquals("租赁开始时间需小于租赁结束时间", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(rent, R.id.tv_differ_time));
    }

    @Test
    public void filtersByColourUsageAndPriceBandListOnlyTheCarsMatching() throws Exception {
        HomeRentActivity byColour = searchInBeijing();
        // With both brands and blue ticked, only the BMW matches.
        filter(byColour, 0, "奥迪", "宝马", "蓝色");
        await(() -> shown(byColour).size() == 1);
        assertEquals(Arrays.asList(BMW), shown(byColour));
        HomeRentActivity byUsage = searchInBeijing();
        filter(byUsage, 0, "商务接待");
        await(() -> shown(byUsage).size() == 1);
        assertEquals(Arrays.asList(AUDI), shown(byUsage));
        HomeRentActivity byPrice = searchInBeijing();
        // No Beijing car falls in the cb2the5 band, so the empty-list view layout_img shows.
        filter(byPrice, R.id.cb2the5);
        await(() -> byPrice.findViewById(R.id.layout_img).getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList(), shown(byPrice));
        // After filtering again with nothing ticked, awaitCalls and an idle let any reload finish;
        // the list is expected to stay empty.
        filter(byPrice, 0);
        awaitCalls();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(), shown(byPrice));
    }

    @Test
    public void untickingAModelLeavesItsCarsOut() throws Exception {
        HomeRentActivity rent = searchInBeijing();
        // 宝马 is ticked first, then tapping X5 turns that model off, so no car matches.
        filter(rent, 0, "宝马", "X5");
        await(() -> rent.findViewById(R.id.layout_img).getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList(), shown(rent));
    }

    @Test
    public void theOfferShowsThePriceForTheChosenDays() throws Exception {
        HomeRentActivity rent = searchInBeijing();
        // Day 3 as the end gives "72小时" on the search page and "72h" on the offer page.
        chooseDay(rent.findViewById(R.id.tv_endTime), 3);
        assertEquals("72小时", text(rent, R.id.tv_differ_time));
        CarOrderDetailActivity offer = audiOffer(rent);
        assertEquals("72h", text(offer, R.id.tv_differ_time));
        // Non-digits such as the currency sign are stripped; 1800 is three times the 600 stored by
        // the default-duration booking below.
        assertEquals("1800", text(offer, R.id.tv_pay_price).replaceAll("[^0-9]", ""));
    }

    /** The offer of the Audi in Beijing, with its usages loaded. */
    private static CarOrderDetailActivity offer() throws Exception {
        CarOrderDetailActivity offer = audiOffer(searchInBeijing());
        ViewGroup usages = offer.findViewById(R.id.ll_type3);
        await(() -> usages.getChildCount() > 0);
        return offer;
    }

    /** The offer's map picker, once it lists the places around the device's position (国贸). */
    private static PoiSearchActivity placePicker(CarOrderDetailActivity offer) throws Exception {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // Latitude 39.9087 and longitude 116.4599 are fed to the GPS provider so that the picker
        // lists places around that point.
        here.setLatitude(39.9087);
        here.setLongitude(116.4599);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(here);
        // peek leaves the result request queued, so confirm can later take it with
        // getNextStartedActivityForResult.
        offer.getGoAddress(null);
        PoiSearchActivity picker = Robolectric.buildActivity(PoiSearchActivity.class, shadowOf(offer).peekNextStartedActivityForResult().intent).setup().get();
        await(() -> firstPlace(picker).equals("国贸大厦"));
        return picker;
    }

    /** The nearest place that the map picker lists. */
    private static String firstPlace(PoiSearchActivity picker) {
        RecyclerView places = picker.findViewById(R.id.rv_poisearch_result);
        places.measure(0, 0);
        places.layout(0, 0, 1080, 6000);
        RecyclerView.ViewHolder first = places.findViewHolderForAdapterPosition(0);
        // Returns "" while no row is bound, so the await keeps polling.
        return first == null ? "" : ((TextView) first.itemView.findViewById(R.id.tv_name_n_address)).getText().toString();
    }

    /** Confirms the map picker's choice and hands it back to the offer. */
    private static void confirm(CarOrderDetailActivity offer, PoiSearchActivity picker) {
        // The confirm button is right_text inside the mt_title bar.
        picker.findViewById(R.id.mt_title).findViewById(R.id.right_text).performClick();
        shadowOf(offer).receiveResult(shadowOf(offer).getNextStartedActivityForResult().intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void bookingAPlaceFoundByKeywordReachesPayAndPayingLeavesTheOrderUnpaid() throws Exception {
        CarOrderDetailActivity offer = offer();
        PoiSearchActivity picker = placePicker(offer);
        picker.findViewById(R.id.rl_poi_search).performClick();
        ShadowActivity.IntentForResult search = shadowOf(picker).getNextStartedActivityForResult();
        PlaceSearchActivity byKeyword = Robolectric.buildActivity(PlaceSearchActivity.class, search.intent).setup().get();
        EditText keyword = byKeyword.findViewById(R.id.et_content);
        keyword.setText("天安门");
        // Sending IME_ACTION_SEARCH starts the search the same way the keyboard's search key does.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = byKeyword.findViewById(R.id.lv_activity_location_search_result);
        await(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        // The single result row is built through getView, then its ll_base is tapped.
        found.getAdapter().getView(0, null, found).findViewById(R.id.ll_base).performClick();
        // Passes the keyword result back to the picker, which then lists the chosen place first.
        shadowOf(picker).receiveResult(search.intent, shadowOf(byKeyword).getResultCode(), shadowOf(byKeyword).getResultIntent());
        await(() -> firstPlace(picker).equals("天安门广场"));
        confirm(offer, picker);
        assertEquals("东长安街天安门广场", text(offer, R.id.tv_go_address));
        tick(offer.findViewById(R.id.ll_type3), "商务接待");
        // Cleared so that the wait below sees only the pay intent.
        shadowOf(offer).clearNextStartedActivities();
        offer.goPay(null);
        Intent[] toPay = new Intent[1];
        // The one-element array lets the lambda keep the intent it found.
        await(() -> (toPay[0] = started(offer)) != null);
        assertEquals(MeetingPayActivity.class.getName(), toPay[0].getComponent().getClassName());
        // The order number comes from the MeetingSignResponse passed as the serializable "order"
        // extra.
        String orderNo = ((MeetingSignResponse) toPay[0].getSerializableExtra("order")).getOrderNo();
        JsonObject order = server.order(orderNo);
        assertEquals("东长安街天安门广场", order.get("pickAddress").getAsString());
        assertEquals(600, order.get("price").getAsInt());

        MeetingPayActivity pay = Robolectric.buildActivity(MeetingPayActivity.class, toPay[0]).setup().get();
        pay.findViewById(R.id.ckBox).performClick();
        pay.findViewById(R.id.alipay).performClick();
        pay.goPay(null);
        await(() -> text(pay, R.id.tv_state).equals("支付失败"));
        // After the failed payment the order reads status 2 and has no _paid field.
        assertEquals(2, server.order(orderNo).get("status").getAsInt());
        assertNull(server.order(orderNo).get("_paid"));
    }

    @Test
    public void bookingWithoutAnAddressAsksForOne() throws Exception {
        CarOrderDetailActivity offer = offer();
        tick(offer.findViewById(R.id.ll_type3), "商务接待");
        int orders = server.table("orders").size();
        offer.goPay(null);
        assertEquals("请选择用车地址", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, server.table("orders").size());
    }

    @Test
    public void bookingAPlaceTappedOnTheMapWithoutAUsageAsksForOne() throws Exception {
        CarOrderDetailActivity offer = offer();
        PoiSearchActivity picker = placePicker(offer);
        View map = picker.findViewById(R.id.mv_map);
        // A 1000×1000 layout gives the touch coordinates a fixed map frame.
        map.layout(0, 0, 1000, 1000);
        long now = SystemClock.uptimeMillis();
        // 国贸 is at the centre at zoom 15 (23302 pixels a degree): this point is 朝阳区人民政府's.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 115, 192, 0));
        // A down and an up at the same point and time make a tap at (115, 192).
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 115, 192, 0));
        await(() -> firstPlace(picker).equals("朝阳区人民政府"));
        confirm(offer, picker);
        assertEquals("日坛北路33号朝阳区人民政府", text(offer, R.id.tv_go_address));
        int orders = server.table("orders").size();
        offer.goPay(null);
        // The address is set but no usage is ticked, so booking is refused and the order count is
        // unchanged.
        assertEquals("请选择使用范围", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, server.table("orders").size());
    }
}
