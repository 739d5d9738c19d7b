// Stand-in for the WeChat SDK DiffDevOAuthFactory: a QR-code sign-in whose scan is played by WXStandIn.confirmScan.
package com.tencent.mm.opensdk.diffdev;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

/**
 * Plays WeChat's QR-code sign-in locally: auth draws a ZXing QR code as a PNG and hands it to the
 * listener, and the sign-in ends only when confirmScan posts the scan and its result. Unlike the
 * WeChat SDK, which gets the code from WeChat's servers, this stub reaches no server, ignores
 * nonceStr, timeStamp and signature, and passes a null image path.
 */
public final class DiffDevOAuthFactory {

    private static final QrCodeOAuth oauth = new QrCodeOAuth();

    private DiffDevOAuthFactory() {
    }

    public static IDiffDevOAuth getDiffDevOAuth() {
        return oauth;
    }

    /** See WXStandIn.confirmScan. */
    public static boolean confirmScan(String authCode) {
        return oauth.finish(authCode);
    }

    /** Callbacks go to the main thread, and only while their sign-in is the current one. */
    private static class QrCodeOAuth implements IDiffDevOAuth {
        private static final int QR_SIZE = 300;

        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private OAuthListener listener;

        @Override
        public synchronized boolean auth(String appId, String scope, String nonceStr, String timeStamp,
                                         String signature, OAuthListener listener) {
            if (listener == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(scope)) {
                return false;
            }
            this.listener = listener;
            String content = "wxstandin://qrconnect?appid=" + appId + "&scope=" + scope + "&uuid=" + UUID.randomUUID();
            byte[] png;
            try {
                png = qrPng(content);
            } catch (WriterException e) {
                this.listener = null;
                mainHandler.post(() -> listener.onAuthFinish(OAuthErrCode.WechatAuth_Err_NormalErr, null));
                return false;
            }
            mainHandler.post(() -> {
                if (isCurrent(listener)) listener.onAuthGotQrcode(null, png);
            });
            return true;
        }

        @Override
        public synchronized boolean stopAuth() {
            boolean waiting = listener != null;
            listener = null;
            return waiting;
        }

        synchronized boolean finish(String authCode) {
            OAuthListener waiting = listener;
            if (waiting == null) {
                return false;
            }
            listener = null;
            mainHandler.post(() -> {
                waiting.onQrcodeScanned();
                if (authCode != null) {
                    waiting.onAuthFinish(OAuthErrCode.WechatAuth_Err_OK, authCode);
                } else {
                    waiting.onAuthFinish(OAuthErrCode.WechatAuth_Err_Cancel, null);
                }
            });
            return true;
        }

        private synchronized boolean isCurrent(OAuthListener l) {
            return listener == l;
        }

        private static byte[] qrPng(String content) throws WriterException {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            bitmap.recycle();
            return out.toByteArray();
        }
    }
}
