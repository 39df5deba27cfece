/*
 * Robolectric tests that an insurance quote opens the insurer's page in RegulationsActivity with a
 * bizContent query parameter. The parameter is checked by RC4-encrypting the expected fields' JSON
 * with the same helper and key and comparing the two strings. Quotes are reached in two ways: the
 * home tab's insurance tile leading to HomeInsuranceActivity, and the car list in AutoAllActivity.
 * A logged-out tap on the tile opens login instead.
 */
package com.brasatro.client.activity.autoService.Insurance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brasatro.client.BackendTest;
import com.brasatro.client.MainActivity;
import com.brasatro.client.R;
import com.brasatro.client.activity.account.LoginActivity;
import com.brasatro.client.activity.account.regulations.RegulationsActivity;
import com.brasatro.client.main.home19activity.HomeInsuranceActivity;
import com.brasatro.client.utils.RC4Util;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class InsuranceTest extends BackendTest {

    /** The home tab's insurance tile, tapped: the insurance screen it opens. */
    private static Activity insuranceFromHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.insurance).performClick();
        // The started intent is read from the activity's own shadow, with no looper idle needed.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeInsuranceActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(HomeInsuranceActivity.class, next).setup().get();
    }

    /** The insurer's page that the activity opened, checked to carry the quote's fields encrypted as the app sends them. */
    private static void assertQuotePage(Activity from, HashMap<String, String> fields) {
        Intent page = shadowOf(from).getNextStartedActivity();
        assertEquals(RegulationsActivity.class.getName(), page.getComponent().getClassName());
        String bizContent = Uri.parse(page.getStringExtra("loadUrl")).getQueryParameter("bizContent");
        // The expected text is rebuilt from a JSONObject of the same map, so the match holds only
        // if the app serialises the same keys and values in the same way.
        assertEquals(RC4Util.encryRC4String(new JSONObject(fields).toString(), "YOUR_RC4_KEY"), bizContent);
    }

    @Test
    public void homeTileQuoteOpensTheInsurersPage() throws Exception {
        login("13800000000");
        Activity insurance = insuranceFromHome();
        insurance.findViewById(R.id.btn_insured).performClick();
        HashMap<String, String> fields = new HashMap<>();
        // From the home tile the plate is empty and no cellPhone field is sent.
        fields.put("vehicleLicencePlateNo", "");
        assertQuotePage(insurance, fields);
    }

    @Test
    public void homeTileQuoteWhileLoggedOutOpensLogin() {
        Activity insurance = insuranceFromHome();
        insurance.findViewById(R.id.btn_insured).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(insurance).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickMyCarListsMyCarsAndQuotesTheTappedOne() throws Exception {
        // This user is expected to have three cars listed.
        login("13900000000");
        AutoAllActivity cars = Robolectric.buildActivity(AutoAllActivity.class).setup().get();
        RecyclerView list = cars.findViewById(R.id.dynamic);
        await(() -> list.getAdapter().getItemCount() == 3);
        // Measuring and laying out the list binds the holders; a height of 4000 fits all three
        // rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_address);
        assertEquals("车牌号码：京A12345", first.getText().toString());
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
        // Tapping the second row quotes its plate together with the logged-in user's phone.
        second.itemView.findViewById(R.id.ll_content).performClick();
        HashMap<String, String> fields = new HashMap<>();
        fields.put("vehicleLicencePlateNo", "京B54321");
        fields.put("cellPhone", "13900000000");
        assertQuotePage(cars, fields);
    }
}
