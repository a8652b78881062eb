/*
 * Declares an empty domain class with no fields or methods.
 */
package net.branoza.mobile.song.domain;

public class AlbumContent {
}
