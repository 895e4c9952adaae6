/*
 * Reads text from a QR code, taken either from a camera photo or from an image the user picks, and
 * passes the trimmed text as a school domain to bind. initData opens the camera at once, and both
 * buttons start a new pick through start. onActivityResult takes the bitmap from the result, with
 * loadBitmap downsampling album images, and then decode runs zxing on the pixels. A successful
 * lookup saves the school settings and closes the screen; a failed pick, decode or lookup leaves
 * the screen open for another try.
 */
package com.obnodex.laodongxue.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.hjq.toast.ToastUtils;
import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyActivity;
import com.obnodex.laodongxue.helper.SPUtils;
import com.obnodex.laodongxue.http.MyObserver;
import com.obnodex.laodongxue.http.RequestUtils;
import com.obnodex.laodongxue.http.bean.SchoolData;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫码绑定网校：用系统相机拍下（或从相册选一张）网校的二维码，识别出域名后像
 * BindSchoolActivity.bind() 一样去查网校并保存。
 */
public final class ScanActivity extends MyActivity implements View.OnClickListener {

    /**
     * These request codes let onActivityResult ignore results it did not ask for. The two values
     * only need to differ from each other.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;

    /** 相册图片解码时长边的上限，够识别二维码，又不至于占太多内存 */
    private static final int MAX_SIDE = 1600;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initView() {
        findViewById(R.id.btn_scan_camera).setOnClickListener(this);
        findViewById(R.id.btn_scan_album).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // 进来直接打开相机，取消后可以用按钮重拍或改从相册选
        openCamera();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_scan_camera:
                openCamera();
                break;
            case R.id.btn_scan_album:
                openAlbum();
                break;
            default:
                break;
        }
    }

    private void openCamera() {
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        start(intent, REQUEST_ALBUM);
    }

    /**
     * startActivityForResult throws ActivityNotFoundException when no camera or gallery app
     * exists. It is caught here so the screen stays usable.
     */
    private void start(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            toast("没有可用的应用");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick (resultCode not RESULT_OK) or a null result ends silently, without the
        // failure toast.
        if ((requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM) || resultCode != RESULT_OK || data == null) {
            return;
        }
        // 相机不指定输出文件时把缩略图放在 "data" 里；相册或部分相机给的是图片的 Uri
        Bitmap bitmap = null;
        Object extra = data.getExtras() == null ? null : data.getExtras().get("data");
        if (extra instanceof Bitmap) {
            bitmap = (Bitmap) extra;
        } else if (data.getData() != null) {
            bitmap = loadBitmap(data.getData());
        }
        String text = bitmap == null ? null : decode(bitmap);
        // isEmpty(text) is checked first so that trim() never runs on null. A QR code holding only
        // spaces, such as "  ", also counts as a failure.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            toast(getString(R.string.scan_fail));
            return;
        }
        bind(text.trim());
    }

    /**
     * 读出 Uri 指向的图片，太大时按 2 的倍数缩小
     */
    private Bitmap loadBitmap(Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the image size and allocates no pixels, so the sample size
        // can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            return null;
        }
        // The sample doubles until the long side fits. For a 4000×3000 image, 4000 > 1600, then
        // 2000 > 1600, then 1000 fits, so sample is 4 and the bitmap is about 1000×750. Integer
        // division stops 3200 at sample 2, since 3200/2 is exactly 1600. If the bounds pass
        // failed, outWidth and outHeight are -1 and sample stays 1.
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        // Fresh options are needed because the old ones still have inJustDecodeBounds set and
        // would again return no bitmap. The stream is reopened because the first one was consumed.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /**
     * 用 zxing 识别图片里的二维码，识别不出返回 null
     */
    private static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The array holds one ARGB int per pixel. RGBLuminanceSource turns these values into grey
        // levels for the binarizer.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Limiting the search to QR codes and asking for the slower, more thorough search helps
        // with photos. CHARACTER_SET makes byte content be read as UTF-8.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatReader reader = new MultiFormatReader();
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (ReaderException e) {
            // Not-found, checksum and format errors are all ReaderException subclasses, so each
            // one ends as null and a scan_fail toast.
            return null;
        }
    }

    /**
     * 和 BindSchoolActivity.bind() 一样：查到网校后打开 EnterSchoolActivity，
     * 保存 "bind"、"IS_LOGIN"（is_switch 为空或 "true" 时为 true）和 "SCHOOL_DATA"
     */
    public void bind(String domain) {
        RequestUtils.getSchoolData(this, domain, new MyObserver<SchoolData>(this) {
            @Override
            public void onSuccess(SchoolData schoolData) {
                Intent i = new Intent(ScanActivity.this, EnterSchoolActivity.class);
                i.putExtra("data", schoolData);
                startActivity(i);
                SPUtils.put(ScanActivity.this, "bind", true);
                if (TextUtils.isEmpty(schoolData.getIs_switch()) || schoolData.getIs_switch().equals("true")) {
                    SPUtils.put(ScanActivity.this, "IS_LOGIN", true);
                } else {
                    SPUtils.put(ScanActivity.this, "IS_LOGIN", false);
                }
                SPUtils.setObject("SCHOOL_DATA", schoolData, ScanActivity.this);
                // Finishing here removes the scanner, so going back from EnterSchoolActivity does
                // not return to it.
                finish();
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                // errorMsg is shown as it is, and the screen stays open so the user can scan
                // again.
                ToastUtils.show(errorMsg);
            }
        });
    }
}
