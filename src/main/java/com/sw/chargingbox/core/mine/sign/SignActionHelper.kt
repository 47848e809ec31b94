/*
 * Handles one video watch during sign-in and decides whether today's count now meets the threshold
 * for the given day slot. It first increments either the supplementary or the normal counter in
 * SpSignIn, then reads it back and compares it with a fixed threshold for signBean.sign. Below the
 * threshold it calls onRefreshView; otherwise it calls onSupSign or onSign with that day index. A
 * day value that matches no case calls no callback at all.
 */
package com.sw.chargingbox.core.mine.sign

import com.sw.chargingbox.core.mine.bean.SignDataBean

object SignActionHelper {

    /**
     * supSign chooses the supplementary counter and the onSupSign callback; otherwise the normal
     * counter and onSign are used.
     */
    fun sign(signBean: SignDataBean, signListener: SignListener) {
        if (signBean.supSign) {
            // The increment runs before any comparison, so the current watch is counted: with 4
            // stored, this makes 5, and day 1 reaches onSupSign.
            SpSignIn.addSupSignInVideosTimes()
            // The supplementary branch has no case 0. Days 1–3 need 5 watches today, day 4 needs
            // 10, day 5 needs 12 and day 6 needs 20.
            when (signBean.sign) {
                1 -> if (SpSignIn.getSupSignInVideosTimes() < 5) {
                    signListener.onRefreshView()
                } else {
                    signListener.onSupSign(1)
                }
                2 -> if (SpSignIn.getSupSignInVideosTimes() < 5) {
                    signListener.onRefreshView()
                } else {
                    signListener.onSupSign(2)
                }
                3 -> if (SpSignIn.getSupSignInVideosTimes() < 5) {
                    signListener.onRefreshView()
                } else {
                    signListener.onSupSign(3)
                }
                4 -> if (SpSignIn.getSupSignInVideosTimes() < 10) {
                    signListener.onRefreshView()
                } else {
                    signListener.onSupSign(4)
                }
                5 -> if (SpSignIn.getSupSignInVideosTimes() < 12) {
                    signListener.onRefreshView()
                } else {
                    signListener.onSupSign(5)
                }
                6 -> if (SpSignIn.getSupSignInVideosTimes() < 20) {
                    signListener.onRefreshView()
                } else {
                    signListener.onSupSign(6)
                }
            }
        } else {
            // Same increment-then-compare order, using the normal counter.
            SpSignIn.addSignInVideosTimes()
            when (signBean.sign) {
                // For days 0–3 the threshold is 1. Starting from the default 0, the first call
                // raises the count to 1 and goes straight to onSign.
                0 -> if (SpSignIn.getSignInVideosTimes() < 1) {
                    // 观看视频的次数小于1
                    signListener.onRefreshView()
                } else {
                    signListener.onSign(0)
                }
                1 -> if (SpSignIn.getSignInVideosTimes() < 1) {
                    // 观看视频的次数小于1
                    signListener.onRefreshView()
                } else {
                    signListener.onSign(1)
                }
                2 -> if (SpSignIn.getSignInVideosTimes() < 1) {
                    // 观看视频的次数小于1
                    signListener.onRefreshView()
                } else {
                    signListener.onSign(2)
                }
                3 -> if (SpSignIn.getSignInVideosTimes() < 1) {
                    // 观看视频的次数小于1
                    signListener.onRefreshView()
                } else {
                    signListener.onSign(3)
                }
                // Days 4, 5 and 6 need 10, 12 and 20 watches today; 7 or any other value matches
                // nothing.
                4 -> if (SpSignIn.getSignInVideosTimes() < 10) {
                    signListener.onRefreshView()
                } else {
                    signListener.onSign(4)
                }
                5 -> if (SpSignIn.getSignInVideosTimes() < 12) {
                    signListener.onRefreshView()
                } else {
                    signListener.onSign(5)
                }
                6 -> if (SpSignIn.getSignInVideosTimes() < 20) {
                    signListener.onRefreshView()
                } else {
                    signListener.onSign(6)
                }
            }
        }
    }
}
