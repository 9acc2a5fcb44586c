/*
 * Extends List without adding members, giving SpArtistList and SpSongList one shared result-list
 * type.
 */
package jp.welmerex.sdk;

import java.util.List;

public interface SpItemList<E> extends List<E> {
}
