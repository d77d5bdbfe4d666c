/*
 * Starts payments for an activity in one of two ways. Mobile pay validates the request, posts it
 * to a server for pre-pay parameters, parses the reply with fastjson into a PrePayResult and hands
 * its data to BBKMobilePay. Sweep pay validates the request and passes its JSON straight to
 * BBKSweepPay. Validation returns null on success and a ready error result otherwise, so both
 * flows go on only when it returns null. A static helper renders a string as a QR bitmap, cropping
 * the encoder's quiet zone and adding its own fixed border.
 */
package com.gardebex.pay;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.gardebex.pay.bean.BBKPayInfo;
import com.gardebex.pay.bean.BBKPayResult;
import com.gardebex.pay.bean.BBKPayResultJson;
import com.gardebex.pay.bean.PrePayResult;
import com.gardebex.pay.mobile.BBKMobilePay;
import com.gardebex.pay.net.BBKNetWork;
import com.gardebex.pay.sweep.BBKSweepPay;
import com.gardebex.videoteam.utils.L;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public class BBKPay {

    private static final int BLACK = 0xff000000;
    private static final int WHITE = 0xffffffff;

    /**
     * Handed to each BBKMobilePay or BBKSweepPay built per call; the constructor stores it
     * unchecked.
     */
    private Activity activity;

    public BBKPay(Activity activity) {
        this.activity = activity;
    }

    /**
     * 支付宝、微信手机支付
     * @param bbkPayInfo 支付信息，由开发者填写
     * @return 支付结果信息
     */
    public BBKPayResultJson mobilePay(BBKPayInfo bbkPayInfo) {
        // Model 1 marks a mobile-pay request, so info built with any other model is rejected with
        // 109.
        BBKPayResultJson resultJson = checkBBKPayInfo(bbkPayInfo, 1);
        if (resultJson == null) {
            PrePayResult prePayResult = null;
            // Any exception from the request or the parse is logged, leaves prePayResult null and
            // falls through to the 108 result below.
            try {
                String payParams = requestPayParams(bbkPayInfo);
                L.d("payParams=" + payParams);
                if (!TextUtils.isEmpty(payParams)) {
                    prePayResult = JSON.parseObject(payParams, PrePayResult.class);
                }
            } catch (Exception e) {
                L.e(e);
            }

            if (prePayResult == null || prePayResult.isEmpty()) {
                resultJson = new BBKPayResultJson(108,
                        "\u64cd\u4f5c\u5931\u8d25", new BBKPayResult("pay pre info error"));
            } else {
                // An order the server reports as already paid returns 110 and never starts the
                // payment.
                if (prePayResult.hasBeenPayment()) {
                    resultJson = new BBKPayResultJson(110,
                            "\u64cd\u4f5c\u6210\u529f", new BBKPayResult("the order has been payment"));
                } else {
                    BBKMobilePay bbkMobilePay = new BBKMobilePay(activity);
                    resultJson = bbkMobilePay.pay(prePayResult.getData(), bbkPayInfo.getChannel());
                }
            }
        }
        return resultJson;
    }


    /**
     * 支付宝、微信扫码支付
     * @param bbkPayInfo 支付信息，由开发者填写
     * @return 支付结果信息
     */
    public BBKPayResultJson sweepPay(BBKPayInfo bbkPayInfo) {
        BBKPayResultJson resultJson = null;
        // Model 2 marks a scan-pay request, so mobile-pay info is refused here.
        resultJson = checkBBKPayInfo(bbkPayInfo, 2);
        if (resultJson == null) {
            BBKSweepPay bbkSweepPay = new BBKSweepPay(activity);
            // Unlike mobilePay, there is no server pre-pay step and the whole request is sent as
            // JSON.
            resultJson = bbkSweepPay.pay(bbkPayInfo.toJsonString(), bbkPayInfo.getChannel());
        }
        return resultJson;
    }

    /**
     * Returns null for any channel other than 1 or 2, which mobilePay reports as 108.
     */
    private String requestPayParams(BBKPayInfo bbkPayInfo) {
        String result = null;
        // only channels 1 and 2 fetch pre-pay parameters from the server
        if (bbkPayInfo.getChannel() == 1 ||
                bbkPayInfo.getChannel() == 2) {

            result = BBKNetWork.postNormal("http://203.0.113.10:8080/bbkpay/mobilePay/cps/pre",
                    bbkPayInfo.toJsonString());
        }
        return result;
    }

    /**
     * Checks run in order (null info, then checkParams, then a model mismatch), and the first
     * failure decides the code.
     */
    private BBKPayResultJson checkBBKPayInfo(BBKPayInfo bbkPayInfo, int model) {
        BBKPayResultJson bbkPayResultJson = null;
        if (bbkPayInfo == null) {
            bbkPayResultJson = new BBKPayResultJson(102,
                    "\u64cd\u4f5c\u5931\u8d25", new BBKPayResult("args is error"));
        } else {
            L.d("bbkPayInfo=" + bbkPayInfo.toString());
            //checkParams
            if (!bbkPayInfo.checkParams()) {
                bbkPayResultJson = new BBKPayResultJson(102,
                        "\u64cd\u4f5c\u5931\u8d25", new BBKPayResult("args is error"));
            } else if (model != bbkPayInfo.getModel()) {
                bbkPayResultJson = new BBKPayResultJson(109,
                        "\u64cd\u4f5c\u5931\u8d25", new BBKPayResult("the pay mode is error"));
            }
        }
        return bbkPayResultJson;
    }

    /**
     * 将字符串生成二维码
     * @param content 需要生成二维码的字符串
     * @param dimension 二维码图片的大小
     * @return 二维码Bitmap对象
     * @throws WriterException
     */
    public static Bitmap createQRCode(String content, int dimension) throws WriterException {
        Hashtable<EncodeHintType, String> hints = new Hashtable<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // The encoder's margin is overridden anyway, since updateBit crops to the pattern and adds
        // its own border.
        hints.put(EncodeHintType.MARGIN, "1");//设置二维码边的空度,非负数

        BitMatrix matrix = new MultiFormatWriter().
                encode(content, BarcodeFormat.QR_CODE, dimension, dimension, hints);
        // Cropping changes the output size. For example, dimension 300 with a 250-wide pattern and
        // margin 5 yields a 260 by 260 bitmap rather than 300.
        matrix = updateBit(matrix, 5);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Row-major layout, so cell (x, y) sits at index y * width + x, matching the stride of
        // width passed to setPixels.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = BLACK;
                } else {
                    pixels[y * width + x] = WHITE;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 去除二维码的白边
     * @param matrix 原二维码矩阵
     * @param margin 新的边框宽度
     * @return 裁剪并加上新边框后的矩阵
     */
    private static BitMatrix updateBit(BitMatrix matrix, int margin){
        // The margin is added on both sides of each axis.
        int tempM = margin * 2;
        // ZXing returns left, top, width and height of the set cells, which rec[0] to rec[3] hold.
        int[] rec = matrix.getEnclosingRectangle();   //获取二维码图案的属性
        int resWidth = rec[2] + tempM;
        int resHeight = rec[3] + tempM;
        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight); // 按照自定义边框生成新的BitMatrix
        resMatrix.clear();
        // Only the interior is filled, so the border of margin cells on each side stays white.
        for(int i = margin; i < resWidth - margin; i++){   //循环，将二维码图案绘制到新的bitMatrix中
            for(int j = margin; j < resHeight - margin; j++){
                // Each target cell maps back to the source by removing the margin and adding the
                // pattern's offset. With margin 5 and rec[0] = 20, i = 5 reads source x = 20.
                if(matrix.get(i - margin + rec[0], j - margin + rec[1])){
                    resMatrix.set(i,j);
                }
            }
        }

        return resMatrix;
    }
}
