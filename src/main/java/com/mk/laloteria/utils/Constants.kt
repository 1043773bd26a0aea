/*
 * Shared keys and lookup tables: string keys for push data, intent extras, SharedPreferences
 * entries and model fields, plus card tables in the companion. Cards are numbered 1 to 54 in
 * arrayoriginal, and arrayPic holds raw resource c_n at index n-1, so card n maps to arrayPic[n -
 * 1]. The Models object groups field names; some of them, such as TOKEN and SOUND, also serve as
 * preference keys in LocalUtils.
 */
package com.mk.laloteria.utils

import com.mk.laloteria.R
import com.mk.laloteria.models.CategoriaReto

class Constants {

    companion object {
        const val kcrip = "1cNEqbMZmRLWIJhM+8KMvKlXnXSDV8/meSXgtVuWWkaWW68/VaD4lOKKJukZfC9TIAheTjtacxv+ECWjB/I3ILc8plyasUJ2X/A8YgyMTdQD0sn3v6cwty7IsSwvbRhhKTH6SgKUfHE3axrGtX7p2LzOyND7Q4awKfE0Dx7flKw/j3xbA335qK4qEmBqCLzi2qI/L9Du0XeWKgFMVeY8cw=="

        const val LOTERIA = "loteria"
        const val TITLE = "title"
        const val BODY = "body"
        const val IGNORED = "ignored"
        /**
         * Data key whose presence, together with a game id, selects the game routes in
         * PushService.
         */
        const val MSG = "msg"
        const val EXTRA_GAMER = "gamer"
        const val EXTRA_GAME = "game"
        const val topic = "topic"
        const val UNAME = "uname"
        const val UID = "uid"
        const val URL_BASE = "https://app.example/loteria"
        /**
         * Its length of seven characters is why PushService adds 7 to its index when cutting the
         * game code out of a link.
         */
        const val URL_CODE = "/?code="
        const val ALL = "all"

        const val CODE = "code"
        const val ID_GAME = "idgame"

        //Trabajando con juegos g
        const val CODEG = "codeg"
        /**
         * Same text as Models.IDGAMEG; both resolve to "idgameg".
         */
        const val ID_GAMEG = "idgameg"

        //Trabajando con monedas
        const val CODEM = "codem"


        //CONSTANTES PARA activityForResult
        const val REQUEST_CODE_SHARE = 345

        // Aqui hago un array original
        val arrayoriginal = intArrayOf(
            1,2,3,4,5,6,7,8,9,10,
            11,12,13,14,15,16,17,18,19,20,
            21,22,23,24,25,26,27,28,29,30,
            31,32,33,34,35,36,37,38,39,40,
            41,42,43,44,45,46,47,48,49,50,
            51,52,53,54
        )

        //Array con los recursos raw de cada carta
        var arrayPic: Array<Int> = arrayOf<Int>(
            R.raw.c_1, R.raw.c_2, R.raw.c_3, R.raw.c_4, R.raw.c_5, R.raw.c_6, R.raw.c_7,R.raw.c_8,R.raw.c_9,R.raw.c_10,
            R.raw.c_11,R.raw.c_12,R.raw.c_13,R.raw.c_14,R.raw.c_15, R.raw.c_16, R.raw.c_17,R.raw.c_18,R.raw.c_19,R.raw.c_20,
            R.raw.c_21,R.raw.c_22,R.raw.c_23,R.raw.c_24,R.raw.c_25, R.raw.c_26, R.raw.c_27,R.raw.c_28,R.raw.c_29,R.raw.c_30,
            R.raw.c_31,R.raw.c_32,R.raw.c_33,R.raw.c_34,R.raw.c_35,R.raw.c_36, R.raw.c_37,R.raw.c_38,R.raw.c_39,R.raw.c_40,
            R.raw.c_41,R.raw.c_42,R.raw.c_43,R.raw.c_44,R.raw.c_45,R.raw.c_46, R.raw.c_47,R.raw.c_48,R.raw.c_49,R.raw.c_50,
            R.raw.c_51,R.raw.c_52,R.raw.c_53,R.raw.c_54
        )

        //Para hacer el Sonido de cada carta
        var arrayVoz: Array<String> =  arrayOf()

        /**
         * Mutable and shared through the companion, like arrayPic and arrayVoz; it starts empty.
         */
        var listCategorias: ArrayList<CategoriaReto> = arrayListOf()

    }

    //CONSTANTES PARA MODELOS
    object Models{
        const val JUGADORES = "jugadores"
        const val ID = "id"
        const val NAME="name"
        /**
         * Also used as the SharedPreferences key for the push token in LocalUtils.
         */
        const val TOKEN = "token"
        const val STATUS="status"
        const val BARAJA = "baraja"
        const val RETOS = "retos"
        const val JUEGOS = "juegos"
        const val DATEFINISH = "datefinish"
        const val PUBLIC="public"
        const val IDGAME = "idgame"
        const val IDGAMEG= "idgameg"
        const val INDEXUSER = "indexuser"
        const val MONEDAS = "monedas"
        /**
         * The leading space matters: PushService accepts a match only at an index above 0, so a
         * msg such as "20 Monedas" matches.
         */
        const val MONEDASString = " Monedas"

        //PARA LA APUESTA MANUAL
        const val IDJ1 = "idj1"
        const val IDJ2 = "idj2"
        const val NAMEJ1 = "namej1"
        const val NAMEJ2 = "namej2"
        /**
         * Read by LocalUtils.getSound, which treats a missing entry as sound on.
         */
        const val SOUND = "sound"
        const val CARTAJ1 = "cartaj1"
        const val CARTAJ2 = "cartaj2"
        const val IDGANO = "idgano"

        //APUESTA LIBRE
        const val APUESTALIBRE ="apuestalibre"
        const val IDRETO = "idreto"

    }
}
