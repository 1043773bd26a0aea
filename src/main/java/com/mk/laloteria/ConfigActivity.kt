/*
 * Lets the user pick a speed level on a seek bar and keeps it as a float under "vel" in the
 * private "tt" preferences. On open, the stored float is rounded back to a bar position and
 * labelled through getValue. The label follows each drag, and the value is saved only when the
 * touch ends.
 */
package com.mk.laloteria

import android.content.SharedPreferences
import android.os.Bundle
import android.view.WindowManager
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import com.mk.laloteria.databinding.ActivityConfigBinding

class ConfigActivity : AppCompatActivity() {
    private lateinit var binding: ActivityConfigBinding
    private var sharedPref: SharedPreferences? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding = ActivityConfigBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sharedPref = getSharedPreferences("tt", MODE_PRIVATE)
        unitListener()


    }




    fun unitListener() {
        // Rounding gives back the position that save wrote: 0.4 gives 0, 1 gives 1, 1.8 gives 2
        // and 2.6 gives 3. With nothing stored, the default 1f selects position 1.
        binding.seekBar.progress =
            Math.round(sharedPref?.getFloat("vel", 1f)!!)
        binding.tvValue.text = getValue(binding.seekBar.progress)
        binding.seekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.tvValue.text = getValue(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                save(seekBar!!.progress)
            }
        })
    }


    fun getValue(v:Int): String {
        var string = ""
        // Position 0 is slow, 1 is normal, 2 is fast, and any other value is very fast.
        when(v){
            0 ->{
                string = getString(R.string.txt_lento)
            }
            1 ->{
                string = getString(R.string.txt_normal)
            }
            2 ->{
                string = getString(R.string.txt_rapido)
            }
            else ->{
                string = getString(R.string.txt_muy_rapido)
            }
        }

        return string
    }
    fun save(v:Int) {
        with(sharedPref?.edit()) {
            // Positions 1 to 3 store 1, 1.8 and 2.6; position 0 and any other value store 0.4.
            when(v){
                1 ->{

                    this?.putFloat("vel", 1f)?.apply()
                }
                2 ->{
                    this?.putFloat("vel", 1.8f)?.apply()
                }
                3 ->{
                    this?.putFloat("vel", 2.6f)?.apply()
                }
                else ->{
                    this?.putFloat("vel", 0.4f)?.apply()
                }
            }
        }
    }
}
