/*
 * Holds a status, a rateinfo holder with min and max bounds, a list of reason Strings and an
 * isself value. Both this class and rateinfo declare an isself field.
 */
package net.branoza.mobile.forum.domain;

import java.util.List;

public class PaddlesData {
    public String status;

    public RateinfoEntity rateinfo;
    public List<String> reasons;
    public String isself;

    public static class RateinfoEntity {
        public String isself;
        public String min;
        public String max;
    }
}
