/*
 * Serializable holder of an artist's details; every field is a String except extra, which is typed
 * Object so it can hold any value.
 */
package net.branoza.mobile.tab.domain;

import java.io.Serializable;

public class ArtistInfo  implements Serializable{

    public String fid;
    public String tabs;
    public String lastpost;
    public String membernum;
    public String icon;
    public String name;
    public String subname;
    public String description;
    public String description_sum;
    public String fullname;
    public Object extra;

}
