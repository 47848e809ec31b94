/*
 * Reward entry whose name and count DrawPieceResultAdapter displays. All four properties are
 * mutable.
 */
package com.sw.chargingbox.core.piece.bean

class RewardItemBean(var imgUrl:String,var img:Int,var name:String,var count:Int)
