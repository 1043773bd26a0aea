/*
 * Makes sure a player identity exists, then hands it back to the calling screen. On each resume,
 * result reads a stored id and name from private preferences. If both are present, it builds a
 * Gamer, saves any LocalUtils token against that id through Data, returns the Gamer as the "gamer"
 * extra with RESULT_OK and finishes. Otherwise it opens a name dialog and passes the entered name
 * to Data.saveGamer. On success the returned id and name go to preferences and result runs again;
 * on failure a bottom notice appears whose button reopens the dialog.
 */
package com.mk.laloteria

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.valratro.michael.base.utils.Utils
import com.valratro.michael.base.view.ToastBottomBuilder
import com.google.android.material.textfield.TextInputEditText
import com.mk.laloteria.data.Data
import com.mk.laloteria.databinding.ActivitySaveUserBinding
import com.mk.laloteria.models.Gamer
import com.mk.laloteria.utils.LocalUtils
import java.util.ArrayList
import java.util.HashMap

class SaveUserActivity : AppCompatActivity() {
    private lateinit var bingin : ActivitySaveUserBinding

    private  var gamer : Gamer? = null
    private lateinit var pref : SharedPreferences
    private var nameDialog : Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bingin = ActivitySaveUserBinding.inflate(layoutInflater)
        setContentView(bingin.root)
        // pref must be set here, because onResume runs after onCreate and reads it through
        // getGamer.
        pref = getSharedPreferences("loteria",MODE_PRIVATE)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back to this screen rechecks the stored player;
        // that is why getName skips opening a second dialog.
        result()
    }

    private fun result(){
        gamer = getGamer()
        gamer ?.let {
            // The token is saved only when LocalUtils returns a non-null one; the Gamer is
            // returned either way.
            LocalUtils.getToken(this@SaveUserActivity )?.let { tok->
                Data.saveToken(it.id, tok)
            }
            val data = Intent()
            data.putExtra("gamer", it)
            setResult(Activity.RESULT_OK, data)
            finish()
        } ?: getName()
    }

    private fun getGamer(): Gamer? {
        val uname = pref.getString("uname", null)
        val uid = pref.getString("uid", null)
        // Both keys must be present; a stored name without an id, or an id without a name, counts
        // as no player and leads to the name dialog.
        return if ((uname != null) && (uid != null)) {
            Gamer(id = uid, name = uname)
        } else {
            null
        }
    }

    private fun getName() {
        if (nameDialog?.isShowing == true) return // a resume keeps the open name dialog
        nameDialog = Utils.muestraCustomDialog(
            this,
            R.layout.dialog_get_name,
            intArrayOf(R.id.tuto_btn_cancel),
            intArrayOf(),
            intArrayOf(),
            arrayOf(""),
            false,
            (object : Utils.dialogResponse {
                override fun onClick(
                    v: View?,
                    responseValuesObjecs: HashMap<*, *>?,
                    dialogref: Dialog?
                ) {
                    val  name = dialogref?.findViewById<TextInputEditText>(R.id.tiedName)?.text?.toString()
                    // A null, empty or whitespace-only name shows a toast and leaves the dialog
                    // open; only a non-blank name dismisses it and is saved.
                    if(name.isNullOrBlank()){
                        Toast.makeText(this@SaveUserActivity,getString(R.string.txt_username),Toast.LENGTH_SHORT).show()
                    }else{
                        dialogref?.dismiss()

                        savGamer(name)
                    }
                }

                override fun onClick(v: View?, responseValuesObjecs: HashMap<*, *>?) {
                }

            }),
            false,
            (object : Utils.dialogResponse {
                override fun onClick(
                    v: View?,
                    responseValuesObjecs: HashMap<*, *>?,
                    dialogref: Dialog?
                ) {
                    dialogref?.findViewById<ImageView>(R.id.tuto_img)
                }

                override fun onClick(v: View?, responseValuesObjecs: HashMap<*, *>?) {
                }

            })
        )
    }
    private fun savGamer(userName:String){
        // New players start with 100.0 monedas and a null id; the id comes from the Gamer that the
        // success callback returns.
        val newg = Gamer(name = userName, monedas = 100.0)
        Data.saveGamer( newg, object :Data.CallBackData<Gamer>{
            override fun success(gamers: ArrayList<Gamer>?) {
                // Only the first returned Gamer is kept; a null list leaves gamer null, so null
                // values are written and result asks for the name again.
                gamer= gamers?.get(0)
                pref.edit().apply {
                    putString("uid",gamer?.id)
                    putString("uname",gamer?.name)
                    // commit writes synchronously, so both keys are stored before result reads
                    // them back through getGamer.
                    commit()
                }
                result()
            }

            override fun onError(m: Any?) {
                ToastBottomBuilder(this@SaveUserActivity)
                    .setColorBackground(R.color.purple_500)
                    .setCanceable(true)
                    .setTextCancelButton(getString(R.string.txt_entendido))
                    .setTitle(getString(R.string.error))
                    .setSubtitle(getString(R.string.txt_sin_usuario))
                    .setClickListenercanceel { getName()
                    }.build()
            }

        })
    }
}
