package com.obnodex.laodongxue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obnodex.laodongxue.helper.SPUtils;
import com.obnodex.laodongxue.http.bean.LoginBean;

import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import schoolserver.SchoolServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Steps the list, tab and web screens share: tapping a row, pulling to refresh, opening a tab. */
final class Ui {

    private Ui() {
    }

    /** Stubs' school server seeded from school-data.json with some of its text replaced (from, to, ...). */
    static void startServer(String... replace) {
        TestApp.startServer();
        try {
            String data = new String(Files.readAllBytes(Paths.get("stubs/school-data.json")), StandardCharsets.UTF_8);
            for (int i = 0; i < replace.length; i += 2) {
                assertTrue(replace[i], data.contains(replace[i]));
                data = data.replace(replace[i], replace[i + 1]);
            }
            Path file = Files.createTempFile("school-data", ".json");
            Files.write(file, data.getBytes(StandardCharsets.UTF_8));
            SchoolServer.start(SchoolServer.port(), 0, file.toString());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** What stubs' server answers to a plain GET (through the proxy settings, as the app's requests go). */
    static byte[] fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                out.write(b, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** A call to stubs' server for the signed-in user, as another of their devices would make. */
    static String call(Context context, String pathAndQuery) throws IOException {
        String token = SPUtils.getObject("userinfo", LoginBean.class, context).getToken();
        return new String(fetch("http://demo.example" + pathAndQuery + "&token=" + token), StandardCharsets.UTF_8);
    }

    static Dialog dialog() {
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The text of the status layout a screen shows over its content, or null. */
    static String hint(View root) {
        TextView text = root.findViewById(R.id.tv_status_text);
        return text == null || !text.isShown() ? null : text.getText().toString();
    }

    /** The next intent the activity starts, waited for (not opened). */
    static void clickItem(RecyclerView list, int position) {
        list.scrollToPosition(position);
        TestApp.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        TestApp.waitFor(() -> true);
    }

    /** Scrolls to the last row, which asks the list's adapter for the next page. */
    static void scrollToEnd(RecyclerView list) {
        for (int i = 0; i < 2; i++) {
            settle();
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        }
        TestApp.waitFor(() -> true);
    }

    /**
     * Stops the school while the list asks for its next page, brings it back with seed once root
     * shows the error layout, taps that layout and waits for the reload it asks for.
     */
    static void failNextPageThenRetry(View root, RecyclerView list, String... seed) {
        SchoolServer.stop();
        scrollToEnd(list);
        TestApp.waitFor(() -> hint(root) != null);
        startServer(seed);
        View retry = root.findViewById(R.id.tv_status_text);
        while (!retry.hasOnClickListeners()) {
            retry = (View) retry.getParent();
        }
        retry.performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        TestApp.waitFor(() -> !loading.isShowing());
    }

    /** Lets the screen's clock run a little, for its layout passes and posted work. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The rows a list's adapter holds (a quick adapter's data, without its load-more footer). */
    static List<?> data(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** A downward drag on a pull-to-refresh layout, released far enough down to refresh. */
    static void pull(View layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float bottom = layout.getHeight() - 5;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, 60, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, bottom, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, bottom, 0));
        TestApp.waitFor(() -> true);
    }

    /** Taps a bottom tab of the home screen and returns the fragment it shows. */
    static <F extends Fragment> F tab(Activity home, int radioId, Class<F> type) {
        TestApp.click(home, radioId);
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    static <V extends View> V view(Fragment fragment, int id) {
        V v = fragment.getView().findViewById(id);
        assertNotNull(v);
        return v;
    }
}
