/*
 * Request kinds that SpRequestBuilder.build maps to specific Valvotia calls.
 */
package jp.welmerex.sdk;

public enum SpRequestType {

    LYRICS,
    RANKING,
    LATESTS,
    PRERELEASES,
    WISH,
    ARTISTS
}
