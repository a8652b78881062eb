/*
 * Serializable chord description: a name, a first fret and a list of string values.
 */
package net.branoza.mobile.tab.domain;

import java.io.Serializable;
import java.util.List;

public class ChordsEntity implements Serializable{

    public String name;
    public String firstFret;
    public List<String> strings;

}
