/*
 * Loads three JSON arrays from raw resources and, for suras, reciters and rewayat, builds a
 * TreeMap from alias to numeric id and a SparseArray from id to alias. The init block calls
 * parseJsonFile once per category, so all six collections are filled before the constructor
 * returns. Every usable row goes into the TreeMap, but only rows whose "Piriority" field parses to
 * 1 go into the SparseArray.
 */
package com.example.mp3quran_blindmode.utils

import android.content.res.Resources
import android.util.Log
import android.util.SparseArray
import java.util.TreeMap
import org.json.JSONArray
import org.json.JSONException

/*
    it parses json raw files to create three pairs of sparse/tree arrays:
    surahs/reciters/rawaya - [for searching, auto-completion] & [for menu, items with priority 1]
 */
class BlindModeDataParser(
    val resources: Resources,
    private val packageName: String
) {
    /**
     * Sorted by alias text; a later row with the same alias replaces the earlier id.
     */
    val suraSearchList = TreeMap<String, Int>()
    /**
     * Ordered by id; a later priority-1 row with the same id replaces the earlier alias.
     */
    val suraMenuList = SparseArray<String>()
    val reciterSearchList = TreeMap<String, Int>()
    val reciterMenuList = SparseArray<String>()
    val rewayaSearchList = TreeMap<String, Int>()
    val rewayaMenuList = SparseArray<String>()

    init {
        parseJsonFile(
            "surahs",
            "SurahAlias",
            "SurahId",
            suraSearchList,
            suraMenuList
        )
        parseJsonFile(
            "reciters",
            "ReciterAlias",
            "ReciterId",
            reciterSearchList,
            reciterMenuList
        )
        parseJsonFile(
            "reways",
            "RewayAlias",
            "RewayID",
            rewayaSearchList,
            rewayaMenuList
        )
    }


    private fun parseJsonFile(
        fileName: String,
        keyName: String,
        valueName: String,
        searchList: TreeMap<String, Int>,
        menuList: SparseArray<String>
    ) {

        // The raw file is found by name at run time, so the name must exist under raw for
        // packageName.
        val inputStream =
            resources.openRawResource(resources.getIdentifier(fileName, "raw", packageName))
        // use closes the reader; the top-level JSON value must be an array, or JSONArray throws.
        val jsonObject =
            inputStream.bufferedReader().use { JSONArray(it.readText()) }
        Log.d("TXT", "length ${jsonObject.length()}, searchList= $searchList")
        for (k in 0 until jsonObject.length()) {
            val reciter = jsonObject.getJSONObject(k)
            Log.d("TXT", "obj-$k: $reciter")
            val alias = reciter.getString(keyName)
            val surasNumbers = reciter.getString(valueName)
            // A missing field throws JSONException, which becomes null, as does non-numeric text;
            // either way the row stays out of menuList.
            val priority = try {
                reciter.getString("Piriority").toIntOrNull()
            } catch (e: JSONException) {
                null
            }
            // Missing alias or id fields are not caught and throw; empty ones skip the row.
            if (alias.isEmpty() ||
                surasNumbers.isEmpty()
            ) continue
            val sura = when {
                // Hyphenated ids join their first two parts: "2-15" becomes "215", that is 215.
                surasNumbers.contains("-") -> {
                    val suraNums = surasNumbers.split("-")
                    (suraNums[0] + suraNums[1]).toIntOrNull()
                }
                // Only the part before the first dot is kept, so "3.0" gives 3.
                surasNumbers.contains(".") -> {
                    val suraNums = surasNumbers.split(".")
                    suraNums[0].toIntOrNull()
                }
                else -> surasNumbers.toIntOrNull()
            }
            // An id text that does not parse drops the row silently.
            if (sura != null) {
                searchList[alias] = sura
                if (priority == 1) {
                    menuList.put(sura, alias)
                }
            }

        }

    }


}
