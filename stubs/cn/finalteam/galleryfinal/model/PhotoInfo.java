// Stand-in for GalleryFinal (cn.finalteam.galleryfinal): a picked photo.
package cn.finalteam.galleryfinal.model;

public class PhotoInfo {
    private String photoPath;

    public String getPhotoPath() {
        return photoPath;
    }
}
