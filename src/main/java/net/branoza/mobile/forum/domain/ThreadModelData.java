/*
 * Holds a list of ThreadModelItem forums, each an fid and a name.
 */
package net.branoza.mobile.forum.domain;

import java.util.List;

public class ThreadModelData {
    public List<ThreadModelItem> forums;
}
