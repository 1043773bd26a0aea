/*
 * Wraps one dialog built from R.layout.progress in init; setDialog(true) shows it and
 * setDialog(false) dismisses that same instance.
 */
package com.mk.laloteria.utils

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import com.mk.laloteria.R

class MySpinner(activity: Activity) {

    var dialog: Dialog
    var builder: AlertDialog.Builder = AlertDialog.Builder(activity)
    var activity: Activity

    //inicializar
    init {
        this.activity = activity
        builder.setView(R.layout.progress)
        dialog = builder.create()
    }

    fun setDialog(show: Boolean) {
            if (show) dialog.show() else dialog.dismiss()
    }
}
