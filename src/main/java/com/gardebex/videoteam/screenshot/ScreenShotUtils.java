/*
 * Writes a bitmap to a file in the given format at quality 100, and logs how long the write took.
 */
package com.gardebex.videoteam.screenshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.gardebex.videoteam.utils.L;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenShotUtils {

	private ScreenShotUtils(){
	}
	
	/** 保存一张bmp到本地路径 */
	public static boolean saveBitmap(String savePath, Bitmap bmp, Bitmap.CompressFormat format)
	{
		long startTime = System.currentTimeMillis();
		boolean result = false;
		DataOutputStream out = null;
		File f = new File(savePath);
		// A null bitmap deletes the file at savePath and counts as success, and the timing log is
		// skipped.
		if (bmp == null)
		{
			f.delete();//截屏为null，则清除图片
			return true;
		}
		try
		{
			out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(f)));
			// The result is what compress reports. If opening or writing throws IOException it
			// stays false, and the stream is still closed below.
			result = bmp.compress(format, 100, out);
			out.flush();
		}
		catch (IOException e)
		{
			L.e(e.toString());
		}
		finally
		{
			if (out != null)
			{
				try
				{
					out.close();
				}
				catch (IOException e)
				{
					L.e(e.toString());
				}
			}
		}
		long endTime = System.currentTimeMillis();
		long costTime = endTime - startTime;
		Log.d("saveBitmap", "save [" + savePath + "] cost:" + costTime + "ms.");
		return result;
	}
	
	public static Bitmap screenshot(Context ctx,int maxWidth,int maxHeight)
	{
	    return null;
	}
}
