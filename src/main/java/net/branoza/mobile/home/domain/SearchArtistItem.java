/*
 * Holds one artist result. It is Serializable, so it can be put into a Bundle or Intent whole.
 */
package net.branoza.mobile.home.domain;

import java.io.Serializable;

public class SearchArtistItem implements Serializable {

    public String fid;
    public String name;
    public String icon;
    public String membernum;
    public String tabs;
    public String subname;
    public String description;

}
