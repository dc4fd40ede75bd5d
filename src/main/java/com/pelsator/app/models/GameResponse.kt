/*
 * Wrapper whose single result field holds a list of GameResult entries.
 */
package com.pelsator.app.models

data class GameResponse(
    val result: List<GameResult>
)
