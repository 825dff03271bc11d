/*
 * Callback that receives the game id when a mini-game dialog closes.
 */
package com.lorlenix.sdk.api.listener;

public interface MiniGameListener { void onMiniGameClosed(String gameId); }
