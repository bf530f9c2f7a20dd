/*
 * Turns a car-wash coupon into a QR code. When the "couponno" extra is non-empty, initIntentFilter
 * starts a QRCodeLoadTask that reports to loadCallback. showQrCode then takes the returned map and
 * draws its "url" entry with createQrBitmap. showQrCode also reveals the code area and sets up the
 * button. If the extra is missing or empty, no task starts and the code views keep their layout
 * visibility.
 */
package com.dorlera.caronline.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.EncodeHintType;
import com.dorlera.caronline.R;
import com.dorlera.caronline.api.WashService;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

//生成指定大小的二维码
public class QRCodeActivity extends BaseActivity {
    private BaseAsyncTask<String, Integer, Map<String, String>> couponTask;
    WashService couponModel;
    private TextView titleText, codeText, tipText;
    private RelativeLayout codeLayout;
    private ImageView codeImage;
    private Button carwashButton;
    /**
     * Both sizes come from the same call, so the code is square, and createQrBitmap's pixel buffer
     * holds qrWidth * qrHeight ints. They are computed once, when the activity is constructed.
     */
    private final int qrWidth = AppUtils.dpToPx(150), qrHeight = AppUtils.dpToPx(150);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qrcode);
        super.onCreate(savedInstanceState);
        initIntentFilter();
    }

    public void initIntentFilter() {
        Log.d("MyMain", "QR_WIDTH:" + qrWidth);
        Log.d("MyMain", "QR_HEIGHT:" + qrHeight);
        titleText = (TextView)findViewById(R.id.nav_bar_txt);
        titleText.setText("使用洗车券");
        String couponId = intent.getStringExtra("couponno");
        couponModel = new WashService();
        // A null or empty coupon number starts no request.
        if (couponId != null && couponId.length() > 0) {
            couponTask = new QRCodeLoadTask(
                    this,
                    loadCallback,
                    couponId);
            couponTask.execute();
        }
    }

    /************************ 展示二维码 ****************************************************/
    public void showQrCode(Map<String, String> couponInfo) {
        // The views are looked up here rather than in initIntentFilter, so this method must only
        // run after onCreate has set the layout.
        codeLayout = (RelativeLayout) findViewById(R.id.qrcode_img_layout);
        codeText = (TextView) findViewById(R.id.qrcode_code_text);
        tipText = (TextView) findViewById(R.id.carwash_qrcode_bz);
        codeImage = (ImageView) findViewById(R.id.qrcode_img);
        carwashButton = (Button) findViewById(R.id.carwash_code_btn);
        String qrContent = couponInfo.get("url");
        // Only the "url" entry is used. When it is null or empty, nothing is revealed and the
        // button gets no listener.
        if (qrContent != null && qrContent.length() > 0
                && AppUtils.isNotEmpty(qrContent)) {
            createQrBitmap(qrContent, codeImage);
            carwashButton
                    .setOnClickListener(new QRCodeMapClickListener(this));
            codeLayout.setVisibility(View.VISIBLE);
            codeText.setVisibility(View.VISIBLE);
            tipText.setVisibility(View.VISIBLE);
            // Screens that set "isfromshoplist" get the code without the button. Every other
            // caller gets the button.
            if (intent.getBooleanExtra("isfromshoplist", false)) {
                carwashButton.setVisibility(View.GONE);
            } else {
                carwashButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public void createQrBitmap(String content, ImageView imageview) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            // With MARGIN set to 0, ZXing leaves no quiet zone, so the modules fill the whole
            // qrWidth by qrHeight matrix.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");// 指定字符编码为“utf-8”
            hints.put(EncodeHintType.MARGIN, 0);
            com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter().encode(
                    content,
                    com.google.zxing.BarcodeFormat.QR_CODE,
                    qrWidth,
                    qrHeight,
                    hints);
            // A new int array is all zeros, which is fully transparent in ARGB. Only dark modules
            // are set to opaque black, so light modules show whatever is behind the ImageView.
            int[] pixels = new int[qrWidth * qrHeight];
            for (int y = 0; y < qrHeight; y++) {
                for (int x = 0; x < qrWidth; x++) {
                    if (matrix.get(x, y)) {
                        // The layout is row-major. For example, with qrWidth 450, the module at
                        // x=3, y=2 goes to index 2*450+3 = 903.
                        pixels[y * qrWidth + x] = 0xff000000;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(
                    qrWidth,
                    qrHeight,
                    Bitmap.Config.ARGB_8888);
            // The stride equals qrWidth, which matches the row-major fill above. A different
            // stride would skew the rows.
            bitmap.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrHeight);
            imageview.setImageBitmap(bitmap);
        } catch (com.google.zxing.WriterException e) {
            e.printStackTrace();
        }
    }

    public BaseAsyncTask.ResultListener loadCallback = new QRCodeLoadCallback(this);

    @Override
    protected void onResume() {
        super.onResume();
    }
}
