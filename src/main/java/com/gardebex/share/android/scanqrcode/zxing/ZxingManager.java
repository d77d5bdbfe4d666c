/*
 * Decodes QR codes from camera preview frames off the main thread and hands the text to a
 * ZxingManagerListener. startDecodeData cancels any running task and starts a DecodeAsyncTask. Its
 * background step calls decodeData, which asks the listener for the scan rectangle, crops that
 * part of the luminance plane and gives it a quarter turn, binarizes it and runs the QR reader.
 * The text, or an empty string on any failure, goes back to the listener on the main thread. The
 * reader and hints are built once and shared by all tasks, so decoding is serialized by a
 * class-level lock.
 */
package com.gardebex.share.android.scanqrcode.zxing;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;

import com.gardebex.videoteam.utils.L;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;

/**
 * 进行zxing解码管理类
 */

public class ZxingManager {
    /**
     * Hints passed to every decode: UTF-8 text, the slower and more thorough search, and QR as the
     * only format.
     */
    private Map<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
    /**
     * A single reader is reused for every frame, so it is reset after each attempt.
     */
    private QRCodeReader qrCodeReader;
    private ZxingManagerListener zxingManagerListener;
    /**
     * The task started last, or null. Only this one is kept, so cancelDecodeData can stop it.
     */
    private DecodeAsyncTask decodeAsyncTask;

    public ZxingManager(ZxingManagerListener zxingManagerListener) {
        this.zxingManagerListener = zxingManagerListener;
        initMultiFormatReader();
    }

    private void initMultiFormatReader() {
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, BarcodeFormat.QR_CODE);
        qrCodeReader = new QRCodeReader();
    }

    /**
     * 开始进行图片转换及解码
     */
    public void startDecodeData(byte[] data, int width, int height) {
        // The previous task is cancelled first. A cancelled AsyncTask skips onPostExecute, so an
        // older frame never reports after a newer one has started.
        cancelDecodeData();
        decodeAsyncTask = new DecodeAsyncTask(width, height);
        // On the thread pool, tasks may overlap. The lock in doInBackground keeps them from using
        // the shared reader at the same time.
        decodeAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
    }

    /**
     * 关闭线程
     */
    public void cancelDecodeData() {
        if (decodeAsyncTask != null) {
            // Clearing the field makes a second call a no-op.
            decodeAsyncTask.cancel(true);
            decodeAsyncTask = null;
        }
    }

    /**
     * 关闭
     */
    public void destroyZxingManager() {
        // Stopping the running task is the only cleanup done.
        cancelDecodeData();
    }



    /**
     * 解码过程
     * @param data
     * @param width
     * @param height
     * @return
     */
    private Result decodeData(byte[] data, int width, int height) {
        Result rawResult = null;


        try {
            // Null when a dimension is zero or no rectangle is given. rawResult then stays null.
            PlanarYUVLuminanceSource originalSource = rotateAndBuildLuminanceSource(data, width, height);

            if(originalSource != null) {
                BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(originalSource));
                try {
                    // Most frames hold no readable code, and ZXing reports that as a
                    // ReaderException. The method then returns null.
                    rawResult = qrCodeReader.decode(bitmap, hints);
                } catch (ReaderException re) {
                    L.e(re);
                } catch (NullPointerException npe) {
                    L.e(npe);
                } catch (ArrayIndexOutOfBoundsException aoe) {
                    L.e(aoe);
                } finally {
                    // Runs after success or failure, so no state from this frame carries into the
                    // next decode.
                    qrCodeReader.reset();
                }
            }
        } catch (RuntimeException e) {
            // Catches errors from building the source, such as a crop rectangle that does not fit
            // in the frame, which ZXing rejects with IllegalArgumentException.
            L.e(e);
        }

        return rawResult;
    }

    private void saveData(final byte[] imageData, final int imageWidth, final int imageHeigth) {
        PlanarYUVLuminanceSource source = rotateAndBuildLuminanceSource(imageData, imageWidth, imageHeigth);
        Bitmap bitmap = renderBitmap(source);

        saveInitImage(bitmap, "/mnt/sdcard/saveData.jpg");
    }

    private Bitmap renderBitmap(PlanarYUVLuminanceSource source) {
        int width;
        int height;
        int[] pixels;


        pixels = source.renderThumbnail();
        width = source.getThumbnailWidth();
        height = source.getThumbnailHeight();

        // Thumbnail rows are packed with no padding, so the stride passed equals the width.
        Bitmap bitmap = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);


        return bitmap;
    }


    /**
     * 保存图片到文件中
     * @param bitmap
     */
    private void saveInitImage(Bitmap bitmap, String path) {
        FileOutputStream fout = null;
        try {
            File file=new File(path);
            // Any existing file is removed first, so the new image replaces it. Failures are only
            // logged.
            if(file.exists()) {
                file.delete();
            }
            fout = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            fout.flush();
        } catch (Exception e) {
            L.e(e);
        } finally {
            if(fout != null) {
                try {
                    // The stream is closed in finally, so it is released even when compress
                    // throws.
                    fout.close();
                } catch (IOException e) {
                    L.e(e);
                }
            }
        }

    }


    /**
     * 获取PlanarYUVLuminanceSource，并进行相应的旋转翻转
     * @param data
     * @param width
     * @param height
     * @return
     */
    private PlanarYUVLuminanceSource rotateAndBuildLuminanceSource(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = null;
        // A zero dimension yields null, so decodeData skips decoding and the listener receives an
        // empty string.
        if (width == 0 || height == 0) {
            return source;
        }

        Rect rect = null;
        if(zxingManagerListener != null) {
            // Height and width are passed swapped because the rectangle is expressed for the frame
            // turned upright. Per the interface, true marks this as a request for decoding.
            rect = zxingManagerListener.getDecodeRectInPreview(height, width, true);
        }

        if(rect == null) {
            return source;
        }
        // Example: a rectangle 200 wide and 100 tall gives widthInPreview 200 and heightInPreview
        // 100, so rotateData holds 20000 bytes.
        int widthInPreview = rect.right - rect.left;
        int heightInPreview = rect.bottom - rect.top;

        // One luminance byte per pixel of the cropped area. Chroma is not used.
        byte[] rotateData = new byte[widthInPreview * heightInPreview];

        L.i("width和height分别为：" + widthInPreview + "--" + heightInPreview);

        // The crop dimensions are swapped: heightInPreview columns by widthInPreview rows,
        // starting at rect.left, rect.top in the camera frame. In the example above, that is 100
        // columns by 200 rows.
        PlanarYUVLuminanceSource planarYUV = new PlanarYUVLuminanceSource(data, width, height,
                rect.left, rect.top, heightInPreview, widthInPreview, false); //此处是需要进行裁剪操作的

        // The cropped luminance, packed row by row, heightInPreview bytes per row.
        byte[] planarYUVMatrix = planarYUV.getMatrix();


        L.d("planarYUV获取matrix的大小为；" + rotateData.length);

        // y walks the rows of the cropped matrix and x walks its columns.
        for(int y = 0; y < widthInPreview; y++) {
            int rowStart = y * heightInPreview;
            for (int x = 0; x < heightInPreview; x++) { //考虑到y变化是连续的rect.right - rect.left
                // Source row y, column x goes to row x, column widthInPreview-1-y, which is a 90°
                // clockwise turn. In a 3x3 area, index 0 (top-left) lands at index 2 (top-right).
                rotateData[x * widthInPreview +  widthInPreview - y - 1] = planarYUVMatrix[x + rowStart];
            }
        }

        L.d("rotateAndBuildSource完成:rect的值为" + rect.left + ":" + rect.top + ":" + rect.right + ":" + rect.bottom);
        // The turned buffer has widthInPreview bytes per row and heightInPreview rows, and it is
        // already cropped, so the source covers all of it from 0,0.
        source = new PlanarYUVLuminanceSource(rotateData, widthInPreview, heightInPreview, 0, 0,
                widthInPreview, heightInPreview, false);//无需再进行裁剪操作

        return source;
    }


    /**
     * Inner class, so it can call decodeData and reach the listener of its ZxingManager.
     */
    class DecodeAsyncTask extends AsyncTask<byte[], Void, Result> {
        private int width = 0;
        private int height = 0;

        public DecodeAsyncTask(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        protected Result doInBackground(byte[]... params) {
            // The lock is the class object, which every instance shares, so only one decode runs
            // at a time in the whole process.
            synchronized (DecodeAsyncTask.class) {
                Result rawResult = decodeData(params[0], width, height);
                return rawResult;
            }
        }

        @Override
        protected void onPostExecute(Result result) {
            if(zxingManagerListener != null) {
                // A null result becomes an empty string, so the listener always gets a non-null
                // value, and empty means nothing was decoded.
                String value = result == null ? "" : result.getText();
                zxingManagerListener.onGetResult(value); //先不区分条形码和单查二维码
            }
            super.onPostExecute(result);
        }
    }

}
