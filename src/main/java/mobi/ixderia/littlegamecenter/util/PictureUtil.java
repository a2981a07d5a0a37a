/*
 * Normalizes image URLs and builds thumbnail file names. The getAvatarUrl overloads return the URL
 * unchanged, or "" for null or empty, whatever the size arguments. parseAlbumUrlList gathers each
 * album item's origin URL. buildThumbnail appends a size suffix, converting dp to pixels when
 * asked.
 */
package mobi.ixderia.littlegamecenter.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.me.beans.AlbumItem;

public class PictureUtil {
    /**
     * Turns null or empty into "", so callers never receive null.
     */
    public static String getAvatarUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            return  url;
        }
        return "";
    }

    public static String getAvatarUrl(Context context, String url, int width, int height) {
    	return getAvatarUrl(context, url, width, height, true);
    }
    
    public static String getAvatarUrl(Context context, String url, int width, int height, boolean isDp) {
         if (!TextUtils.isEmpty(url)) {
		    return url;
        }
        return "";
    }
    
   public static ArrayList<String> parseAlbumUrlList(List<AlbumItem> albums) {
    	return parseAlbumUrlList(albums, true);
    }
    
    public static ArrayList<String> parseAlbumUrlList(List<AlbumItem> albums, boolean isFromNet) {
    	ArrayList<String> urls = new ArrayList<>();
    	// A null or empty list yields an empty, non-null list; URLs keep the album order.
    	if(albums != null && !albums.isEmpty()) {
	    	for(AlbumItem ai : albums) {
	    		urls.add(ai.getOrigin_url());
	    	}
    	}
    	return urls;
    }
    
    public static String buildThumbnail(Context context, String prefix, int width, int height, boolean isDp) {
    	StringBuilder sb = new StringBuilder();
    	// Example: prefix "a" with 50 by 50 and isDp false gives "a_50x50.jpg"; with isDp true,
    	// the pixel values from ScreenUtils.dip2px replace the 50s.
    	int w = isDp ? ScreenUtils.dip2px(context, width) : width;
    	int h = isDp ? ScreenUtils.dip2px(context, height) : height;
    	sb.append(prefix).append("_").append(w).append("x").append(h).append(".jpg");
    	return sb.toString();
    }
}
