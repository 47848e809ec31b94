package com.sw.chargingbox.util

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/** Shows a dialog even after the host saved its state; a finishing or detached host shows none. */
object DialogHelper {
    @JvmStatic
    fun show(activity: FragmentActivity, dialog: DialogFragment) {
        if (!activity.isFinishing && !activity.isDestroyed) show(activity.supportFragmentManager, dialog)
    }

    @JvmStatic
    fun show(fragment: Fragment, dialog: DialogFragment) {
        if (fragment.isAdded) show(fragment.childFragmentManager, dialog)
    }

    private fun show(manager: FragmentManager, dialog: DialogFragment) {
        manager.beginTransaction().add(dialog, dialog.javaClass.simpleName).commitAllowingStateLoss()
    }
}
