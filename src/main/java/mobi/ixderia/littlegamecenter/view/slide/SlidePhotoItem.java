/*
 * Serializable holder for one photo, as a local file path, a remote url with its thumbnail url, or
 * both; the slide viewer uses the path when that file exists and otherwise falls back to the url.
 */
package mobi.ixderia.littlegamecenter.view.slide;

import java.io.Serializable;

public class SlidePhotoItem implements Serializable{

	/**
	 * Fixed, so instances serialized into intent extras can still be read back after the class
	 * changes.
	 */
	private static final long serialVersionUID = 6947738033674027998L;
	// 全路径 or файл folder(full)
	private String mPath;
	//url or link
	private String mUrl;
	//缩略图url or link thumb
	private String mThumb;
	public String getPath() {
		return mPath;
	}
	public void setPath(String mPath) {
		this.mPath = mPath;
	}
	public String getUrl() {
		return mUrl;
	}
	public void setUrl(String mUrl) {
		this.mUrl = mUrl;
	}
	public String getThumb() {
		return mThumb;
	}
	public void setmThumb(String mThumb) {
		this.mThumb = mThumb;
	}
	public SlidePhotoItem(String url, String mThumb) {
		super();
		this.mUrl = url;
		this.mThumb = mThumb;
	}

	public SlidePhotoItem(String file_path){
		this.mPath = file_path;
	}

	public SlidePhotoItem(){}

	public SlidePhotoItem(String file_folder, String url, String thumb_url) {

		this.mPath = file_folder;
		this.mUrl = url;
		this.mThumb = thumb_url;
	}
}
