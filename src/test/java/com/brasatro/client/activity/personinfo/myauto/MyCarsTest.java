/*
 * Drives the my-cars screens under Robolectric against BackendTest's fake server, signed in as
 * 13900000000 before every test. The helpers find a car's row in the swipe list by the plate shown
 * in its tv_title and look up the matching record in the server's "cars" table. Each test acts
 * through the UI and then checks both what the list shows and what the server stored. The tests
 * cover listing and swipe deletion, the two-step add flow with photos, the rental settings with
 * cities and usages, and the error paths of a cancelled city picker and a car that still has an
 * open order.
 */
package com.brasatro.client.activity.personinfo.myauto;

import static com.brasatro.client.activity.order.MyOrdersTest.call;
import static com.brasatro.client.activity.order.MyOrdersTest.fromMe;
import static com.brasatro.client.activity.order.MyOrdersTest.laidOut;
import static com.brasatro.client.activity.personinfo.member.MemberTest.openWhenLoaded;
import static com.brasatro.client.activity.personinfo.member.MemberTest.photo;
import static com.brasatro.client.activity.personinfo.member.MemberTest.pick;
import static com.brasatro.client.activity.personinfo.member.MemberTest.set;
import static com.brasatro.client.activity.personinfo.member.MemberTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.brasatro.client.BackendTest;
import com.brasatro.client.R;
import com.brasatro.client.myview.title.MyTitle;
import com.google.gson.JsonObject;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyCarsTest extends BackendTest {

    /**
     * Runs before each test, so every test here starts signed in as the same user.
     */
    @Before
    public void loggedIn() throws Exception {
        login("13900000000");
    }

    static SwipeMenuRecyclerView cars(Activity list) { return laidOut(list.getWindow().getDecorView(), R.id.rl_other); }

    /**
     * Scans only the list's attached children, so a row that is not laid out counts as absent and
     * the method returns null.
     */
    static View row(Activity list, String plate) {
        SwipeMenuRecyclerView cars = cars(list);
        for (int i = 0; i < cars.getChildCount(); i++) {
            View row = cars.getChildAt(i);
            // The null check skips children without a tv_title before text() reads that view.
            if (row.findViewById(R.id.tv_title) != null && text(row, R.id.tv_title).equals(plate)) return row;
        }
        return null;
    }

    /** Swipes the row open and taps its delete item. */
    static void swipeDelete(Activity list, String plate) {
        SwipeMenuRecyclerView cars = cars(list);
        // Opens the right menu of the row at its adapter position, with a duration of 0.
        cars.smoothOpenRightMenu(cars.getChildAdapterPosition(row(list, plate)), 0);
        // The row is looked up again, and computeScroll lets it apply the menu's scroll before the
        // menu's first child is clicked.
        row(list, plate).computeScroll();
        ((ViewGroup) row(list, plate).findViewById(R.id.swipe_right)).getChildAt(0).performClick();
    }

    static JsonObject car(String plate) {
        // A linear scan by carNumber; it returns null once the record is deleted, which is what
        // the tests wait for.
        for (JsonObject c : server.table("cars")) if (c.get("carNumber").getAsString().equals(plate)) return c;
        return null;
    }

    @Test
    public void myCarsAreListedAndSwipeDeleteRemovesOne() throws Exception {
        MyAutoAllActivity list = fromMe(R.id.tv_person_2, MyAutoAllActivity.class);
        // The list loads asynchronously, so both seeded plates must be on screen before the swipe.
        await(() -> row(list, "京A12345") != null && row(list, "京B54321") != null);
        swipeDelete(list, "京A12345");
        // The server record goes first, then the row; the other plate's row must survive, which
        // proves that only one car was removed.
        await(() -> car("京A12345") == null);
        await(() -> row(list, "京A12345") == null);
        assertNotNull(row(list, "京B54321"));
    }

    @Test
    public void addACarInTwoStepsWithPhotos() throws Exception {
        MyAutoAllActivity list = fromMe(R.id.tv_person_2, MyAutoAllActivity.class);
        await(() -> row(list, "京A12345") != null);
        // The list's last child opens step one of the add flow.
        cars(list).getChildAt(cars(list).getChildCount() - 1).performClick();
        MyAutoAddOneActivity one = next(list, MyAutoAddOneActivity.class);
        // With no photo yet, ok stays on step one and shows the missing-photo toast.
        one.ok(null);
        assertEquals("请添加汽车照片", toast());
        GridView grid = one.findViewById(R.id.gridView);
        grid.performItemClick(null, 0, 0);
        photo(one);
        grid.performItemClick(null, 1, 1);
        // Tapping grid item 1 opens a popup whose ll_take starts a capture, and that capture is
        // then answered with RESULT_CANCELED.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_take).performClick();
        shadowOf(one).receiveResult(started(one), Activity.RESULT_CANCELED, null);
        // The cancelled capture must not add a grid item, so the count stays at 2.
        assertEquals(2, grid.getAdapter().getCount());
        openWhenLoaded(() -> one.carClick(null));
        pick();
        one.colorChoose(null);
        pick();
        set(one, R.id.et_car_id, "京C66666");
        // With photos, model, colour and plate filled in, ok moves on to step two.
        one.ok(null);
        MyAutoAddTwoActivity two = next(one, MyAutoAddTwoActivity.class);
        two.ok(null);
        // Step two refuses to finish until both licence sides (iv_auth5 and iv_auth6) have a
        // photo.
        assertEquals("行驶证正反面不能为空", toast());
        two.pictureSet(two.findViewById(R.id.iv_auth5));
        photo(two);
        two.pictureSet(two.findViewById(R.id.iv_auth6));
        photo(two);
        two.ok(null);
        // The record appears only after the upload completes.
        await(() -> car("京C66666") != null);
        JsonObject added = car("京C66666");
        // Checks the ids chosen in the two pickers above, that the front licence file reached the
        // server, and that a new car is saved with hire off.
        assertEquals(11, added.get("_modelId").getAsInt());
        assertEquals(111, added.get("_colorId").getAsInt());
        assertNotNull(server.file(added.get("travelLicenseFront").getAsString()));
        assertFalse(added.get("hire").getAsBoolean());
    }

    /** The rental settings of 京A12345, opened from my cars once its usages and its open box have loaded. */
    static MyAutoAddThreeActivity rental() throws Exception {
        // The row's ll_content, rather than its swipe menu, opens the rental screen for that car.
        MyAutoAllActivity list = fromMe(R.id.tv_person_2, MyAutoAllActivity.class);
        await(() -> row(list, "京A12345") != null);
        row(list, "京A12345").findViewById(R.id.ll_content).performClick();
        MyAutoAddThreeActivity rent = next(list, MyAutoAddThreeActivity.class);
        CheckBox open = rent.findViewById(R.id.ck_show);
        // The await ends only when the usage boxes have been built and ck_show shows the car as
        // open for hire, so tests start from the loaded server state.
        await(() -> ((LinearLayout) rent.findViewById(R.id.ll_check)).getChildCount() > 0 && open.isChecked());
        return rent;
    }

    /** Opens the city picker and adds 上海市 to the working list; returns the picker. */
    static View addShanghai(MyAutoAddThreeActivity rent) throws Exception {
        openWhenLoaded(() -> rent.cityChoose(null));
        // The picker dialog is reached through the root view of its tv_finish.
        View picker = ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).getRootView();
        wheel(picker).setValue(1); // 上海市
        // addlayout adds the chosen city to the working list but leaves the picker open, so
        // callers either confirm it with pick() or dismiss it with iv_cancel.
        picker.findViewById(R.id.addlayout).performClick();
        return picker;
    }

    @Test
    public void closeRentalThenOpenItWithCitiesAndUsages() throws Exception {
        MyAutoAddThreeActivity rent = rental();
        LinearLayout usages = rent.findViewById(R.id.ll_check);
        CheckBox open = rent.findViewById(R.id.ck_show);
        assertEquals("北京市", text(rent, R.id.tv_city));
        // Unchecking ck_show on its own saves hire as false, without the save button.
        open.setChecked(false);
        await(() -> !car("京A12345").get("hire").getAsBoolean());
        open.setChecked(true);
        LinearLayout row = (LinearLayout) usages.getChildAt(0);
        // Clearing the first three boxes of the first usage row leaves no range, so the save below
        // is refused with a toast.
        for (int i = 0; i < 3; i++) ((CheckBox) row.getChildAt(i)).setChecked(false);
        TextView save = ((MyTitle) rent.findViewById(R.id.report_title)).getRightTextView();
        save.performClick();
        assertEquals("您未选择租赁范围", toast());
        ((CheckBox) row.getChildAt(1)).setChecked(true);
        addShanghai(rent);
        pick();
        assertEquals("北京市,上海市", text(rent, R.id.tv_city));
        save.performClick();
        await(() -> car("京A12345").get("hire").getAsBoolean());
        // City ids are stored colon-joined, in the same order as the names shown in tv_city.
        assertEquals("110100:310100", car("京A12345").get("cityIds").getAsString());
        assertEquals("[\"2\"]", car("京A12345").get("_usage").toString());
    }

    /**
     * Depth-first search for the first NumberPicker under v. It returns null when v is not a
     * ViewGroup or when no picker is found.
     */
    static NumberPicker wheel(View v) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View w = ((ViewGroup) v).getChildAt(i) instanceof NumberPicker ? ((ViewGroup) v).getChildAt(i) : wheel(((ViewGroup) v).getChildAt(i));
            if (w != null) return (NumberPicker) w;
        }
        return null;
    }

    // ---- error paths ----

    @Test
    public void cancellingTheCityPickerKeepsTheSavedCities() throws Exception {
        MyAutoAddThreeActivity rent = rental();
        // Cancelling after the add discards the working list, so tv_city keeps the saved value.
        addShanghai(rent).findViewById(R.id.iv_cancel).performClick();
        assertEquals("北京市", text(rent, R.id.tv_city));
        ((MyTitle) rent.findViewById(R.id.report_title)).getRightTextView().performClick();
        // Saving still finishes the screen, and the stored cityIds must stay as they were.
        await(rent::isFinishing);
        awaitCalls();
        assertEquals("110100", car("京A12345").get("cityIds").getAsString());
    }

    @Test
    public void aCarWithAnOpenOrderIsNotDeleted() throws Exception {
        // Another user books carId 1 directly through the backend, giving the car an open order,
        // which the assertions below treat as 京A12345.
        call("13800000000", "hire", "carId=1&cityId=110100&beginTime=2030-07-01 10:00&endTime=2030-07-02 10:00&address=北京站");
        MyAutoAllActivity list = fromMe(R.id.tv_person_2, MyAutoAllActivity.class);
        await(() -> row(list, "京A12345") != null);
        swipeDelete(list, "京A12345");
        // The delete is refused with a toast, and both the record and the row stay.
        await(() -> "该车辆有未完成的订单，无法删除".equals(toast()));
        assertNotNull(car("京A12345"));
        assertNotNull(row(list, "京A12345"));
    }
}
