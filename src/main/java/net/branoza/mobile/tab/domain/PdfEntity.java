/*
 * Serializable holder of a PDF's aid, url and tab info.
 */
package net.branoza.mobile.tab.domain;

import java.io.Serializable;
import java.util.List;

public class PdfEntity implements Serializable{

    public String aid;
    /**
     * Inside PdfEntity this name means the nested class below, with its update and png fields, not
     * the package's TabinfoEntity.
     */
    public TabinfoEntity tabinfo;
    public String url;

    public static class TabinfoEntity implements Serializable{

        public String update;
        public List<String> png;

    }
}
