/*
 * Immutable holder for PK results: three lists of PKResultBean, a win value and the two Long team
 * scores.
 */
package com.jalvetor.mutter.ui.room.bean

/**
 * win is the only parameter with a default of 0, so callers may omit it but must pass every other
 * value.
 */
class Mics9PKResultBean(
    val readMap: ArrayList<PKResultBean>, val blueMap: ArrayList<PKResultBean>, val rankMap: ArrayList<PKResultBean>,
    val win: Int = 0, val redScore: Long, val blueScore: Long
)
