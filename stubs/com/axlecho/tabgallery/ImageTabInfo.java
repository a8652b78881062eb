// Stand-in for the tab gallery library's ImageTabInfo: a tab made of images, passed to
// GalleryActivity in the "gallery_info" extra.
package com.axlecho.tabgallery;

import java.io.Serializable;

public class ImageTabInfo implements Serializable {
    public long gid;
    public String[] imgs;

    public ImageTabInfo() {
    }
}
