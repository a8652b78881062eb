/*
 * Carries a single ctid String and no other state.
 */
package net.branoza.mobile.forum.domain;

public class CreateCollectionData {

    public String ctid;
}
