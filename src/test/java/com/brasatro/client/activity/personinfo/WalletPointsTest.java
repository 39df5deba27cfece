/*
 * Covers the wallet, withdrawal, points and merchant screens, each reached from the me tab of a
 * logged-in user. Each test checks both what the views show and the server's user and order rows
 * afterwards. The wallet and merchant helpers wait for the server's figures to appear before they
 * return, so every test starts from a loaded screen. The scan tests draw a real QR image with
 * ZXing and hand it to the scanner's decode, so the redeem path runs from pixels all the way to
 * the order's status on the server.
 */
package com.brasatro.client.activity.personinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.brasatro.client.MainActivity;
import com.brasatro.client.R;
import com.brasatro.client.activity.personinfo.businesscenter.BusinessActivity;
import com.brasatro.client.activity.personinfo.businesscenter.BusinessScanningActivity;
import com.brasatro.client.activity.personinfo.businesscenter.BusinessStampsActivity;
import com.brasatro.client.activity.personinfo.integralinfo.IntegralActivity;
import com.brasatro.client.activity.personinfo.integralinfo.IntegralDetallActivity;
import com.brasatro.client.activity.personinfo.wallet.MyWalletOutActivity;
import com.brasatro.client.activity.personinfo.wallet.MyWalletOutSuccessActivity;
import com.brasatro.client.activity.personinfo.wallet.PersonWalletActivity;
import com.brasatro.client.activity.personinfo.wallet.PersonWalletDetailActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Wallet balance and withdrawal, points, and the merchant's scan, redeem and centre. */
@RunWith(RobolectricTestRunner.class)
public class WalletPointsTest extends PersonScreensTest {

    static PersonWalletActivity wallet() throws Exception {
        MainActivity main = meTab("13900000000", "会员ID:VIP00002");
        PersonWalletActivity wallet = open(main, main.findViewById(R.id.tv_person_5), PersonWalletActivity.class);
        // 1200.5 is the balance this user starts with. Later checks measure changes against it.
        await(() -> text(wallet, R.id.tv_price).equals("1200.5"));
        return wallet;
    }

    static MyWalletOutActivity withdrawal() throws Exception {
        PersonWalletActivity wallet = wallet();
        wallet.goOut(null);
        return next(wallet, MyWalletOutActivity.class);
    }

    static void fill(Activity a, int id, String value) { ((EditText) a.findViewById(id)).setText(value); }

    /** A camera frame showing a QR code. */
    static Bitmap qr(String content) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 200, 200);
        int[] pixels = new int[200 * 200];
        // The index walks the grid row by row: x = i % 200 and y = i / 200, so i = 201 is the
        // pixel (1, 1). Set modules become opaque black and all other pixels opaque white.
        for (int i = 0; i < pixels.length; i++) pixels[i] = m.get(i % 200, i / 200) ? 0xff000000 : 0xffffffff;
        Bitmap frame = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        frame.setPixels(pixels, 0, 200, 0, 0, 200, 200);
        return frame;
    }

    /** The merchant centre, opened from the me tab once the points have arrived. */
    static BusinessActivity centre(String points) throws Exception {
        MainActivity main = meTab("13900000000", "会员ID:VIP00002");
        // The centre opens only after the me tab shows the expected points. That lets the centre's
        // own figure be compared against the same string.
        await(() -> text(main, R.id.my_integral).equals(points));
        BusinessActivity centre = open(main, main.findViewById(R.id.tv_center), BusinessActivity.class);
        assertEquals(points, text(centre, R.id.shangji_jif));
        return centre;
    }

    static BusinessScanningActivity scanner() throws Exception {
        // 2000 is the merchant's point balance before any ticket is redeemed.
        BusinessActivity centre = centre("2000");
        return open(centre, centre.findViewById(R.id.order_btn), BusinessScanningActivity.class);
    }

    @Test
    public void walletShowsTheBalance() throws Exception {
        assertEquals("1200.5", text(wallet(), R.id.tv_price));
    }

    @Test
    public void withdrawalWithTheSmsCodeLeavesItsHistory() throws Exception {
        MyWalletOutActivity out = withdrawal();
        assertEquals("中国银行 6217000000000000", text(out, R.id.et_bank, R.id.et_bank_num));
        out.findViewById(R.id.tv_code).performClick();
        await(() -> server.lastCode("13900000000") != null);
        // The test types whatever code the server recorded for this phone, so no code is
        // hard-coded.
        fill(out, R.id.et_sms_code, server.lastCode("13900000000"));
        fill(out, R.id.et_input_money, "200");
        out.ok(null);
        MyWalletOutSuccessActivity done = next(out, MyWalletOutSuccessActivity.class);
        // 1200.5 minus the 200 withdrawn gives 1000.5. A delta of 0 works because both values are
        // exact in binary floating point.
        assertEquals(1000.5, server.user("13900000000").get("_balance").getAsDouble(), 0);
        done.detail(null);
        PersonWalletDetailActivity history = next(done, PersonWalletDetailActivity.class);
        RecyclerView list = history.findViewById(R.id.rl_other);
        await(() -> texts(list, R.id.tv_title).equals("提现"));
        // The single history row shows the amount signed and with two decimals, next to its status
        // text.
        assertEquals("提现 -200.00 提现中", text(rows(list).get(0), R.id.tv_title, R.id.tv_address, R.id.tv_support));
    }

    @Test
    public void withdrawalIsRefusedWithoutTheCodeOrUnder100() throws Exception {
        MyWalletOutActivity out = withdrawal();
        fill(out, R.id.et_input_money, "200");
        // A valid amount but no code triggers the empty-code toast first.
        out.ok(null);
        assertEquals("手机验证码不能为空", ShadowToast.getTextOfLatestToast());
        fill(out, R.id.et_sms_code, "123456");
        // A lone dot is not a number. It gets the same minimum-amount toast as 99.99, so a failed
        // parse and a sum under 100 are refused alike.
        fill(out, R.id.et_input_money, ".");
        out.ok(null);
        assertEquals("提现金额需大于等于100元", ShadowToast.getTextOfLatestToast());
        fill(out, R.id.et_input_money, "99.99");
        out.ok(null);
        assertEquals("提现金额需大于等于100元", ShadowToast.getTextOfLatestToast());
        // nothingOpened fails on any started intent that names a screen. The balance checked after
        // awaitCalls proves that none of the three refused tries withdrew money.
        nothingOpened(out);
        awaitCalls();
        assertEquals(1200.5, server.user("13900000000").get("_balance").getAsDouble(), 0);
    }

    @Test
    public void pointsShowTheBalanceTasksAndRecords() throws Exception {
        // The two records added here are a gain of 5 and a later spend of 100.
        server.table("points").add(json("{\"_userId\": 1, \"title\": \"每日签到\", \"integral\": 5, \"type\": 1, \"time\": \"2019-06-01 09:00:00\"}"));
        server.table("points").add(json("{\"_userId\": 1, \"title\": \"兑换车载香薰\", \"integral\": -100, \"type\": 2, \"time\": \"2019-06-02 09:00:00\"}"));
        MainActivity main = meTab("13800000000", "19ID:1");
        IntegralActivity points = open(main, main.findViewById(R.id.lyou), IntegralActivity.class);
        await(() -> text(points, R.id.mt_integral).equals("500"));
        // The +10 appears in neither record, so this strip lists tasks and their rewards, not the
        // records.
        assertEquals("+5|+10", texts(points.findViewById(R.id.rv1_view), R.id.tv_integral));

        IntegralDetallActivity records = open(points, points.findViewById(R.id.order_btn), IntegralDetallActivity.class);
        ListView list = records.findViewById(R.id.list_jf);
        await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // The later spend sits at position 0, so records are listed newest first. Gains show a
        // plus sign and spends a minus.
        assertEquals("兑换车载香薰 -100", text(list.getAdapter().getView(0, null, list), R.id.a_name, R.id.t_ji));
        assertEquals("每日签到 +5", text(list.getAdapter().getView(1, null, list), R.id.a_name, R.id.t_ji));
    }

    @Test
    public void merchantScansATicketRedeemsItAndTheCentreListsIt() throws Exception {
        // The ordinary user orders a ticket through a direct GET made with that user's session.
        // The orderNo in the answer is what the merchant scans.
        String orderNo = get(server.sessionFor("13800000000"), "commodityOrder/join?commodityId=3").getAsJsonObject("data").get("orderNo").getAsString();
        BusinessScanningActivity scanner = scanner();
        // The payload is the text "orderNo=" followed by the number. decode returning true means
        // the scanner accepted the frame.
        assertTrue(scanner.decode(qr("orderNo=" + orderNo)));
        BusinessStampsActivity ticket = next(scanner, BusinessStampsActivity.class);
        assertEquals("免费洗车券 老王洗车行 50积分 13800000000", text(ticket, R.id.t_n, R.id.t_name, R.id.tv_content, R.id.tv_tel));
        ticket.findViewById(R.id.shop_btn).performClick();
        started(ticket, MainActivity.class.getName());
        // Redeeming marks the order used and credits the merchant: 2000 before plus the ticket's
        // 50 gives 2050.
        assertEquals("已使用", server.order(orderNo).get("statusName").getAsString());
        assertEquals(2050, server.user("13900000000").get("_points").getAsInt());

        // Reopening the centre with 2050 also confirms that the me tab and the centre header show
        // the new points.
        ListView list = centre("2050").findViewById(R.id.business_list);
        await(() -> list.getAdapter() != null);
        assertEquals("订单编号 :" + orderNo + " 免费洗车券 已使用 服务类",
                text(list.getAdapter().getView(0, null, list), R.id.business_text, R.id.business_name, R.id.business_type, R.id.tv_type));
    }

    @Test
    public void aBadTicketCodeIsRefused() throws Exception {
        BusinessScanningActivity scanner = scanner();
        // The code is well-formed, but the server has no order with that number. The scanner
        // closes with an error toast and opens nothing.
        assertTrue(scanner.decode(qr("orderNo=S000")));
        await(scanner::isFinishing);
        assertEquals("二维码有误！", ShadowToast.getTextOfLatestToast());
        nothingOpened(scanner);
    }
}
