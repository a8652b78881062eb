/*
 * Declares a type with no members at all.
 */
package net.branoza.mobile.forum.domain;

public class ThreadModelDetailItem {

}
