/*
 * Keeps the player's identity, push token, topic flags and sound setting in the private
 * SharedPreferences file named by Constants.LOTERIA, plus helpers that drop cards from arrays.
 * Writes use commit, which blocks until the data is saved; its result is ignored. getGamer prefers
 * the in-memory Global.gamer and otherwise rebuilds a Gamer from the uname, uid and token entries.
 */
package com.mk.laloteria.utils

import android.content.Context
import com.mk.laloteria.models.Gamer

class LocalUtils {

    object Global{
        /**
         * Cache read by getGamer; nothing in this file assigns it.
         */
        var gamer:Gamer?=null
    }

    companion object {

        fun getGamer(context: Context): Gamer? {
            // When the cache is empty, a new Gamer is built on every call and is not stored back
            // into Global.gamer.
            if (Global.gamer == null) {
                val prefs = context.getSharedPreferences(Constants.LOTERIA, Context.MODE_PRIVATE)
                val uname = prefs.getString(Constants.UNAME, null)
                val uid = prefs.getString(Constants.UID, null)
                val token = prefs.getString(Constants.Models.TOKEN,null)
                // Returns null unless both uname and uid are saved; a missing token still gives a
                // Gamer, with a null token.
                return if (uname != null && uid != null) Gamer(uid,uname,token) else null
            }
            return Global.gamer
        }

        fun isTopic(context: Context, topic:String): Boolean {
            val prefs =
                context.getSharedPreferences(Constants.LOTERIA, Context.MODE_PRIVATE)
            // Only the key's presence counts, not its stored value. Topic names share the key
            // space with uname, uid, token and sound.
            return prefs.contains(topic)
        }

        fun saveRegisterToken(context: Context, topic:String){
            val prefs = context.getSharedPreferences(Constants.LOTERIA, Context.MODE_PRIVATE)
            // The topic name itself becomes the key, which is what isTopic later checks for.
            prefs.edit().putBoolean(topic, true).commit()
        }

        fun saveToken(context: Context, token: String) {
            val prefs = context.getSharedPreferences(Constants.LOTERIA, Context.MODE_PRIVATE)
            prefs.edit().putString(Constants.Models.TOKEN, token).commit()
        }

        fun getToken(context: Context): String? {
            val prefs = context.getSharedPreferences(Constants.LOTERIA, Context.MODE_PRIVATE)
            return prefs.getString(Constants.Models.TOKEN,null)
        }

        //Metodos para el sonido
        fun getSound(context: Context):Boolean{
            val prefs = context.getSharedPreferences(Constants.LOTERIA, Context.MODE_PRIVATE)
            // Defaults to true when the setting was never saved.
            return prefs.getBoolean(Constants.Models.SOUND, true)
        }

        fun setSound(context: Context, sound:Boolean){
            val prefs = context.getSharedPreferences(Constants.LOTERIA, Context.MODE_PRIVATE)
            prefs.edit().putBoolean(Constants.Models.SOUND, sound).commit()
        }

        //Remover el token del localUtil
        fun removeToken(context: Context) {
                val prefs = context.getSharedPreferences(Constants.LOTERIA, Context.MODE_PRIVATE)
                prefs.edit().remove(Constants.Models.TOKEN).commit()
        }

        //funcion para remover un elemento del array por su index
        fun remove(arr :IntArray, index:Int):IntArray{
            //si index esta dentro del rango del array
            if (index in 0 until arr.size){
                //convertir a lista mutable de elementos
                return arr.toMutableList().also { //also ejecuta el bloque con it y devuelve la misma lista
                    //con el metodo remover
                    it.removeAt(index)
                    //y convertir a IntArray
                }.toIntArray()
            }
            else
                return arr
        }


        /**
         * Drops every occurrence; for example removeValue([3, 9, 3], 3) gives [9]. A value outside
         * 1..54 returns the same array object, not a copy.
         */
        fun removeValue(arr :IntArray, value:Int):IntArray{
            //si value esta entre 1 y 54
            if (value in 1..54){
                val lst = mutableListOf<Int>()
                arr.forEach {
                    if(it!=value){
                        lst.add(it)
                    }
                }

                return lst.toIntArray()
            }
            else
                return arr
        }

        /**
         * This List overload also accepts 0, unlike the IntArray version. Outside 0..54 the input
         * list itself is returned.
         */
        fun removeValue(arr :List<Int>, value:Int):List<Int>{
            //si value esta entre 0 y 54
            if (value in 0..54){
                val lst = mutableListOf<Int>()
                arr.forEach {
                    if(it!=value){
                        lst.add(it)
                    }
                }

                return lst
            }
            else
                return arr
        }


    }

}
