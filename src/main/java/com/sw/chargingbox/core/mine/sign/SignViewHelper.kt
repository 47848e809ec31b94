/*
 * Renders a seven-day sign-in strip and its confirm button into a FragmentMineBinding from one
 * SignDataBean. setSignInView first sets the day-six content image, then splits three ways: the
 * make-up branch when supSign is true, otherwise the signed-today or not-yet-signed branch chosen
 * by todaySign. Within each branch the sign count decides which status icons are visible, whether
 * each shows the done or the make-up image, which day cells and titles get the light or gray
 * background, and which count labels get white shadowed text. setSignAlertView uses the same
 * three-way split to set the confirm and give-up buttons. It compares the video count from
 * getWatchTime with counters read from SpSignIn and toasts how many videos remain. Neither method
 * keeps state between calls; every result is written straight into the binding passed in, so the
 * caller must pass the current bean each time.
 */
package com.sw.chargingbox.core.mine.sign

import android.app.Activity
import android.text.Html
import android.view.View
import android.widget.TextView
import com.silas.toast.ToastUtil
import com.sw.chargingbox.R
import com.sw.chargingbox.core.mine.bean.SignDataBean
import com.sw.chargingbox.databinding.FragmentMineBinding

/**
 * Holds no fields, so both public methods depend only on their arguments and on the counters they
 * read from SpSignIn. They change view properties directly, so like any Android view code they
 * must run on the main thread.
 */
object SignViewHelper {

    /**
     * Reads sign, supSign, todaySign and isSixHasExchange and writes icon images, icon visibility
     * and backgrounds into binding; activity is used only to look up text colors. supSign is
     * tested first, so todaySign is ignored whenever supSign is true. Each matched case sets all
     * seven icons, cells and titles. A sign value with no case in the chosen branch (0 or 7 with
     * supSign, 0 when signed today, 7 when not) changes only the day-six content image. Every
     * other view then keeps whatever an earlier call left on it.
     */
    fun setSignInView(activity: Activity, binding: FragmentMineBinding, signBean: SignDataBean) {
        // This runs before and apart from the branch logic, so the day-six content image is
        // refreshed even when sign matches no case below.
        if (signBean.isSixHasExchange) {
            // Gift image when isSixHasExchange is true; any other value falls through to the money
            // image below.
            binding.ivSignInContent6.setImageResource(R.mipmap.ic_sign_in_gift)
        } else {
            binding.ivSignInContent6.setImageResource(R.mipmap.ic_sign_in_money)
        }
        // Make-up branch. With n = sign (1 to 6), icons 1..n show done. Icon n+1 is also made
        // visible with the make-up image, which marks the day to recover. Cells and titles 1..n+2
        // turn light, capped at seven, and the rest turn gray. Example: n = 2 gives icons 1–3
        // visible (1–2 done, 3 make-up), cells and titles 1–4 light and 5–7 gray, and counts 1–4
        // shadowed.
        if (signBean.supSign) {
            // The when has no else branch, so sign 0, 7 or any other value outside 1–6 leaves the
            // whole strip as it was.
            when (signBean.sign) {
                // n = 1: icons 1 and 2 visible (1 done, 2 make-up), cells and titles 1–3 light,
                // counts 1–3 shadowed.
                1 -> {
                    // Visibility is set on all seven icons, not only the shown ones. An icon made
                    // visible by an earlier call with a larger sign would otherwise stay on
                    // screen.
                    binding.ivSignInStatus1.visibility = View.VISIBLE
                    binding.ivSignInStatus2.visibility = View.VISIBLE
                    binding.ivSignInStatus3.visibility = View.GONE
                    binding.ivSignInStatus4.visibility = View.GONE
                    binding.ivSignInStatus5.visibility = View.GONE
                    binding.ivSignInStatus6.visibility = View.GONE
                    binding.ivSignInStatus7.visibility = View.GONE
                    // Images are set on all seven icons, including the GONE ones. On screen only
                    // icon 1 (done) and icon 2 (make-up) show.
                    binding.ivSignInStatus1.setImageResource(R.mipmap.ic_sign_in_done)
                    binding.ivSignInStatus2.setImageResource(R.mipmap.ic_sign_in_sup)
                    binding.ivSignInStatus3.setImageResource(R.mipmap.ic_sign_in_sup)
                    binding.ivSignInStatus4.setImageResource(R.mipmap.ic_sign_in_sup)
                    binding.ivSignInStatus5.setImageResource(R.mipmap.ic_sign_in_sup)
                    binding.ivSignInStatus6.setImageResource(R.mipmap.ic_sign_in_sup)
                    binding.ivSignInStatus7.setImageResource(R.mipmap.ic_sign_in_sup)
                    // Cells 1–3 are light: the done day, the make-up day and the day after it.
                    // Cells 4–7 are gray.
                    binding.clSignInDay1.setBackgroundResource(R.drawable.shape_sign_in_light)
                    binding.clSignInDay2.setBackgroundResource(R.drawable.shape_sign_in_light)
                    binding.clSignInDay3.setBackgroundResource(R.drawable.shape_sign_in_light)
                    binding.clSignInDay4.setBackgroundResource(R.drawable.shape_sign_in_gray)
                    binding.clSignInDay5.setBackgroundResource(R.drawable.shape_sign_in_gray)
                    binding.clSignInDay6.setBackgroundResource(R.drawable.shape_sign_in_gray)
                    binding.clSignInDay7.setBackgroundResource(R.drawable.shape_sign_in_gray)
                    // Titles follow the same light/gray split as the cells, so cell and title of
                    // each day always agree in this case.
                    binding.tvSignInTitle1.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                    binding.tvSignInTitle2.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                    binding.tvSignInTitle3.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                    binding.tvSignInTitle4.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                    binding.tvSignInTitle5.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                    binding.tvSignInTitle6.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                    binding.tvSignInTitle7.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                    // setTextShadow is called only for the counts under the three light cells.
                    // Counts 4–7 are not changed by this call.
                    setTextShadow(activity, binding.tvSignInCount1)
                    setTextShadow(activity, binding.tvSignInCount2)
                    setTextShadow(activity, binding.tvSignInCount3)
                }

                // n = 2: icons 1–3 visible with icon 3 as the make-up marker, cells and titles 1–4
                // light, counts 1–4 shadowed.
                2 -> {
                    // Icons 4–7 are hidden, which clears any that a call with a larger sign had
                    // shown.
                    binding.ivSignInStatus1.visibility = View.VISIBLE
                    binding.ivSignInStatus2.visibility = View.VISIBLE
                    binding.ivSignInStatus3.visibility = View.VISIBLE
                    binding.ivSignInStatus4.visibility = View.GONE
                    binding.ivSignInStatus5.visibility = View.GONE
                    binding.ivSignInStatus6.visibility = View.GONE
                    binding.ivSignInStatus7.visibility = View.GONE
                    binding.ivSignInStatus1.setImageResource(R.mipmap.ic_sign_in_done)
                    binding.ivSignInStatus2.setImageResource(R.mipmap.ic_sign_in_done)
                    binding.ivSignInStatus3.setImageResource(R.mipmap.ic_sign_in_sup)
                    binding.ivSignInStatus4.setImageResource(R.mipmap.ic_sign_in_sup)
                    binding.ivSignInStatus5.setImageResource(R.mipmap.ic_sign_in_sup)
                    binding.ivSignInStatus6.setImageResource(R.mipmap.ic_sign_in_sup)
                    binding.ivSignInStatus7.setImageResource(R.mipmap.ic_sign_in_sup)
                    // n + 2 = 4, so cells 1–4 are light and 5–7 gray.
                    binding.clSignInDay1.setBackgroundResource(R.drawable.shape_sign_in_light)
                    binding.clSignInDay2.setBackgroundResource(R.drawable.shape_sign_in_light)
                    binding.clSignInDay3.setBackgroundResource(R.drawable.shape_sign_in_light)
                    binding.clSignInDay4.setBackgroundResource(R.drawable.shape_sign_in_light)
                    binding.clSignInDay5.setBackgroundResource(R.drawable.shape_sign_in_gray)
                    binding.clSignInDay6.setBackgroundResource(R.drawable.shape_sign_in_gray)
                    binding.clSignInDay7.setBackgroundResource(R.drawable.shape_sign_in_gray)
                    binding.tvSignInTitle1.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                    binding.tvSignInTitle2.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                    binding.tvSignInTitle3.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                    binding.tvSignInTitle4.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                    binding.tvSignInTitle5.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                    binding.tvSignInTitle6.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                    binding.tvSignInTitle7.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                    setTextShadow(activity, binding.tvSignInCount1)
                    setTextShadow(activity, binding.tvSignInCount2)
                    setTextShadow(activity, binding.tvSignInCount3)
                    setTextShadow(activity, binding.tvSignInCount4)
                }

                // n = 3: icons 1–4 visible (1–3 done, 4 make-up), cells and titles 1–5 light, 6–7
                // gray, counts 1–5 shadowed.
                3 -> {
                    binding.ivSignInStatus1.visibility = View.VISIBLE
                    binding.ivSignInStatus2.visibility = View.VISIBLE
                    binding.ivSignInStatus3.visibility = View.VISIBLE
                    binding.ivSignInStatus4.visibility = View.VISIBLE
                    binding.ivSignInStatus5.visibility = View.GONE
                    binding.ivSignInStatus6.visibility = View.GONE
                    binding.ivSignInStatus7.visibility = View.GONE
                    // Three done images, then the make-up image on icon 4, which is the last
                    // visible one.
                    binding.ivSignInStatus1.setImageResource(R.mipmap.ic_sign_in_done)
                    binding.ivSignInStatus2.setImageResource(R.mipmap.ic_sign_in_done)
                    binding.ivSignInStatus3.setImageResource(R.mipmap.ic_sign_in_done)
                    binding.ivSignInStatus4.setImageResource(R.mipmap.ic_sign_in_sup)
                    binding.ivSignInStatus5.setImageResource(R.mipmap.ic_sign_in_sup)
                    binding.ivSignInStatus6.setImageResource(R.mipmap.ic_sign_in_sup)
                    binding.ivSignInStatus7.setImageResource(R.mipmap.ic_sign_in_sup)
                    binding.clSignInDay1.setBackgroundResource(R.drawable.shape_sign_in_light)
                    binding.clSignInDay2.setBackgroundResource(R.drawable.shape_sign_in_light)
                    binding.clSignInDay3.setBackgroundResource(R.drawable.shape_sign_in_light)
                    binding.clSignInDay4.setBackgroundResource(R.drawable.shape_sign_in_light)
                    binding.clSignInDay5.setBackgroundResource(R.drawable.shape_sign_in_light)
                    binding.clSignInDay6.setBackgroundResource(R.drawable.shape_sign_in_gray)
                    binding.clSignInDay7.setBackgroundResource(R.drawable.shape_sign_in_gray)
                    binding.tvSignInTitle1.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                    binding.tvSignInTitle2.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                    binding.tvSignInTitle3.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                    binding.tvSignInTitle4.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                    binding.tvSignInTitle5.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                    binding.tvSignInTitle6.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                    binding.tvSignInTitle7.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                    setTextShadow(activity, binding.tvSignInCount1)
                    setTextShadow(activity, binding.tvSignInCount2)
                    setTextShadow(activity, binding.tvSignInCount3)
                    setTextShadow(activity, binding.tvSignInCount4)
                    setTextShadow(activity, binding.tvSignInCount5)
                }

                // n = 4: icons 1–5 visible (1–4 done, 5 make-up), cells and titles 1–6 light, only
                // day 7 gray, counts 1–6 shadowed.
                4 -> {
                    binding.ivSignInStatus1.visibility = View.VISIBLE
                    binding.ivSignInStatus2.visibility = View.VISIBLE
                    binding.ivSignInStatus3.visibility = View.VISIBLE
                    binding.ivSignInStatus4.visibility = View.VISIBLE
                    binding.ivSignInStatus5.visibility = View.VISIBLE
                    binding.ivSignInStatus6.visibility = View.GONE
                    binding.ivSignInStatus7.visibility = View.GONE
                    binding.ivSignInStatus1.setImageResource(R.mipmap.ic_sign_in_done)
                    binding.ivSignInStatus2.setImageResource(R.mipmap.ic_sign_in_done)
                    binding.ivSignInStatus3.setImageResource(R.mipmap.ic_sign_in_done)
                    binding.ivSignInStatus4.setImageResource(R.mipmap.ic_sign_in_done)
                    binding.ivSignInStatus5.setImageResource(R.mipmap.ic_sign_in_sup)
                    binding.ivSignInStatus6.setImageResource(R.mipmap.ic_sign_in_sup)
                    binding.ivSignInStatus7.setImageResource(R.mipmap.ic_sign_in_sup)
                    binding.clSignInDay1.setBackgroundResource(R.drawable.shape_sign_in_light)
                    binding.clSignInDay2.setBackgroundResource(R.drawable.shape_sign_in_light)
                    binding.clSignInDay3.setBackgroundResource(R.drawable.shape_sign_in_light)
                    binding.clSignInDay4.setBackgroundResource(R.drawable.shape_sign_in_light)
                    binding.clSignInDay5.setBackgroundResource(R.drawable.shape_sign_in_light)
                    binding.clSignInDay6.setBackgroundResource(R.drawable.shape_sign_in_light)
                    // Day 7 is the only gray cell because n + 2 = 6.
                    binding.clSignInDay7.setBackgroundResource(R.drawable.shape_sign_in_gray)
                    binding.tvSignInTitle1.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                    binding.tvSignInTitle2.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                    binding.tvSignInTitle3.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                    binding.tvSignInTitle4.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                    binding.tvSignInTitle5.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                    binding.tvSignInTitle6.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                    binding.tvSignInTitle7.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                    setTextShadow(activity, binding.tvSignInCount1)
                    setTextShadow(activity, binding.tvSignInCount2)
                    setTextShadow(activity, binding.tvSignInCount3)
                    setTextShadow(activity, binding.tvSignInCount4)
                    setTextShadow(activity, binding.tvSignInCount5)
                    setTextShadow(activity, binding.tvSignInCount6)
                }

                // n = 5: icons 1–6 visible (1–5 done, 6 make-up). n + 2 = 7 lights every cell and
                // title. Counts stop at 6, because tvSignInCount7 is never passed to setTextShadow
                // in this method.
                5 -> {
                    binding.ivSignInStatus1.visibility = View.VISIBLE
                    binding.ivSignInStatus2.visibility = View.VISIBLE
                    binding.ivSignInStatus3.visibility = View.VISIBLE
                    binding.ivSignInStatus4.visibility = View.VISIBLE
                    binding.ivSignInStatus5.visibility = View.VISIBLE
                    binding.ivSignInStatus6.visibility = View.VISIBLE
                    // Icon 7 stays hidden because only n + 1 = 6 icons are shown.
                    binding.ivSignInStatus7.visibility = View.GONE
                    binding.ivSignInStatus1.setImageResource(R.mipmap.ic_sign_in_done)
                    binding.ivSignInStatus2.setImageResource(R.mipmap.ic_sign_in_done)
                    binding.ivSignInStatus3.setImageResource(R.mipmap.ic_sign_in_done)
                    binding.ivSignInStatus4.setImageResource(R.mipmap.ic_sign_in_done)
                    binding.ivSignInStatus5.setImageResource(R.mipmap.ic_sign_in_done)
                    binding.ivSignInStatus6.setImageResource(R.mipmap.ic_sign_in_sup)
                    binding.ivSignInStatus7.setImageResource(R.mipmap.ic_sign_in_sup)
                    // All seven cells are light from here up in this branch; nothing is gray.
                    binding.clSignInDay1.setBackgroundResource(R.drawable.shape_sign_in_light)
                    binding.clSignInDay2.setBackgroundResource(R.drawable.shape_sign_in_light)
                    binding.clSignInDay3.setBackgroundResource(R.drawable.shape_sign_in_light)
                    binding.clSignInDay4.setBackgroundResource(R.drawable.shape_sign_in_light)
                    binding.clSignInDay5.setBackgroundResource(R.drawable.shape_sign_in_light)
                    binding.clSignInDay6.setBackgroundResource(R.drawable.shape_sign_in_light)
                    binding.clSignInDay7.setBackgroundResource(R.drawable.shape_sign_in_light)
                    binding.tvSignInTitle1.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                    binding.tvSignInTitle2.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                    binding.tvSignInTitle3.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                    binding.tvSignInTitle4.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                    binding.tvSignInTitle5.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                    binding.tvSignInTitle6.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                    binding.tvSignInTitle7.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                    setTextShadow(activity, binding.tvSignInCount1)
                    setTextShadow(activity, binding.tvSignInCount2)
                    setTextShadow(activity, binding.tvSignInCount3)
                    setTextShadow(activity, binding.tvSignInCount4)
                    setTextShadow(activity, binding.tvSignInCount5)
                    setTextShadow(activity, binding.tvSignInCount6)
                }

                // n = 6: every icon is visible, 1–6 done and 7 carrying the make-up image. All
                // cells and titles are light, since n + 2 = 8 is capped at the seventh day.
                6 -> {
                    binding.ivSignInStatus1.visibility = View.VISIBLE
                    binding.ivSignInStatus2.visibility = View.VISIBLE
                    binding.ivSignInStatus3.visibility = View.VISIBLE
                    binding.ivSignInStatus4.visibility = View.VISIBLE
                    binding.ivSignInStatus5.visibility = View.VISIBLE
                    binding.ivSignInStatus6.visibility = View.VISIBLE
                    binding.ivSignInStatus7.visibility = View.VISIBLE
                    binding.ivSignInStatus1.setImageResource(R.mipmap.ic_sign_in_done)
                    binding.ivSignInStatus2.setImageResource(R.mipmap.ic_sign_in_done)
                    binding.ivSignInStatus3.setImageResource(R.mipmap.ic_sign_in_done)
                    binding.ivSignInStatus4.setImageResource(R.mipmap.ic_sign_in_done)
                    binding.ivSignInStatus5.setImageResource(R.mipmap.ic_sign_in_done)
                    binding.ivSignInStatus6.setImageResource(R.mipmap.ic_sign_in_done)
                    // Day 7 is the only icon left with the make-up image.
                    binding.ivSignInStatus7.setImageResource(R.mipmap.ic_sign_in_sup)
                    binding.clSignInDay1.setBackgroundResource(R.drawable.shape_sign_in_light)
                    binding.clSignInDay2.setBackgroundResource(R.drawable.shape_sign_in_light)
                    binding.clSignInDay3.setBackgroundResource(R.drawable.shape_sign_in_light)
                    binding.clSignInDay4.setBackgroundResource(R.drawable.shape_sign_in_light)
                    binding.clSignInDay5.setBackgroundResource(R.drawable.shape_sign_in_light)
                    binding.clSignInDay6.setBackgroundResource(R.drawable.shape_sign_in_light)
                    binding.clSignInDay7.setBackgroundResource(R.drawable.shape_sign_in_light)
                    binding.tvSignInTitle1.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                    binding.tvSignInTitle2.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                    binding.tvSignInTitle3.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                    binding.tvSignInTitle4.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                    binding.tvSignInTitle5.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                    binding.tvSignInTitle6.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                    binding.tvSignInTitle7.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                    // Counts 1–6 are shadowed, the same set as n = 5. tvSignInCount7 is left as it
                    // is here too.
                    setTextShadow(activity, binding.tvSignInCount1)
                    setTextShadow(activity, binding.tvSignInCount2)
                    setTextShadow(activity, binding.tvSignInCount3)
                    setTextShadow(activity, binding.tvSignInCount4)
                    setTextShadow(activity, binding.tvSignInCount5)
                    setTextShadow(activity, binding.tvSignInCount6)
                }
            }
        } else {
            // Signed-today branch, reached only when supSign is false. With n = sign (1 to 7),
            // icons 1..n are visible and done and the rest are hidden. Exactly cells and titles
            // 1..n are light, so no day beyond the signed ones is highlighted. Example: n = 3
            // gives icons 1–3 done, cells 1–3 light and 4–7 gray, counts 1–3 shadowed.
            if (signBean.todaySign) {
                // Cases cover 1 to 7. Sign 0 or anything outside that range matches nothing here
                // and leaves the views unchanged.
                when (signBean.sign) {
                    // n = 1: only icon 1 is visible and done, only cell and title 1 are light, and
                    // only count 1 is shadowed.
                    1 -> {
                        binding.ivSignInStatus1.visibility = View.VISIBLE
                        binding.ivSignInStatus2.visibility = View.GONE
                        binding.ivSignInStatus3.visibility = View.GONE
                        binding.ivSignInStatus4.visibility = View.GONE
                        binding.ivSignInStatus5.visibility = View.GONE
                        binding.ivSignInStatus6.visibility = View.GONE
                        binding.ivSignInStatus7.visibility = View.GONE
                        // Icons 2–7 get the make-up image although they are hidden, so no make-up
                        // marker appears in this branch.
                        binding.ivSignInStatus1.setImageResource(R.mipmap.ic_sign_in_done)
                        binding.ivSignInStatus2.setImageResource(R.mipmap.ic_sign_in_sup)
                        binding.ivSignInStatus3.setImageResource(R.mipmap.ic_sign_in_sup)
                        binding.ivSignInStatus4.setImageResource(R.mipmap.ic_sign_in_sup)
                        binding.ivSignInStatus5.setImageResource(R.mipmap.ic_sign_in_sup)
                        binding.ivSignInStatus6.setImageResource(R.mipmap.ic_sign_in_sup)
                        binding.ivSignInStatus7.setImageResource(R.mipmap.ic_sign_in_sup)
                        // Only day 1 is light. Unlike the not-yet-signed branch, the next day is
                        // not lit here.
                        binding.clSignInDay1.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay2.setBackgroundResource(R.drawable.shape_sign_in_gray)
                        binding.clSignInDay3.setBackgroundResource(R.drawable.shape_sign_in_gray)
                        binding.clSignInDay4.setBackgroundResource(R.drawable.shape_sign_in_gray)
                        binding.clSignInDay5.setBackgroundResource(R.drawable.shape_sign_in_gray)
                        binding.clSignInDay6.setBackgroundResource(R.drawable.shape_sign_in_gray)
                        binding.clSignInDay7.setBackgroundResource(R.drawable.shape_sign_in_gray)
                        binding.tvSignInTitle1.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle2.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                        binding.tvSignInTitle3.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                        binding.tvSignInTitle4.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                        binding.tvSignInTitle5.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                        binding.tvSignInTitle6.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                        binding.tvSignInTitle7.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                        setTextShadow(activity, binding.tvSignInCount1)
                    }

                    // n = 2: icons 1–2 visible and done, cells and titles 1–2 light, 3–7 gray,
                    // counts 1–2 shadowed.
                    2 -> {
                        binding.ivSignInStatus1.visibility = View.VISIBLE
                        binding.ivSignInStatus2.visibility = View.VISIBLE
                        binding.ivSignInStatus3.visibility = View.GONE
                        binding.ivSignInStatus4.visibility = View.GONE
                        binding.ivSignInStatus5.visibility = View.GONE
                        binding.ivSignInStatus6.visibility = View.GONE
                        binding.ivSignInStatus7.visibility = View.GONE
                        binding.ivSignInStatus1.setImageResource(R.mipmap.ic_sign_in_done)
                        binding.ivSignInStatus2.setImageResource(R.mipmap.ic_sign_in_done)
                        binding.ivSignInStatus3.setImageResource(R.mipmap.ic_sign_in_sup)
                        binding.ivSignInStatus4.setImageResource(R.mipmap.ic_sign_in_sup)
                        binding.ivSignInStatus5.setImageResource(R.mipmap.ic_sign_in_sup)
                        binding.ivSignInStatus6.setImageResource(R.mipmap.ic_sign_in_sup)
                        binding.ivSignInStatus7.setImageResource(R.mipmap.ic_sign_in_sup)
                        binding.clSignInDay1.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay2.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay3.setBackgroundResource(R.drawable.shape_sign_in_gray)
                        binding.clSignInDay4.setBackgroundResource(R.drawable.shape_sign_in_gray)
                        binding.clSignInDay5.setBackgroundResource(R.drawable.shape_sign_in_gray)
                        binding.clSignInDay6.setBackgroundResource(R.drawable.shape_sign_in_gray)
                        binding.clSignInDay7.setBackgroundResource(R.drawable.shape_sign_in_gray)
                        binding.tvSignInTitle1.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle2.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle3.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                        binding.tvSignInTitle4.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                        binding.tvSignInTitle5.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                        binding.tvSignInTitle6.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                        binding.tvSignInTitle7.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                        setTextShadow(activity, binding.tvSignInCount1)
                        setTextShadow(activity, binding.tvSignInCount2)
                    }

                    // n = 3: icons 1–3 visible and done, cells and titles 1–3 light, counts 1–3
                    // shadowed.
                    3 -> {
                        binding.ivSignInStatus1.visibility = View.VISIBLE
                        binding.ivSignInStatus2.visibility = View.VISIBLE
                        binding.ivSignInStatus3.visibility = View.VISIBLE
                        binding.ivSignInStatus4.visibility = View.GONE
                        binding.ivSignInStatus5.visibility = View.GONE
                        binding.ivSignInStatus6.visibility = View.GONE
                        binding.ivSignInStatus7.visibility = View.GONE
                        binding.ivSignInStatus1.setImageResource(R.mipmap.ic_sign_in_done)
                        binding.ivSignInStatus2.setImageResource(R.mipmap.ic_sign_in_done)
                        binding.ivSignInStatus3.setImageResource(R.mipmap.ic_sign_in_done)
                        binding.ivSignInStatus4.setImageResource(R.mipmap.ic_sign_in_sup)
                        binding.ivSignInStatus5.setImageResource(R.mipmap.ic_sign_in_sup)
                        binding.ivSignInStatus6.setImageResource(R.mipmap.ic_sign_in_sup)
                        binding.ivSignInStatus7.setImageResource(R.mipmap.ic_sign_in_sup)
                        binding.clSignInDay1.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay2.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay3.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay4.setBackgroundResource(R.drawable.shape_sign_in_gray)
                        binding.clSignInDay5.setBackgroundResource(R.drawable.shape_sign_in_gray)
                        binding.clSignInDay6.setBackgroundResource(R.drawable.shape_sign_in_gray)
                        binding.clSignInDay7.setBackgroundResource(R.drawable.shape_sign_in_gray)
                        binding.tvSignInTitle1.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle2.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle3.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle4.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                        binding.tvSignInTitle5.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                        binding.tvSignInTitle6.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                        binding.tvSignInTitle7.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                        setTextShadow(activity, binding.tvSignInCount1)
                        setTextShadow(activity, binding.tvSignInCount2)
                        setTextShadow(activity, binding.tvSignInCount3)
                    }

                    // n = 4: icons 1–4 visible and done, cells and titles 1–4 light, 5–7 gray,
                    // counts 1–4 shadowed.
                    4 -> {
                        binding.ivSignInStatus1.visibility = View.VISIBLE
                        binding.ivSignInStatus2.visibility = View.VISIBLE
                        binding.ivSignInStatus3.visibility = View.VISIBLE
                        binding.ivSignInStatus4.visibility = View.VISIBLE
                        binding.ivSignInStatus5.visibility = View.GONE
                        binding.ivSignInStatus6.visibility = View.GONE
                        binding.ivSignInStatus7.visibility = View.GONE
                        binding.ivSignInStatus1.setImageResource(R.mipmap.ic_sign_in_done)
                        binding.ivSignInStatus2.setImageResource(R.mipmap.ic_sign_in_done)
                        binding.ivSignInStatus3.setImageResource(R.mipmap.ic_sign_in_done)
                        binding.ivSignInStatus4.setImageResource(R.mipmap.ic_sign_in_done)
                        binding.ivSignInStatus5.setImageResource(R.mipmap.ic_sign_in_sup)
                        binding.ivSignInStatus6.setImageResource(R.mipmap.ic_sign_in_sup)
                        binding.ivSignInStatus7.setImageResource(R.mipmap.ic_sign_in_sup)
                        binding.clSignInDay1.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay2.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay3.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay4.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay5.setBackgroundResource(R.drawable.shape_sign_in_gray)
                        binding.clSignInDay6.setBackgroundResource(R.drawable.shape_sign_in_gray)
                        binding.clSignInDay7.setBackgroundResource(R.drawable.shape_sign_in_gray)
                        binding.tvSignInTitle1.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle2.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle3.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle4.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle5.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                        binding.tvSignInTitle6.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                        binding.tvSignInTitle7.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                        setTextShadow(activity, binding.tvSignInCount1)
                        setTextShadow(activity, binding.tvSignInCount2)
                        setTextShadow(activity, binding.tvSignInCount3)
                        setTextShadow(activity, binding.tvSignInCount4)
                    }

                    // n = 5: icons 1–5 visible and done, cells and titles 1–5 light, 6–7 gray,
                    // counts 1–5 shadowed.
                    5 -> {
                        binding.ivSignInStatus1.visibility = View.VISIBLE
                        binding.ivSignInStatus2.visibility = View.VISIBLE
                        binding.ivSignInStatus3.visibility = View.VISIBLE
                        binding.ivSignInStatus4.visibility = View.VISIBLE
                        binding.ivSignInStatus5.visibility = View.VISIBLE
                        binding.ivSignInStatus6.visibility = View.GONE
                        binding.ivSignInStatus7.visibility = View.GONE
                        binding.ivSignInStatus1.setImageResource(R.mipmap.ic_sign_in_done)
                        binding.ivSignInStatus2.setImageResource(R.mipmap.ic_sign_in_done)
                        binding.ivSignInStatus3.setImageResource(R.mipmap.ic_sign_in_done)
                        binding.ivSignInStatus4.setImageResource(R.mipmap.ic_sign_in_done)
                        binding.ivSignInStatus5.setImageResource(R.mipmap.ic_sign_in_done)
                        binding.ivSignInStatus6.setImageResource(R.mipmap.ic_sign_in_sup)
                        binding.ivSignInStatus7.setImageResource(R.mipmap.ic_sign_in_sup)
                        binding.clSignInDay1.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay2.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay3.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay4.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay5.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay6.setBackgroundResource(R.drawable.shape_sign_in_gray)
                        binding.clSignInDay7.setBackgroundResource(R.drawable.shape_sign_in_gray)
                        binding.tvSignInTitle1.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle2.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle3.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle4.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle5.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle6.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                        binding.tvSignInTitle7.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                        setTextShadow(activity, binding.tvSignInCount1)
                        setTextShadow(activity, binding.tvSignInCount2)
                        setTextShadow(activity, binding.tvSignInCount3)
                        setTextShadow(activity, binding.tvSignInCount4)
                        setTextShadow(activity, binding.tvSignInCount5)
                    }

                    // n = 6: icons 1–6 visible and done, icon 7 hidden, cells and titles 1–6
                    // light, only day 7 gray, counts 1–6 shadowed.
                    6 -> {
                        binding.ivSignInStatus1.visibility = View.VISIBLE
                        binding.ivSignInStatus2.visibility = View.VISIBLE
                        binding.ivSignInStatus3.visibility = View.VISIBLE
                        binding.ivSignInStatus4.visibility = View.VISIBLE
                        binding.ivSignInStatus5.visibility = View.VISIBLE
                        binding.ivSignInStatus6.visibility = View.VISIBLE
                        binding.ivSignInStatus7.visibility = View.GONE
                        binding.ivSignInStatus1.setImageResource(R.mipmap.ic_sign_in_done)
                        binding.ivSignInStatus2.setImageResource(R.mipmap.ic_sign_in_done)
                        binding.ivSignInStatus3.setImageResource(R.mipmap.ic_sign_in_done)
                        binding.ivSignInStatus4.setImageResource(R.mipmap.ic_sign_in_done)
                        binding.ivSignInStatus5.setImageResource(R.mipmap.ic_sign_in_done)
                        binding.ivSignInStatus6.setImageResource(R.mipmap.ic_sign_in_done)
                        binding.ivSignInStatus7.setImageResource(R.mipmap.ic_sign_in_sup)
                        binding.clSignInDay1.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay2.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay3.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay4.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay5.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay6.setBackgroundResource(R.drawable.shape_sign_in_light)
                        // Day 7 stays gray because it has not been signed yet in this state.
                        binding.clSignInDay7.setBackgroundResource(R.drawable.shape_sign_in_gray)
                        binding.tvSignInTitle1.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle2.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle3.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle4.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle5.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle6.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle7.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                        setTextShadow(activity, binding.tvSignInCount1)
                        setTextShadow(activity, binding.tvSignInCount2)
                        setTextShadow(activity, binding.tvSignInCount3)
                        setTextShadow(activity, binding.tvSignInCount4)
                        setTextShadow(activity, binding.tvSignInCount5)
                        setTextShadow(activity, binding.tvSignInCount6)
                    }

                    // n = 7: the full week is done. Every icon is visible with the done image, and
                    // every cell and title is light.
                    7 -> {
                        binding.ivSignInStatus1.visibility = View.VISIBLE
                        binding.ivSignInStatus2.visibility = View.VISIBLE
                        binding.ivSignInStatus3.visibility = View.VISIBLE
                        binding.ivSignInStatus4.visibility = View.VISIBLE
                        binding.ivSignInStatus5.visibility = View.VISIBLE
                        binding.ivSignInStatus6.visibility = View.VISIBLE
                        binding.ivSignInStatus7.visibility = View.VISIBLE
                        binding.ivSignInStatus1.setImageResource(R.mipmap.ic_sign_in_done)
                        binding.ivSignInStatus2.setImageResource(R.mipmap.ic_sign_in_done)
                        binding.ivSignInStatus3.setImageResource(R.mipmap.ic_sign_in_done)
                        binding.ivSignInStatus4.setImageResource(R.mipmap.ic_sign_in_done)
                        binding.ivSignInStatus5.setImageResource(R.mipmap.ic_sign_in_done)
                        binding.ivSignInStatus6.setImageResource(R.mipmap.ic_sign_in_done)
                        // This is the only case in any branch where icon 7 shows the done image.
                        binding.ivSignInStatus7.setImageResource(R.mipmap.ic_sign_in_done)
                        binding.clSignInDay1.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay2.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay3.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay4.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay5.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay6.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay7.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.tvSignInTitle1.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle2.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle3.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle4.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle5.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle6.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle7.setBackgroundResource(R.drawable.shape_sign_in_title_light)

                        // Counts 1–6 are shadowed. Count 7 is not styled even when all seven days
                        // are done.
                        setTextShadow(activity, binding.tvSignInCount1)
                        setTextShadow(activity, binding.tvSignInCount2)
                        setTextShadow(activity, binding.tvSignInCount3)
                        setTextShadow(activity, binding.tvSignInCount4)
                        setTextShadow(activity, binding.tvSignInCount5)
                        setTextShadow(activity, binding.tvSignInCount6)
                    }
                }

            } else {
                // Not-yet-signed branch. With n = sign (0 to 6) days already done, icons 1..n show
                // done. Cells and titles 1..n+1 are light, so the day to sign next is lit without
                // any icon. Example: n = 2 gives icons 1–2 visible, cells and titles 1–3 light,
                // 4–7 gray, counts 1–3 shadowed.
                when (signBean.sign) {
                    // n = 0: nothing is done yet, so every icon is hidden and only day 1 is lit as
                    // the next day to sign.
                    0 -> {
                        // Icon 1 is hidden as well, because no day has a done mark yet.
                        binding.ivSignInStatus1.visibility = View.GONE
                        binding.ivSignInStatus2.visibility = View.GONE
                        binding.ivSignInStatus3.visibility = View.GONE
                        binding.ivSignInStatus4.visibility = View.GONE
                        binding.ivSignInStatus5.visibility = View.GONE
                        binding.ivSignInStatus6.visibility = View.GONE
                        binding.ivSignInStatus7.visibility = View.GONE
                        // Every icon gets the make-up image, including icon 1, but none is visible
                        // in this case.
                        binding.ivSignInStatus1.setImageResource(R.mipmap.ic_sign_in_sup)
                        binding.ivSignInStatus2.setImageResource(R.mipmap.ic_sign_in_sup)
                        binding.ivSignInStatus3.setImageResource(R.mipmap.ic_sign_in_sup)
                        binding.ivSignInStatus4.setImageResource(R.mipmap.ic_sign_in_sup)
                        binding.ivSignInStatus5.setImageResource(R.mipmap.ic_sign_in_sup)
                        binding.ivSignInStatus6.setImageResource(R.mipmap.ic_sign_in_sup)
                        binding.ivSignInStatus7.setImageResource(R.mipmap.ic_sign_in_sup)
                        // Day 1 alone is light, which is n + 1 = 1.
                        binding.clSignInDay1.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay2.setBackgroundResource(R.drawable.shape_sign_in_gray)
                        binding.clSignInDay3.setBackgroundResource(R.drawable.shape_sign_in_gray)
                        binding.clSignInDay4.setBackgroundResource(R.drawable.shape_sign_in_gray)
                        binding.clSignInDay5.setBackgroundResource(R.drawable.shape_sign_in_gray)
                        binding.clSignInDay6.setBackgroundResource(R.drawable.shape_sign_in_gray)
                        binding.clSignInDay7.setBackgroundResource(R.drawable.shape_sign_in_gray)
                        binding.tvSignInTitle1.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle2.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                        binding.tvSignInTitle3.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                        binding.tvSignInTitle4.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                        binding.tvSignInTitle5.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                        binding.tvSignInTitle6.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                        binding.tvSignInTitle7.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                        // Only count 1 is shadowed, matching the single light cell.
                        setTextShadow(activity, binding.tvSignInCount1)
                    }

                    // n = 1: icon 1 is visible and done, cells and titles 1–2 light, counts 1–2
                    // shadowed.
                    1 -> {
                        binding.ivSignInStatus1.visibility = View.VISIBLE
                        binding.ivSignInStatus2.visibility = View.GONE
                        binding.ivSignInStatus3.visibility = View.GONE
                        binding.ivSignInStatus4.visibility = View.GONE
                        binding.ivSignInStatus5.visibility = View.GONE
                        binding.ivSignInStatus6.visibility = View.GONE
                        binding.ivSignInStatus7.visibility = View.GONE
                        binding.ivSignInStatus1.setImageResource(R.mipmap.ic_sign_in_done)
                        binding.ivSignInStatus2.setImageResource(R.mipmap.ic_sign_in_sup)
                        binding.ivSignInStatus3.setImageResource(R.mipmap.ic_sign_in_sup)
                        binding.ivSignInStatus4.setImageResource(R.mipmap.ic_sign_in_sup)
                        binding.ivSignInStatus5.setImageResource(R.mipmap.ic_sign_in_sup)
                        binding.ivSignInStatus6.setImageResource(R.mipmap.ic_sign_in_sup)
                        binding.ivSignInStatus7.setImageResource(R.mipmap.ic_sign_in_sup)
                        // Cell 2 is light as the next day to sign, though its icon stays hidden.
                        binding.clSignInDay1.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay2.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay3.setBackgroundResource(R.drawable.shape_sign_in_gray)
                        binding.clSignInDay4.setBackgroundResource(R.drawable.shape_sign_in_gray)
                        binding.clSignInDay5.setBackgroundResource(R.drawable.shape_sign_in_gray)
                        binding.clSignInDay6.setBackgroundResource(R.drawable.shape_sign_in_gray)
                        binding.clSignInDay7.setBackgroundResource(R.drawable.shape_sign_in_gray)
                        binding.tvSignInTitle1.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle2.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle3.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                        binding.tvSignInTitle4.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                        binding.tvSignInTitle5.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                        binding.tvSignInTitle6.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                        binding.tvSignInTitle7.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                        setTextShadow(activity, binding.tvSignInCount1)
                        setTextShadow(activity, binding.tvSignInCount2)
                    }

                    // n = 2: icons 1–2 visible and done, cells and titles 1–3 light, 4–7 gray,
                    // counts 1–3 shadowed.
                    2 -> {
                        binding.ivSignInStatus1.visibility = View.VISIBLE
                        binding.ivSignInStatus2.visibility = View.VISIBLE
                        binding.ivSignInStatus3.visibility = View.GONE
                        binding.ivSignInStatus4.visibility = View.GONE
                        binding.ivSignInStatus5.visibility = View.GONE
                        binding.ivSignInStatus6.visibility = View.GONE
                        binding.ivSignInStatus7.visibility = View.GONE
                        binding.ivSignInStatus1.setImageResource(R.mipmap.ic_sign_in_done)
                        binding.ivSignInStatus2.setImageResource(R.mipmap.ic_sign_in_done)
                        binding.ivSignInStatus3.setImageResource(R.mipmap.ic_sign_in_sup)
                        binding.ivSignInStatus4.setImageResource(R.mipmap.ic_sign_in_sup)
                        binding.ivSignInStatus5.setImageResource(R.mipmap.ic_sign_in_sup)
                        binding.ivSignInStatus6.setImageResource(R.mipmap.ic_sign_in_sup)
                        binding.ivSignInStatus7.setImageResource(R.mipmap.ic_sign_in_sup)
                        binding.clSignInDay1.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay2.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay3.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay4.setBackgroundResource(R.drawable.shape_sign_in_gray)
                        binding.clSignInDay5.setBackgroundResource(R.drawable.shape_sign_in_gray)
                        binding.clSignInDay6.setBackgroundResource(R.drawable.shape_sign_in_gray)
                        binding.clSignInDay7.setBackgroundResource(R.drawable.shape_sign_in_gray)
                        binding.tvSignInTitle1.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle2.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle3.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle4.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                        binding.tvSignInTitle5.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                        binding.tvSignInTitle6.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                        binding.tvSignInTitle7.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                        setTextShadow(activity, binding.tvSignInCount1)
                        setTextShadow(activity, binding.tvSignInCount2)
                        setTextShadow(activity, binding.tvSignInCount3)
                    }

                    // n = 3: icons 1–3 visible and done, cells and titles 1–4 light, 5–7 gray,
                    // counts 1–4 shadowed.
                    3 -> {
                        binding.ivSignInStatus1.visibility = View.VISIBLE
                        binding.ivSignInStatus2.visibility = View.VISIBLE
                        binding.ivSignInStatus3.visibility = View.VISIBLE
                        binding.ivSignInStatus4.visibility = View.GONE
                        binding.ivSignInStatus5.visibility = View.GONE
                        binding.ivSignInStatus6.visibility = View.GONE
                        binding.ivSignInStatus7.visibility = View.GONE
                        binding.ivSignInStatus1.setImageResource(R.mipmap.ic_sign_in_done)
                        binding.ivSignInStatus2.setImageResource(R.mipmap.ic_sign_in_done)
                        binding.ivSignInStatus3.setImageResource(R.mipmap.ic_sign_in_done)
                        binding.ivSignInStatus4.setImageResource(R.mipmap.ic_sign_in_sup)
                        binding.ivSignInStatus5.setImageResource(R.mipmap.ic_sign_in_sup)
                        binding.ivSignInStatus6.setImageResource(R.mipmap.ic_sign_in_sup)
                        binding.ivSignInStatus7.setImageResource(R.mipmap.ic_sign_in_sup)
                        binding.clSignInDay1.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay2.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay3.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay4.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay5.setBackgroundResource(R.drawable.shape_sign_in_gray)
                        binding.clSignInDay6.setBackgroundResource(R.drawable.shape_sign_in_gray)
                        binding.clSignInDay7.setBackgroundResource(R.drawable.shape_sign_in_gray)
                        binding.tvSignInTitle1.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle2.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle3.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle4.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle5.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                        binding.tvSignInTitle6.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                        binding.tvSignInTitle7.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                        setTextShadow(activity, binding.tvSignInCount1)
                        setTextShadow(activity, binding.tvSignInCount2)
                        setTextShadow(activity, binding.tvSignInCount3)
                        setTextShadow(activity, binding.tvSignInCount4)
                    }

                    // n = 4: icons 1–4 visible and done, cells and titles 1–5 light, 6–7 gray,
                    // counts 1–5 shadowed.
                    4 -> {
                        binding.ivSignInStatus1.visibility = View.VISIBLE
                        binding.ivSignInStatus2.visibility = View.VISIBLE
                        binding.ivSignInStatus3.visibility = View.VISIBLE
                        binding.ivSignInStatus4.visibility = View.VISIBLE
                        binding.ivSignInStatus5.visibility = View.GONE
                        binding.ivSignInStatus6.visibility = View.GONE
                        binding.ivSignInStatus7.visibility = View.GONE
                        binding.ivSignInStatus1.setImageResource(R.mipmap.ic_sign_in_done)
                        binding.ivSignInStatus2.setImageResource(R.mipmap.ic_sign_in_done)
                        binding.ivSignInStatus3.setImageResource(R.mipmap.ic_sign_in_done)
                        binding.ivSignInStatus4.setImageResource(R.mipmap.ic_sign_in_done)
                        binding.ivSignInStatus5.setImageResource(R.mipmap.ic_sign_in_sup)
                        binding.ivSignInStatus6.setImageResource(R.mipmap.ic_sign_in_sup)
                        binding.ivSignInStatus7.setImageResource(R.mipmap.ic_sign_in_sup)
                        binding.clSignInDay1.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay2.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay3.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay4.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay5.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay6.setBackgroundResource(R.drawable.shape_sign_in_gray)
                        binding.clSignInDay7.setBackgroundResource(R.drawable.shape_sign_in_gray)
                        binding.tvSignInTitle1.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle2.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle3.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle4.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle5.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle6.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                        binding.tvSignInTitle7.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                        setTextShadow(activity, binding.tvSignInCount1)
                        setTextShadow(activity, binding.tvSignInCount2)
                        setTextShadow(activity, binding.tvSignInCount3)
                        setTextShadow(activity, binding.tvSignInCount4)
                        setTextShadow(activity, binding.tvSignInCount5)
                    }

                    // n = 5: icons 1–5 visible and done, cells and titles 1–6 light, only day 7
                    // gray, counts 1–6 shadowed.
                    5 -> {
                        binding.ivSignInStatus1.visibility = View.VISIBLE
                        binding.ivSignInStatus2.visibility = View.VISIBLE
                        binding.ivSignInStatus3.visibility = View.VISIBLE
                        binding.ivSignInStatus4.visibility = View.VISIBLE
                        binding.ivSignInStatus5.visibility = View.VISIBLE
                        binding.ivSignInStatus6.visibility = View.GONE
                        binding.ivSignInStatus7.visibility = View.GONE
                        binding.ivSignInStatus1.setImageResource(R.mipmap.ic_sign_in_done)
                        binding.ivSignInStatus2.setImageResource(R.mipmap.ic_sign_in_done)
                        binding.ivSignInStatus3.setImageResource(R.mipmap.ic_sign_in_done)
                        binding.ivSignInStatus4.setImageResource(R.mipmap.ic_sign_in_done)
                        binding.ivSignInStatus5.setImageResource(R.mipmap.ic_sign_in_done)
                        binding.ivSignInStatus6.setImageResource(R.mipmap.ic_sign_in_sup)
                        binding.ivSignInStatus7.setImageResource(R.mipmap.ic_sign_in_sup)
                        binding.clSignInDay1.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay2.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay3.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay4.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay5.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay6.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay7.setBackgroundResource(R.drawable.shape_sign_in_gray)
                        binding.tvSignInTitle1.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle2.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle3.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle4.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle5.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle6.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle7.setBackgroundResource(R.drawable.shape_sign_in_title_gray)
                        setTextShadow(activity, binding.tvSignInCount1)
                        setTextShadow(activity, binding.tvSignInCount2)
                        setTextShadow(activity, binding.tvSignInCount3)
                        setTextShadow(activity, binding.tvSignInCount4)
                        setTextShadow(activity, binding.tvSignInCount5)
                        setTextShadow(activity, binding.tvSignInCount6)
                    }

                    // n = 6: icons 1–6 visible and done and icon 7 hidden. All cells and titles
                    // are light, because day 7 is the next to sign. Counts 1–6 are shadowed.
                    6 -> {
                        binding.ivSignInStatus1.visibility = View.VISIBLE
                        binding.ivSignInStatus2.visibility = View.VISIBLE
                        binding.ivSignInStatus3.visibility = View.VISIBLE
                        binding.ivSignInStatus4.visibility = View.VISIBLE
                        binding.ivSignInStatus5.visibility = View.VISIBLE
                        binding.ivSignInStatus6.visibility = View.VISIBLE
                        // Icon 7 stays hidden; the seventh day is marked by its light cell only.
                        binding.ivSignInStatus7.visibility = View.GONE
                        binding.ivSignInStatus1.setImageResource(R.mipmap.ic_sign_in_done)
                        binding.ivSignInStatus2.setImageResource(R.mipmap.ic_sign_in_done)
                        binding.ivSignInStatus3.setImageResource(R.mipmap.ic_sign_in_done)
                        binding.ivSignInStatus4.setImageResource(R.mipmap.ic_sign_in_done)
                        binding.ivSignInStatus5.setImageResource(R.mipmap.ic_sign_in_done)
                        binding.ivSignInStatus6.setImageResource(R.mipmap.ic_sign_in_done)
                        binding.ivSignInStatus7.setImageResource(R.mipmap.ic_sign_in_sup)
                        binding.clSignInDay1.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay2.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay3.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay4.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay5.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay6.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.clSignInDay7.setBackgroundResource(R.drawable.shape_sign_in_light)
                        binding.tvSignInTitle1.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle2.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle3.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle4.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle5.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle6.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        binding.tvSignInTitle7.setBackgroundResource(R.drawable.shape_sign_in_title_light)
                        setTextShadow(activity, binding.tvSignInCount1)
                        setTextShadow(activity, binding.tvSignInCount2)
                        setTextShadow(activity, binding.tvSignInCount3)
                        setTextShadow(activity, binding.tvSignInCount4)
                        setTextShadow(activity, binding.tvSignInCount5)
                        setTextShadow(activity, binding.tvSignInCount6)
                    }
                }
            }
        }
    }

    /**
     * Sets the confirm button label and the give-up button visibility from the same
     * supSign/todaySign split as setSignInView. On the make-up and sign-now paths it also toasts
     * how many more videos are needed. isToast gates the progress toasts and the already-signed
     * toast. It does not gate the failure toast, which appears whenever getWatchTime returns 0 for
     * the current sign. Counters are read from SpSignIn on every call and nothing is written back.
     */
    fun setSignAlertView(binding: FragmentMineBinding, signDataBean: SignDataBean, isToast: Boolean) {
        // The make-up path takes priority over todaySign, as in setSignInView, so the two methods
        // always pick the same branch for the same bean.
        if (signDataBean.supSign) {
            // Make-up action label on the confirm button.
            binding.tvSignInConfirm.text = "立即补签"
            // The give-up button is visible only on this path; the other path hides it.
            binding.tvSignInGiveUp.visibility = View.VISIBLE
            // A required count of 0 means sign has no make-up entry (0, or 7 and above), and that
            // case routes to the failure toast below.
            if (getWatchTime(signDataBean.sign, true) > 0) {
                // Remaining = required − supSignInVideosTimes. No toast appears when the counter
                // has reached the requirement or when isToast is false. Example: sign 4 needs 10
                // videos; with 3 counted the toast says 7 more.
                if (getWatchTime(signDataBean.sign, true)
                    - SpSignIn.supSignInVideosTimes > 0 && isToast) {
                    // The remaining number is wrapped in a font tag so Html.fromHtml renders it in
                    // a highlight color inside the centered toast. getWatchTime is called again
                    // here instead of reusing a variable; it returns the same value for the same
                    // arguments.
                    ToastUtil.showAtCenter(
                        Html.fromHtml(
                            "再观看<font color=\"#FFF71D\">" +
                                    (getWatchTime(signDataBean.sign, true)
                                            - SpSignIn.supSignInVideosTimes)
                                    + "</font>视频补签成功"
                        )
                    )
                }
            } else {
                // Shown whatever isToast is. The message says the sign-in data could not be loaded
                // and asks the user to refresh.
                ToastUtil.show("签到数据获取失败，请刷新重试")
            }
        } else {
            // Give-up is hidden here so it does not stay visible after an earlier make-up state.
            binding.tvSignInGiveUp.visibility = View.GONE
            // Signed today: the label only reflects the day reached and any reward status, and no
            // video count is involved.
            if (signDataBean.todaySign) {
                // The already-signed toast obeys isToast, unlike the failure toast.
                if (isToast) {
                    ToastUtil.showAtCenter("今日已签到")
                }
                // No else branch: sign 0 or values above 7 leave the confirm label as it was
                // before this call.
                when (signDataBean.sign) {
                    // Days 1–5 carry no reward step, so they all show the plain signed label.
                    1, 2, 3, 4, 5 -> {
                        binding.tvSignInConfirm.text = "已签到"
                    }

                    // The day-6 label depends on statusReceive6Days. Values 0 and 2 give the
                    // claimed-coupons label, and any other value gives the go-claim label.
                    6 -> {
                        binding.tvSignInConfirm.text =
                            if (SpSignIn.statusReceive6Days == 0
                                || SpSignIn.statusReceive6Days == 2
                            ) "已领点券" else "去领点券"
                    }

                    // Day 7 works the same way with statusReceive7Days. Values 0 and 2 give the
                    // benefit-chosen label, and any other value gives the go-choose label.
                    7 -> {
                        binding.tvSignInConfirm.text =
                            if (SpSignIn.statusReceive7Days == 0
                                || SpSignIn.statusReceive7Days == 2
                            ) "已选福利" else "去选福利"
                    }
                }
            } else {
                // Sign-now label. What follows repeats the make-up logic using the ordinary table
                // and signInVideosTimes.
                binding.tvSignInConfirm.text = "立即签到"
                // The ordinary table covers 0–6, so only sign 7 or out-of-range values reach the
                // failure toast on this path.
                if (getWatchTime(signDataBean.sign, false) > 0) {
                    // Example: sign 0 needs 1 video. With signInVideosTimes at 0 the toast says 1
                    // more; at 1 or above nothing is shown.
                    if (getWatchTime(signDataBean.sign, false)
                        - SpSignIn.signInVideosTimes > 0 && isToast
                    ) {
                        // Same highlighted-number toast as the make-up path, worded for an
                        // ordinary sign-in.
                        ToastUtil.showAtCenter(
                            Html.fromHtml(
                                "再看<font color=\"#FFF71D\">" +
                                        (getWatchTime(signDataBean.sign, false)
                                                - SpSignIn.signInVideosTimes)
                                        + "</font>次视频签到成功"
                            )
                        )
                    }
                } else {
                    // Same ungated failure toast as on the make-up path.
                    ToastUtil.show("签到数据获取失败，请刷新重试")
                }
            }
        }
    }

    // Number of videos to watch for a sign-in (or a make-up sign-in) on the given day; 0 if unknown.
    private fun getWatchTime(day: Int, sup: Boolean): Int {
        // sup chooses between the two tables. Both return 0 for any day without an entry, and
        // setSignAlertView treats that 0 as a data error.
        return if (sup) {
            when (day) {
                // The make-up table has no entry for 0, so a make-up with sign 0 counts as an
                // error. Days 1–3 each need 5 videos.
                1, 2, 3 -> 5
                // From day 4 up the two tables agree: 10, 12 and 20 videos for days 4, 5 and 6.
                4 -> 10
                5 -> 12
                6 -> 20
                else -> 0
            }
        } else {
            when (day) {
                // An ordinary sign-in needs only 1 video for days 0–3, against 5 for a make-up on
                // days 1–3. Day 0 is included here so a fresh week can be signed.
                0, 1, 2, 3 -> 1
                4 -> 10
                5 -> 12
                6 -> 20
                else -> 0
            }
        }
    }

    /**
     * Gives a count label white text with a one-pixel dark shadow. Callers pass only labels of
     * days whose cell is light, and tvSignInCount7 is never passed.
     */
    private fun setTextShadow(activity: Activity, textView: TextView) {
        // Resources.getColor with a single id resolves the color without applying a theme.
        textView.setTextColor(activity.resources.getColor(R.color.white))
        // Radius and both offsets are 1 pixel, so the shadow sits one pixel right of and below the
        // glyphs. Its color comes from R.color.black_CC000000.
        textView.setShadowLayer(1f, 1f, 1f, activity.resources.getColor(R.color.black_CC000000))
    }

}
