package net.branoza.mobile.forum.domain;

/**
 * 加减分
 */
public class PaddlesItem {
}
