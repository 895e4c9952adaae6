/*
 * Tests the two ways to bind a school, typing its domain or scanning a QR code. Both must land on
 * the same school page. checkSchoolPage verifies what the page shows and what binding stored, then
 * each test goes on to the login screen.
 */
package com.obnodex.laodongxue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obnodex.laodongxue.helper.SPUtils;
import com.obnodex.laodongxue.http.bean.SchoolData;
import com.obnodex.laodongxue.ui.activity.BindSchoolActivity;
import com.obnodex.laodongxue.ui.activity.EnterSchoolActivity;
import com.obnodex.laodongxue.ui.activity.LoginActivity;
import com.obnodex.laodongxue.ui.activity.ScanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BindSchoolTest {

    @Before
    public void setUp() {
        TestApp.startServer();
    }

    /**
     * Checks both the shown data and what was saved: the bind flag and the school data's login URL
     * in SPUtils. The banner loads asynchronously, so the test waits for its drawable instead of
     * asserting at once.
     */
    private static EnterSchoolActivity checkSchoolPage(Activity from) {
        EnterSchoolActivity enter = TestApp.next(from, EnterSchoolActivity.class);
        assertEquals("示范网校", ((TextView) enter.findViewById(R.id.tv_school_name)).getText().toString());
        assertEquals("http://demo.example", ((TextView) enter.findViewById(R.id.tv_school_domain)).getText().toString());
        ImageView banner = enter.findViewById(R.id.iv_banner);
        TestApp.waitFor(() -> banner.getDrawable() != null);
        assertTrue((boolean) SPUtils.get(enter, "bind", false));
        assertEquals("http://demo.example", SPUtils.getObject("SCHOOL_DATA", SchoolData.class, enter).getLogin_url());
        return enter;
    }

    @Test
    public void bindByTypedDomain() {
        BindSchoolActivity bind = TestApp.open(BindSchoolActivity.class);
        // An empty domain is rejected locally with an immediate toast; an unknown domain needs a
        // server reply, so that toast is waited for.
        TestApp.click(bind, R.id.rl_edit);
        assertEquals("请输入网校域名", ShadowToast.getTextOfLatestToast());
        TestApp.type(bind, R.id.et_bind, "nowhere.example");
        TestApp.click(bind, R.id.rl_edit);
        TestApp.waitForToast("未找到该网校，请检查域名");
        TestApp.type(bind, R.id.et_bind, TestApp.DOMAIN);
        TestApp.click(bind, R.id.rl_edit);
        EnterSchoolActivity enter = checkSchoolPage(bind);
        TestApp.click(enter, R.id.btn_enter);
        TestApp.next(enter, LoginActivity.class);
    }

    @Test
    public void bindByScannedCode() throws Exception {
        BindSchoolActivity bind = TestApp.open(BindSchoolActivity.class);
        TestApp.click(bind, R.id.iv_bind_scan);
        ScanActivity scan = TestApp.next(bind, ScanActivity.class);
        // The scan screen starts a camera capture for a result as soon as it opens; the request is
        // kept so the result can be delivered to it.
        ShadowActivity.IntentForResult camera = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(scan).getNextStartedActivity().getAction());
        // Encodes the school URL as a 240x240 QR matrix and paints it pixel by pixel, true as
        // black, into the bitmap returned in the "data" extra, where ACTION_IMAGE_CAPTURE puts its
        // thumbnail.
        BitMatrix code = new QRCodeWriter().encode("http://" + TestApp.DOMAIN, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap photo = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                photo.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        shadowOf(scan).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // The school page is reached from the scan screen, which finishes itself after decoding.
        EnterSchoolActivity enter = checkSchoolPage(scan);
        assertTrue(scan.isFinishing());
        TestApp.click(enter, R.id.btn_enter);
        TestApp.next(enter, LoginActivity.class);
    }
}
