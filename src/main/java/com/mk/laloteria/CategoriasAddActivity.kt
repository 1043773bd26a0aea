/*
 * Edits category entry lists that are kept in two parallel language versions, "es" and "en", for
 * the environment picked in a spinner ("dev" or "prod"). getData fetches the "es" lists and, only
 * after that succeeds, getData2 fetches the "en" lists; initAdapter then shows the first category
 * and fills the category spinner. Tapping a row reaches click through the Back interface, which
 * stores the row index in positionG and copies both texts into the inputs. add, change and delete
 * rewrite the same index in both language arrays, save both through Data.saveRetos and rebuild the
 * list.
 */
package com.mk.laloteria

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.mk.laloteria.adapters.Back
import com.mk.laloteria.adapters.CategoriaAdapter
import com.mk.laloteria.adapters.ItemCat
import com.mk.laloteria.data.Data
import com.mk.laloteria.databinding.ActivityCategoriasAddBinding
import com.mk.laloteria.models.CategoriaReto
import com.mk.laloteria.utils.MySpinner

/**
 * Implements Back so that CategoriaAdapter, which receives this activity in updateAdapter, can
 * report tapped rows to click.
 */
class CategoriasAddActivity : AppCompatActivity(), Back {
    private lateinit var binding: ActivityCategoriasAddBinding
    /**
     * Categories loaded by getData with "es"; stays null until a load succeeds, or if the callback
     * hands back null.
     */
    private var categoriases: ArrayList<CategoriaReto>? = null
    /**
     * Categories loaded by getData2 with "en"; the edit methods and getData3 do nothing unless
     * both lists are non-null and the same size.
     */
    private var categoriasen: ArrayList<CategoriaReto>? = null
    private lateinit var spiner: MySpinner
    private lateinit var adapterRv: CategoriaAdapter
    /**
     * Index of the last tapped row; -1 means no row is selected, which disables button3 and
     * button4. clear resets it.
     */
    private var positionG=-1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCategoriasAddBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // getData() shows and hides this progress dialog.
        spiner = MySpinner(this)
        initview()
        getData()
    }

    private fun initview() {
        var envs = ArrayList<String>()
        envs.add("dev")
        envs.add("prod")
        var adapter=ArrayAdapter(this,R.layout.spinner_item,envs)
        binding.spnrEnv.adapter=adapter
        // Picking another environment reloads both language lists for it.
        binding.spnrEnv.onItemSelectedListener= object :AdapterView.OnItemSelectedListener{
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                getData()
                return
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                return;
            }

        }

        binding.recyclerViewCater.setHasFixedSize(true)
        binding.recyclerViewCater.layoutManager = LinearLayoutManager(this)
        // button2 appends a new pair, and only when both inputs are non-empty.
        binding.button2.setOnClickListener {
            if (!(binding.textInputLayout.editText?.getText().isNullOrEmpty()) && !(
                        binding.textInputLayout2.editText?.getText().isNullOrEmpty())) {
                // The category edited is the adapter's catname, which comes from the list
                // currently on screen.
                add(adapterRv.catname)
            }
            return@setOnClickListener
        }
        binding.button3.setOnClickListener {
            if (positionG > -1) {
                delete(adapterRv.catname, positionG)
            }
        }
        binding.button4.setOnClickListener {
            if (positionG > -1 && !(binding.textInputLayout.editText?.getText()
                    .isNullOrEmpty()) && !(binding.textInputLayout2.editText?.getText()
                    .isNullOrEmpty())
            ) {
                change(adapterRv.catname, positionG)
            }
        }
        // Blank names are ignored; after saving the new category under the current environment, a
        // full reload makes it appear in the category spinner.
        binding.buttonnewcat.setOnClickListener {
            if(binding.textInputCat.editText?.text.toString().isNullOrBlank()){
                return@setOnClickListener
            }
            val value=binding.textInputCat.editText?.text.toString()
            Data.saveRetosCat(value,binding.spnrEnv.selectedItem.toString())
            getData()
            binding.textInputCat.editText?.setText("")
        }

    }

    /**
     * The spinner indexes cats, not the array, because entries with a null name are skipped. For
     * example, names ["A", null, "B"] give cats ["A", "B"], so position 1 selects "B".
     */
    private fun getCats(array: ArrayList<CategoriaReto>?) {
        if(array==null){
            return
        }
        var cats=ArrayList<String>()
        for(cat in array){
            if(cat.name==null){
                continue
            }
            cats.add(cat.name!!)
        }
        var adapter=ArrayAdapter(this,R.layout.spinner_item,cats)
        binding.spnrCat.adapter=adapter
        binding.spnrCat.onItemSelectedListener= object :AdapterView.OnItemSelectedListener{
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                    // Switching category drops any row selection, because positionG would point
                    // into the previous list.
                    val selectedcat=cats[position]
                updateAdapter(selectedcat)
                clear()
                return
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                return;
            }

        }
    }

     /**
      * Called after every edit and category switch so that no stale index or text is reused.
      */
     fun clear() {
        positionG=-1
        binding.textInputLayout.editText?.setText("")
        binding.textInputLayout2.editText?.setText("")
    }

    /**
     * Finds the "es" category whose name equals cat exactly (case-sensitive), then each "en"
     * category with the same name, and removes index pos from both arrays so the pairs stay
     * aligned. For example, es [a,b,c], en [x,y,z] and pos 1 give [a,c] and [x,z].
     */
    private fun delete(cat:String, pos: Int) {
        // The toast is shown and nothing is changed when either list is missing or the two differ
        // in size.
        if(categoriasen == null || categoriases ==null){
            Toast.makeText(applicationContext,"no equals rts "+cat,Toast.LENGTH_SHORT).show()
            return
        }
        if(categoriasen!!.size!=categoriases!!.size){
            Toast.makeText(applicationContext,"no equals rts "+cat,Toast.LENGTH_SHORT).show()
            return
        }
        for(respanol in categoriases!!){
            if(!respanol.name.equals(cat, ignoreCase = false)){
                continue
            }

            for(ingles in categoriasen!!){
                if(respanol.name==ingles.name){
                    // A pair whose arrays differ in length is skipped, since one index cannot
                    // address both.
                    if(respanol.categoria!!.size!=ingles.categoria!!.size){
                        continue
                    }
                    var enelement= arrayListOf<String>()
                    enelement.addAll(ingles.categoria!!.toList())
                    enelement.removeAt(pos)
                    var eselement= arrayListOf<String>()
                    eselement.addAll(respanol.categoria!!.toList())
                    eselement.removeAt(pos)
                    ingles.categoria= Array(eselement.size){""}
                    respanol.categoria= Array(eselement.size){""}
                    ingles.categoria=enelement.toTypedArray()
                    respanol.categoria=eselement.toTypedArray()
                    // Both lists are saved before the view is rebuilt from the updated in-memory
                    // objects.
                    updateRetos(eselement,enelement,cat)
                    updateAdapter( cat)
                    clear()
                }
            }

        }
    }

    /**
     * Replaces the entry at pos in both arrays: removeAt followed by add at the same index keeps
     * length and order. English text comes from textInputLayout and Spanish from textInputLayout2,
     * matching how click fills them.
     */
    private fun change(cat:String, pos: Int) {
        if(categoriasen == null || categoriases ==null){
            Toast.makeText(applicationContext,"no equals rts "+cat,Toast.LENGTH_SHORT).show()
            return
        }
        if(categoriasen!!.size!=categoriases!!.size){
            Toast.makeText(applicationContext,"no equals rts "+cat,Toast.LENGTH_SHORT).show()
            return
        }
        for(respanol in categoriases!!){
            if(!respanol.name.equals(cat, ignoreCase = false)){
                continue
            }

            for(ingles in categoriasen!!){
                if(respanol.name==ingles.name){
                    if(respanol.categoria!!.size!=ingles.categoria!!.size){
                        continue
                    }
                    var enelement= arrayListOf<String>()
                    enelement.addAll(ingles.categoria!!.toList())
                    enelement.removeAt(pos)
                    enelement.add(pos,binding.textInputLayout.editText?.getText().toString())
                    var eselement= arrayListOf<String>()
                    eselement.addAll(respanol.categoria!!.toList())
                    eselement.removeAt(pos)
                    eselement.add(pos,binding.textInputLayout2.editText?.getText().toString())
                    ingles.categoria=enelement.toTypedArray()
                    respanol.categoria=eselement.toTypedArray()
                    updateRetos(eselement,enelement,cat)
                    updateAdapter( cat)
                    clear()
                }
            }

        }
    }


    /**
     * Appends the new entry to the end of both arrays so the pair shares the last index. For
     * example, two arrays of size 3 grow to 4, and the new pair sits at index 3.
     */
    private fun add(cat:String) {
        if(categoriasen == null || categoriases ==null){
            Toast.makeText(applicationContext,"no equals rts "+cat,Toast.LENGTH_SHORT).show()
            return
        }
        if(categoriasen!!.size!=categoriases!!.size){
            Toast.makeText(applicationContext,"no equals rts "+cat,Toast.LENGTH_SHORT).show()
            return
        }
        for(respanol in categoriases!!){
            if(!respanol.name.equals(cat, ignoreCase = false)){
                continue
            }

            for(ingles in categoriasen!!){
                if(respanol.name==ingles.name){
                    if(respanol.categoria!!.size!=ingles.categoria!!.size){
                        continue
                    }
                        var enelement= arrayListOf<String>()
                        enelement.addAll(ingles.categoria!!.toList())
                        enelement.add(binding.textInputLayout.editText?.getText().toString())
                        var eselement= arrayListOf<String>()
                        eselement.addAll(respanol.categoria!!.toList())
                        eselement.add(binding.textInputLayout2.editText?.getText().toString())
                        ingles.categoria=enelement.toTypedArray()
                        respanol.categoria=eselement.toTypedArray()
                    updateRetos(eselement,enelement,cat)
                    updateAdapter( cat)
                    clear()
                }
            }

        }
    }

    /**
     * Writes the whole "es" and "en" lists for catname under the currently selected environment; a
     * null list is not saved.
     */
    private fun updateRetos(categoriaes: ArrayList<String>?, categoriaen: ArrayList<String>?,catname: String) {
        if(categoriaes!=null){
            Data.saveRetos("es",catname,binding.spnrEnv.selectedItem.toString(),categoriaes)
        }
        if(categoriaen!=null){
            Data.saveRetos("en",catname,binding.spnrEnv.selectedItem.toString(),categoriaen)
        }

    }

    /**
     * Each of the two chained loads reads the environment selected at the moment it starts.
     */
    private fun getData() {
        spiner.setDialog(true)
        Data.getRetos("es",binding.spnrEnv.selectedItem.toString(), object : Data.CallBackData<CategoriaReto> {
            override fun success(list: ArrayList<CategoriaReto>?) {
                categoriases=list
                // The "en" load starts only after the "es" list arrives, so initAdapter sees both
                // lists. The dialog stays up until that load finishes or either load fails.
                getData2()
            }

            override fun onError(error: Any?) {
                spiner.setDialog(false)
                Toast.makeText(applicationContext,"Error get cats es",Toast.LENGTH_SHORT).show()
            }
        })
    }
    private fun getData2() {
        Data.getRetos("en",binding.spnrEnv.selectedItem.toString(), object : Data.CallBackData<CategoriaReto> {
            override fun success(list: ArrayList<CategoriaReto>?) {
                // This is assigned before initAdapter, because getData3 returns nothing unless
                // both lists are set.
                categoriasen=list
                initAdapter()
                spiner.setDialog(false)
            }

            override fun onError(error: Any?) {
                spiner.setDialog(false)
                Toast.makeText(applicationContext,"Error get cats en",Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * An empty or null "es" list leaves the current list and spinner unchanged. A first category
     * without a name is shown under "".
     */
    private fun initAdapter() {
        if (categoriases == null) {
            return
        }
        if (categoriases!!.size > 0) {
            updateAdapter(categoriases!![0].name ?: "")
            getCats(categoriases)
        }
    }

     fun updateAdapter( cattname: String) {
        val data = getData3(cattname)
        // A fresh adapter is built on every call instead of updating the old one, and this
        // activity is passed to it as the Back receiver.
        adapterRv = CategoriaAdapter(data, cattname,this)
        binding.recyclerViewCater.adapter = adapterRv
    }

    override fun click(position: Int) {
        positionG=position
        // The "es" text (esp) goes to textInputLayout2 and the "en" text to textInputLayout; add
        // and change read them back in that same order.
        binding.textInputLayout2.editText?.setText((adapterRv.dataSet[position] as ItemCat).esp)
        binding.textInputLayout.editText?.setText((adapterRv.dataSet[position] as ItemCat).en)
    }

    // Pairs the Spanish and English entries of the category by index
    private fun getData3(cat: String): List<ItemCat> {
        // An empty list is returned, after a toast, when either list is missing or their sizes
        // differ, which leaves the RecyclerView blank.
        var values=ArrayList<ItemCat>()
        if(categoriasen == null || categoriases ==null){
            Toast.makeText(applicationContext,"No equals # retos "+cat,Toast.LENGTH_SHORT).show()
            return values
        }
        if(categoriasen!!.size!=categoriases!!.size){
            Toast.makeText(applicationContext,"No equals # retos "+cat,Toast.LENGTH_SHORT).show()
            return values
        }
        for(respanol in categoriases!!){
            if(!respanol.name.equals(cat, ignoreCase = false)){
                continue
            }

            for(ingles in categoriasen!!){
                if(respanol.name==ingles.name){
                    // Skipping arrays of unequal length keeps the index pairing below from reading
                    // past the shorter array.
                    if(respanol.categoria!!.size!=ingles.categoria!!.size){
                        continue
                    }
                    // For an empty array, max is -1 and 0..-1 is an empty range, so no rows are
                    // added. For example, es [a,b] and en [x,y] give ItemCat(a,x) and
                    // ItemCat(b,y).
                    val max = respanol.categoria!!.size -1
                    for(i in 0..max){
                        val es=respanol.categoria!![i]
                        val en=ingles.categoria!![i]
                        values.add(ItemCat(es,en))
                    }
                }
            }

        }
        return values
    }

}
