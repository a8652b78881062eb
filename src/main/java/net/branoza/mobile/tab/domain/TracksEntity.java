/*
 * Serializable track description whose fields, including the percussion flag, are all strings.
 */
package net.branoza.mobile.tab.domain;

import java.io.Serializable;

public class TracksEntity implements Serializable{

    public String en;
    public String name;
    public String instrument;
    public String isPercussionTrack;
    public String midi;
}
