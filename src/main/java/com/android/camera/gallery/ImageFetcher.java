/*
 * Loads gallery thumbnails through ImageResizer. A shared instance from getInstance is configured
 * by Init with a context, a placeholder image and an ImageCache folder. processBitmap then decodes
 * each requested item.
 */
package com.android.camera.gallery;

import android.content.Context;
import android.graphics.Bitmap;

import com.gardebex.disabuse.util.LogUtils;
import com.gardebex.disabuse.util.image.BitmapUtil;

public class ImageFetcher extends ImageResizer {
    private static final String TAG = "ImageFetcher";
    private static ImageFetcher mSingle = null ;
	public static ImageFetcher getInstance(){
		if( mSingle == null ){
			mSingle = new ImageFetcher();
		}
		return mSingle;
	}
    /**
	 * 初始化
	 * @param context
	 * @param resImg 默认的图像 @display 显示图片存放的文件夹
	 */
	public void Init( Context context ,int resImg , String display  ){
		setContext( context);
    	setLoadingImage( resImg);
    	setImageCache( new ImageCache( context , display ));
    	setImageFadeIn( false );
	}
    public ImageFetcher() {
    	
    	// Creates the instance without a context and with a size of 120; Init supplies the context
    	// later.
    	super(null, 120);
	}
    public ImageFetcher( Context context ,  int imageWidth, int imageHeight){
    	super( context, imageWidth, imageHeight);
    }
    public ImageFetcher( Context context ,  int imageSize ){
    	super( context , imageSize );
    }
    @Override
    protected Bitmap processBitmap(Object data) {
    	Bitmap bit = null ;
    	if( data instanceof IImage ){// 图库的图像
    		// IImage items decode from their data path at 220 by 170; anything else is treated as
    		// a path via String.valueOf and decoded at 100 by 150.
    		bit = BitmapUtil.getBitmapThumbnail( ((IImage)data).getDataPath() ,  220,170); 
    	}else{
    		LogUtils.i( TAG , " 不可能跑到这里。。。  ");
			bit = BitmapUtil.getBitmapThumbnail( String.valueOf(data),100, 150);
    	}
        return bit;
    }
}
