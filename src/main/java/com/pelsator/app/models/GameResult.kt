package com.pelsator.app.models

/** A game of GameResponse.result is a market record. */
typealias GameResult = GalidisawarModel
