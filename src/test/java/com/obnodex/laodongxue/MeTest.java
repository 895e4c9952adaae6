package com.obnodex.laodongxue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnodex.laodongxue.helper.SPUtils;
import com.obnodex.laodongxue.http.bean.LoginBean;
import com.obnodex.laodongxue.http.bean.MessageBean;
import com.obnodex.laodongxue.http.bean.SchoolData;
import com.obnodex.laodongxue.ui.activity.BindSchoolActivity;
import com.obnodex.laodongxue.ui.activity.ChangePwdActivity;
import com.obnodex.laodongxue.ui.activity.ExChangeActivity;
import com.obnodex.laodongxue.ui.activity.ExchangeHistoryActivity;
import com.obnodex.laodongxue.ui.activity.InvestActivity;
import com.obnodex.laodongxue.ui.activity.LoginActivity;
import com.obnodex.laodongxue.ui.activity.MessageActivity;
import com.obnodex.laodongxue.ui.activity.MyOrderActivity;
import com.obnodex.laodongxue.ui.activity.UserInfoActivity;
import com.obnodex.laodongxue.ui.activity.WebActivity;
import com.obnodex.laodongxue.ui.fragment.PersonFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import schoolserver.SchoolServer;

import static com.obnodex.laodongxue.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeTest {

    /** A call to stubs' server for the signed-in user, as another of their devices would make. */
    static String call(Context context, String pathAndQuery) throws Exception {
        String token = SPUtils.getObject("userinfo", LoginBean.class, context).getToken();
        try (InputStream in = new URL("http://demo.example" + pathAndQuery + "&token=" + token).openStream()) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    static Dialog dialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void messagesListRefreshAndOpenTheirPage() {
        startServer();
        Activity home = signIn();
        PersonFragment me = Ui.tab(home, R.id.rb_person, PersonFragment.class);
        Ui.view(me, R.id.iv_mine_message).performClick();
        MessageActivity messages = open(MessageActivity.class, Ui.started(home));
        RecyclerView list = messages.findViewById(R.id.rv_message);
        waitFor(() -> Ui.data(list).size() == 2);
        Ui.clickItem(list, 1);
        assertNull(shadowOf(messages).getNextStartedActivity());
        Ui.clickItem(list, 0);
        Intent page = Ui.started(messages);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://demo.example/appdata/Index/notice?id=1", page.getStringExtra("url"));

        Ui.startServer("系统维护通知", "系统升级通知");
        Ui.pull(messages.findViewById(R.id.refresh));
        waitFor(() -> "系统升级通知".equals(((MessageBean) Ui.data(list).get(1)).getTitle()));
    }

    @Test
    public void meShowsTheUserAndOpensEachEntry() throws Exception {
        Ui.startServer("\"gender\": \"男\", \"roles\": \"学员\",\n     \"headPortrait\": \"http://demo.example/static/head_1001.png\"",
                "\"gender\": \"女\", \"roles\": \"学员\",\n     \"headPortrait\": \"\"");
        Activity home = signIn();
        assertTrue(call(home, "/appdata/Order/buyCourse?trade_no=202401050001").contains("\"code\":200"));
        PersonFragment me = Ui.tab(home, R.id.rb_person, PersonFragment.class);
        assertEquals("张晓明", ((TextView) Ui.view(me, R.id.tv_mine_name)).getText().toString());
        TextView balance = Ui.view(me, R.id.tv_mine_balance);
        waitFor(() -> "50".equals(balance.getText().toString()));
        ImageView icon = Ui.view(me, R.id.iv_mine_icon);
        waitFor(() -> icon.getDrawable() != null
                && shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.iv_person_woman);

        int[] entries = {R.id.iv_mine_message, R.id.rl_info, R.id.ll_my_info, R.id.ll_mine_balance, R.id.ll_my_order,
                R.id.sb_mine_history, R.id.sb_mine_exchange, R.id.sb_change_pwd};
        Class<?>[] screens = {MessageActivity.class, UserInfoActivity.class, UserInfoActivity.class, InvestActivity.class,
                MyOrderActivity.class, ExchangeHistoryActivity.class, ExChangeActivity.class, ChangePwdActivity.class};
        for (int i = 0; i < entries.length; i++) {
            Ui.view(me, entries[i]).performClick();
            assertEquals(screens[i].getName(), Ui.started(home).getComponent().getClassName());
        }

        Ui.view(me, R.id.sb_service_qq).performClick();
        Dialog qq = dialog();
        assertEquals("800012345", ((TextView) qq.findViewById(R.id.tv_custom_dialog)).getText().toString());
        qq.findViewById(R.id.tv_custom_dialog_left).performClick();
        waitForToast("已复制QQ号到粘贴板");
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("800012345", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Ui.view(me, R.id.sb_service_phone).performClick();
        Dialog phone = dialog();
        assertEquals("400-800-1234", ((TextView) phone.findViewById(R.id.tv_custom_dialog)).getText().toString());
        phone.findViewById(R.id.tv_custom_dialog_left).performClick();
        Intent dial = Ui.started(home);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());

        Ui.view(me, R.id.ll_mine_quit).performClick();
        assertEquals(LoginActivity.class.getName(), Ui.started(home).getComponent().getClassName());
        assertNull(SPUtils.getObject("userinfo", LoginBean.class, home));
        Ui.view(me, R.id.iv_change_school).performClick();
        assertEquals(BindSchoolActivity.class.getName(), Ui.started(home).getComponent().getClassName());
        assertNull(SPUtils.getObject("SCHOOL_DATA", SchoolData.class, home));
        assertEquals(false, SPUtils.get(home, "bind", false));
    }
}
