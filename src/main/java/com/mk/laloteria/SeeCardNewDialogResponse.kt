/*
 * On the three-argument click, sets the dialog's title to card numberCard's text from
 * Constants.arrayVoz and then calls the game activity's fillBaraja. The two-argument click does
 * nothing.
 */
package com.mk.laloteria

import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.valratro.michael.base.utils.Utils
import com.mk.laloteria.utils.Constants

class SeeCardNewDialogResponse(private val numberCard: Int, private val activity: GameStatusgActivity ) :
    Utils.dialogResponse {
    override fun onClick(v: View?, responseValuesObjecs: HashMap<*, *>?) {}
    override fun onClick(v: View?, responseValuesObjecs: HashMap<*, *>?, dialogref: Dialog?) {
        dialogref?.findViewById<TextView>(R.id.tuto_titulo)?.text =
            Constants.arrayVoz[numberCard]
        activity.fillBaraja()
    }

}
