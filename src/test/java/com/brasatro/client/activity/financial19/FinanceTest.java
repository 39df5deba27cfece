/*
 * Walks the financing flow: buy landing, dealer car list, car detail, application form, success
 * screen, and the user's list of applications. `next(...)` builds each following screen from the
 * one that started it. Local helpers lay out list rows and dig the `NumberPicker` out of the city
 * dialog. Tests check the detail's price, plans and configuration, that a full submission stores
 * each answer in the order's `_form`, that validation reports the first missing or wrong answer
 * and sends nothing, and the empty states.
 */
package com.brasatro.client.activity.financial19;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.brasatro.client.BackendTest;
import com.brasatro.client.R;
import com.brasatro.client.main.home19activity.Financial19ListActivity;
import com.brasatro.client.main.home19activity.Home19FActivityinancial;
import com.brasatro.client.main.home19activity.RentalActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FinanceTest extends BackendTest {

    /** A row of a list, laid out. */
    private static View row(RecyclerView list, int position) {
        // `measure(0, 0)` means unspecified size on both axes. The fixed 1080 by 6000 layout then
        // binds enough rows for `findViewHolderForAdapterPosition`.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first wheel under the view. */
    private static NumberPicker wheel(View view) {
        // Depth-first search that stops at the first picker found. It returns null when the tree
        // has none.
        NumberPicker found = view instanceof NumberPicker ? (NumberPicker) view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = wheel(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    /** The detail screen of the first dealer car, reached from the buy landing as a user does. */
    private static VehicleInfo19Activity carDetail() throws Exception {
        login("13800000000");
        // The `type` extra "2" opens the landing on its buy flow.
        Intent buy = new Intent(RuntimeEnvironment.getApplication(), RentalActivity.class).putExtra("type", "2");
        RentalActivity landing = Robolectric.buildActivity(RentalActivity.class, buy).setup().get();
        landing.findViewById(R.id.logrental).performClick();
        Home19FActivityinancial financing = next(landing, Home19FActivityinancial.class);
        financing.findViewById(R.id.look_more).performClick();
        Financial19ListActivity dealer = next(financing, Financial19ListActivity.class);
        RecyclerView grid = dealer.findViewById(R.id.rl_hot);
        await(() -> grid.getAdapter().getItemCount() == 2);
        // The dealer list has two cars. The second car's name is checked, and the first car is
        // opened.
        assertEquals("X5 2019款 xDrive40i", text(row(grid, 1), R.id.tv_name));
        row(grid, 0).findViewById(R.id.car_layou).performClick();
        VehicleInfo19Activity car = next(dealer, VehicleInfo19Activity.class);
        // A filled `money_day` shows that the car's details have loaded.
        await(() -> !text(car, R.id.money_day).isEmpty());
        return car;
    }

    /** The application form for the first dealer car, with its plans and cities loaded. */
    private static SubmitDataActivity applicationForm() throws Exception {
        VehicleInfo19Activity car = carDetail();
        car.findViewById(R.id.shop_btn).performClick();
        SubmitDataActivity form = next(car, SubmitDataActivity.class);
        RecyclerView plans = form.findViewById(R.id.recyc_lis);
        // The plan list's adapter being set shows that the form's data has arrived.
        await(() -> plans.getAdapter() != null);
        return form;
    }

    /** Picks the second city that the form's city picker offers, once the cities have arrived. */
    private static void pickSecondCity(SubmitDataActivity form) throws Exception {
        // The click is repeated on each poll because a dialog opened before the cities arrive has
        // a shorter wheel. A max value of 1 means two cities, at indexes 0 and 1, are loaded.
        await(() -> {
            form.findViewById(R.id.car_city).performClick();
            return wheel(ShadowDialog.getLatestDialog().getWindow().getDecorView()).getMaxValue() == 1;
        });
        wheel(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setValue(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
    }

    @Test
    public void dealerCarDetailShowsItsPricePlansAndConfiguration() throws Exception {
        VehicleInfo19Activity car = carDetail();
        RecyclerView plans = car.findViewById(R.id.acar_plan);
        RecyclerView config = car.findViewById(R.id.configuration);
        await(() -> plans.getAdapter() != null && config.getAdapter() != null);
        assertEquals("A6L 2019款 45TFSI", text(car, R.id.car_name));
        assertEquals("40.00", text(car, R.id.money_day));
        assertEquals("4999", text(car, R.id.subsidy_day));
        assertEquals(2, plans.getAdapter().getItemCount());
        assertEquals("首付30%", text(row(plans, 1), R.id.tvone));
        assertEquals("基本参数", text(row(config, 0), R.id.tv_level));
    }

    @Test
    public void financingApplicationHoldsEachAnswerAndIsListedUnderMyApplications() throws Exception {
        SubmitDataActivity form = applicationForm();
        pickSecondCity(form);
        assertEquals("上海市", text(form, R.id.car_city));
        ((EditText) form.findViewById(R.id.ed_name)).setText("张三");
        ((EditText) form.findViewById(R.id.ed_contact)).setText("13812345678");
        ((EditText) form.findViewById(R.id.ed_well)).setText("11010519491231002X");
        // Plan row 1 is chosen, which is stored as `programmeId` "2".
        row(form.findViewById(R.id.recyc_lis), 1).findViewById(R.id.rad_installment).performClick();
        // One radio button for each remaining question. Each choice is checked below by its stored
        // id.
        for (int id : new int[]{R.id.rad_free, R.id.rad_two, R.id.rad_between, R.id.rad_money1000above, R.id.rad_income200}) {
            form.findViewById(id).performClick();
        }
        form.findViewById(R.id.shop_btn).performClick();
        // The success screen is started asynchronously after the order is sent, so the test waits
        // for it before calling `next`.
        await(() -> shadowOf(form).peekNextStartedActivity() != null);
        SubmitDataSuccesActivity done = next(form, SubmitDataSuccesActivity.class);

        JsonObject sent = server.table("orders").stream().filter(o -> o.get("_kind").getAsString().equals("finance"))
                .findFirst().get().getAsJsonObject("_form");
        String[][] answers = {{"cityId", "310100"}, {"programmeId", "2"}, {"occupationId", "5"}, {"housePropertyId", "4"},
                {"houseValueId", "2"}, {"depositManagementId", "4"}, {"annualIncomeId", "4"}, {"applicant", "张三"},
                {"contactWay", "13812345678"}, {"cardInformation", "11010519491231002X"}, {"carId", "1"}};
        for (String[] answer : answers) {
            // The field name is the assertion message, so a mismatch reports which answer was
            // wrong.
            assertEquals(answer[0], answer[1], sent.get(answer[0]).getAsString());
        }

        done.findViewById(R.id.lookinfo).performClick();
        FinancialLIstActivity mine = next(done, FinancialLIstActivity.class);
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("审核中", text(row(list, 0), R.id.text_type));
    }

    @Test
    public void myApplicationsAreEmptyForANewUser() throws Exception {
        login("13900000000");
        FinancialLIstActivity mine = Robolectric.buildActivity(FinancialLIstActivity.class).setup().get();
        // A user with no applications sees the empty image while the list's scroll view stays
        // hidden.
        await(() -> mine.findViewById(R.id.iv_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, mine.findViewById(R.id.sv).getVisibility());
    }

    /** A user's action on the form. */
    private interface Step {
        void run() throws Exception;
    }

    @Test
    public void confirmingTheCityPickerBeforeAnyCityCamePicksNone() throws Exception {
        // With no regions on the server, the city picker has nothing to choose. After
        // `awaitCalls`, confirming it leaves the city text empty.
        server.table("regions").clear();
        SubmitDataActivity form = applicationForm();
        awaitCalls();
        form.findViewById(R.id.car_city).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        assertEquals("", text(form, R.id.car_city));
    }

    @Test
    public void submittingNamesTheFirstMissingOrWrongAnswerAndSendsNothing() throws Exception {
        SubmitDataActivity form = applicationForm();
        int orders = server.table("orders").size();
        EditText contact = form.findViewById(R.id.ed_contact), id = form.findViewById(R.id.ed_well);
        // Each row is an action followed by the toast expected when submitting right after it.
        // Every action fixes the problem named by the previous toast, so the message moves to the
        // next check. A 7-digit phone number is refused. An 18-character ID ending in 1 is
        // refused, while one ending in X passes.
        Object[][] steps = {
                {(Step) () -> { }, "购车城市不能为空"},
                {(Step) () -> pickSecondCity(form), "姓名不能为空"},
                {(Step) () -> ((EditText) form.findViewById(R.id.ed_name)).setText("张三"), "手机号码号码不能为空"},
                {(Step) () -> contact.setText("1381234"), "手机号码不正确"},
                {(Step) () -> contact.setText("13812345678"), "身份证号码不能为空"},
                {(Step) () -> id.setText("110105194912310021"), "身份证号码不正确"},
                {(Step) () -> id.setText("11010519491231002X"), "分期方案您未选择"},
                {(Step) () -> row(form.findViewById(R.id.recyc_lis), 0).findViewById(R.id.rad_installment).performClick(), "职业未选择"},
                {(Step) () -> form.findViewById(R.id.rad_office).performClick(), "房产未选择"},
                {(Step) () -> form.findViewById(R.id.rad_two).performClick(), "房产价值未选择"},
                {(Step) () -> form.findViewById(R.id.rad_500above).performClick(), "存款理财未选择"},
                {(Step) () -> form.findViewById(R.id.rad_moneybetween).performClick(), "年收入状况未选择"}};
        for (Object[] step : steps) {
            ((Step) step[0]).run();
            form.findViewById(R.id.shop_btn).performClick();
            assertEquals(step[1], ShadowToast.getTextOfLatestToast());
        }
        // After all the refused submits, no screen was started and the order count is unchanged.
        assertEquals(null, shadowOf(form).getNextStartedActivity());
        assertEquals(orders, server.table("orders").size());
    }
}
