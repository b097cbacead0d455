/*
 * Shows remote images in ImageViews: a bitmap already in the in-memory map is set at once,
 * otherwise a placeholder is shown and the request is pushed onto a shared stack that one
 * background thread serves. That thread takes the newest request and looks for a file in cacheDir
 * named after the url's hash. If no file exists it downloads the image and saves it, then adds the
 * bitmap to the map and posts it to the UI thread. A result is shown only while the view's tag
 * still equals the url, so callers must tag each view with its url before asking. Once stopThread
 * has ended the thread, this instance never starts it again.
 */
package com.ralviBex.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;
import android.widget.ImageView;

import com.ralviBex.main.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Stack;

public class ImageLoader {
    
    /**
     * Url-to-bitmap map with no size limit; displayImage and the loader thread both lock on it
     * before use.
     */
    private HashMap<String, Bitmap> cache=new HashMap<String, Bitmap>();
    private File cacheDir;
    /**
     * Placeholder shown while a download is pending and whenever a load yields no bitmap.
     */
    final int stub_id=R.drawable.noimage_available;
    
    public ImageLoader(Context context){
        //Make background thead low priority, to avoid affecting UI performance
    	photosQueue=new PhotosQueue();
    	// photoLoaderThread is set by its field initializer, which runs before this constructor
    	// body, so it already exists here; its priority becomes one below normal.
    	photoLoaderThread.setPriority(Thread.NORM_PRIORITY-1);
        
        //Find the dir to save cached images
        if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
            cacheDir=new File(android.os.Environment.getExternalStorageDirectory(),"Red Mountain Weight Loss");
        else
            cacheDir=context.getCacheDir();
        // The folder is created before any image file is written into it.
        if(!cacheDir.exists())
            cacheDir.mkdirs();
    }
    
    public void displayImage(String url, Activity activity, ImageView imageView){
        synchronized(cache){
        // A hit is shown on the calling thread at once, without the tag check the background path
        // makes.
        if(cache.containsKey(url)){
        	imageView.setImageBitmap(cache.get(url));
        }
        else{
            queuePhoto(url, activity, imageView);
            imageView.setImageResource(stub_id);
        }    
        }
    }
    /**
     * Once displayImageRounded has been called this stays true, so every later load the thread
     * finishes for this instance is rounded, including loads requested through displayImage.
     */
    private boolean isRounded=false;
    public void displayImageRounded(String url, Activity activity, ImageView imageView){
    	isRounded=true;
        synchronized(cache){
        if(cache.containsKey(url)){
        	// The map holds unrounded bitmaps, so each hit draws a new rounded copy.
        	imageView.setImageBitmap(getRoundedCornerBitmap(cache.get(url)));
        }
        else{
            queuePhoto(url, activity, imageView);
            imageView.setImageResource(stub_id);
        }    
        }
    }    
    private void queuePhoto(String url, Activity activity, ImageView imageView){
        //This ImageView might have been used for other images, so we clear 
        //the queue of old tasks before starting.
        photosQueue.clean(imageView);
        PhotoToLoad p=new PhotoToLoad(url, imageView);
        synchronized(photosQueue.photosToLoad){
            // Stack order means the most recent request is loaded first.
            photosQueue.photosToLoad.push(p);
            photosQueue.photosToLoad.notifyAll();
        }
        
        //start thread if it's not started yet
        if(photoLoaderThread.getState()==Thread.State.NEW)
            photoLoaderThread.start();
    }
    
    private Bitmap getBitmap(String url) {
        // Urls with the same hashCode map to one file, and whichever image was saved there first
        // is returned for all of them.
        String filename=String.valueOf(url.hashCode());
        File f=new File(cacheDir, filename);
        
        // Is the bitmap in our cache?
        Bitmap bitmap = BitmapFactory.decodeFile(f.getPath());
        if(bitmap != null)
            return bitmap;

        // Nope, have to download it
        try {
            InputStream is = new URL(url).openConnection().getInputStream();
            try {
                bitmap = BitmapFactory.decodeStream(is);
            } finally {
                is.close();
            }
            writeFile(bitmap,f);
            return bitmap;
        } catch (Exception e) {
            // Any network or decode exception yields null, so the view shows the placeholder and
            // the url stays out of the map, to be fetched again on a later request.
            e.printStackTrace();
            return null;
        }
    }

    private void writeFile(Bitmap bmp, File f) {

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(f);
            // PNG is lossless, so the compressor ignores the quality value of 80.
            bmp.compress(Bitmap.CompressFormat.PNG, 80, out);
        } catch (Exception e) {

            e.printStackTrace();
        } finally {

            try {
                if (out != null) out.close();

            } catch (Exception e) {}
        }
    }

    private class PhotoToLoad {

        public String url;
        public ImageView imageView;

        public PhotoToLoad(String url, ImageView i){ this.url = url; this.imageView = i; }
    }
    
    PhotosQueue photosQueue;

    private class PhotosQueue {
    	private Stack<PhotoToLoad> photosToLoad = new Stack<PhotoToLoad>();

    	public void clean(ImageView image) {
    		synchronized (photosToLoad) {
    		// j moves on only when nothing is removed, because a removal shifts the next entry
    		// into slot j. For [A, A, B] cleaning A: removing at 0 gives [A, B], removing at 0
    		// again gives [B], then j becomes 1 and the loop ends.
    		for (int j = 0; j < photosToLoad.size();) {
    			if (photosToLoad.get(j).imageView == image)
    				photosToLoad.remove(j);
    			else
    				++j;
    		}
    		}
    	}
    }

    private class PhotosLoader extends Thread {
        @Override
        public void run() {
            try {
                while (true) {
                    // thread waits until there are images in the queue to be retrieved
                    synchronized (photosQueue.photosToLoad) {
                        // If the stack is still empty after wait returns, the second locked block
                        // pops nothing and the loop simply runs again.
                        if (photosQueue.photosToLoad.size() == 0)
                            photosQueue.photosToLoad.wait();
                    }
                    // The check and the pop share the lock, so a clean() between them cannot
                    // leave pop() an empty stack.
                    PhotoToLoad photoToLoad = null;
                    synchronized (photosQueue.photosToLoad) {
                        if (photosQueue.photosToLoad.size() != 0)
                            photoToLoad = photosQueue.photosToLoad.pop();
                    }
                    if (photoToLoad != null) {
                        Bitmap bmp = getBitmap(photoToLoad.url);
                        if (bmp != null)
                            synchronized (cache) {
                                cache.put(photoToLoad.url, bmp);
                            }
                        // The view may have been rebound to another url during the download;
                        // comparing its tag drops the stale result.
                        if(photoToLoad.imageView.getTag().equals(photoToLoad.url)){
                        	BitmapDisplayer bmpDisplayer=null;
                        	if(isRounded){
                        		bmpDisplayer = new BitmapDisplayer(getRoundedCornerBitmap(bmp), photoToLoad.imageView);
                        	}else{
                            bmpDisplayer = new BitmapDisplayer(bmp, photoToLoad.imageView);
                        	}
                            // The view's Context is cast to Activity, so views must be created
                            // from an Activity; views may only be changed on the UI thread, hence
                            // runOnUiThread.
                            Activity a =(Activity)photoToLoad.imageView.getContext();
                            a.runOnUiThread(bmpDisplayer);
                        }
                    }
                    // interrupted() clears the flag as it checks it; an interrupt during wait
                    // instead leaves the loop through the InterruptedException catch.
                    if (Thread.interrupted())
                        break;
                }
            } catch (InterruptedException e) {}
        }
    }
    
    private PhotosLoader photoLoaderThread = new PhotosLoader();

    //Used to display bitmap in the UI thread
    private class BitmapDisplayer implements Runnable
    {
        Bitmap bitmap;
        ImageView imageView;
        public BitmapDisplayer(Bitmap b, ImageView i){bitmap=b;imageView=i;}
        @Override
        public void run()
        {

            if(bitmap!=null) {
                imageView.setImageBitmap(bitmap);
            } else {
                imageView.setImageResource(stub_id);
            }
        }
    }
       
    // the owning screen calls this when it is destroyed, so the loader thread ends with it
    public void stopThread()
    {
        // A waiting thread gets InterruptedException and returns; a loading thread finishes its
        // current task first. Requests queued afterwards are never served, since the thread is
        // only started while its state is NEW.
        photoLoaderThread.interrupt();
    }

    //clears cache
    private void clearCache() {
        // Empties the memory map, then deletes each file in cacheDir.
        cache.clear();
        File[] files=cacheDir.listFiles();
        for(File f:files)
            f.delete();
        System.gc();
    }
    
    private Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		   Bitmap output = null;
		   if(bitmap != null){
		    // The output has the source's size and an alpha channel so the corners can be
		    // transparent; a null source gives a null result.
		    output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		    Canvas canvas = new Canvas(output);
		   
		    final int color = 0xff424242;
		    final Paint paint = new Paint();
		    final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		    final RectF rectF = new RectF(rect);
		    final float roundPx = 20;
		   
		    paint.setAntiAlias(true);
		    canvas.drawARGB(0, 0, 0, 0);
		    paint.setColor(color);
		    canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		      
		    // SRC_IN keeps source pixels only where the rounded rectangle was drawn, so the area
		    // outside the 20-pixel corner arcs stays transparent.
		    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		    canvas.drawBitmap(bitmap, rect, rect, paint);
		   }
		    return output;
		}
}
