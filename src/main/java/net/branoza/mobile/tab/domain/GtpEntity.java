/*
 * Serializable holder of a tab file's ids, tempo, extension and TabinfoEntity, with a toString
 * that prints the ids and title.
 */
package net.branoza.mobile.tab.domain;

import java.io.Serializable;

public class GtpEntity implements Serializable {
    public String aid;
    public String aidencode;
    public String tabau;
    public TabinfoEntity tabinfo;
    public String tempo;
    public String ext;

    @Override
    public String toString() {
        // Reads tabinfo.title, so tabinfo must be set before this is called.
        return "aid " + aid + " aidencode " + aidencode + " tabau " + tabau + " tabinfo " + tabinfo.title;
    }
}
