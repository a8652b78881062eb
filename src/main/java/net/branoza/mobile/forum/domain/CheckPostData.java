/*
 * Holds the posting check result as nested public fields: the allowed thread types with a required
 * value, and the posting permissions with upload settings, remaining attachment quota, reply and
 * post values and an upload hash. Every leaf value is a String, so numbers and flags must be
 * parsed before use.
 */
package net.branoza.mobile.forum.domain;

import java.util.List;

public class CheckPostData {

    public AllowTypesEntity allowtypes;
    public AllowpermEntity allowperm;

    public static class AllowTypesEntity {

        public String required;

        public List<TypeEntity> types;

        public static class TypeEntity {
            public String typename;
            public String typeid;
        }
    }

    public static class AllowpermEntity {

        public AllowuploadEntity allowupload;
        public AttachremainEntity attachremain;
        public String allowreply;
        public String uploadhash;
        public String allowpost;

        /**
         * Keeps one String per listed file extension. An extension without a field here has no
         * entry in this holder.
         */
        public static class AllowuploadEntity {
            public String zip;
            public String rar;
            public String pdf;
            public String txt;
            public String jpg;
            public String jpeg;
            public String gif;
            public String png;
            public String mp3;
        }

        public static class AttachremainEntity {
            public String size;
            public String count;
        }
    }
}
