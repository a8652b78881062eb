/*
 * Empty class with no fields or methods; it holds no data.
 */
package net.branoza.mobile.service.domain;

public class MarkedMessageData {
}
